/*
 * Callbacks the web page screen receives after collecting a page or removing a collected message.
 */
package com.raldetia.mosantim.module.webview;

import com.raldetia.mosantim.module.base.BaseView;

public interface WebViewView extends BaseView{
    void onMessageCollected();

    void removeCollectMessage(String msgId);
}
