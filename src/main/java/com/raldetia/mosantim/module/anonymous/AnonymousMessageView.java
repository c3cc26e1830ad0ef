package com.raldetia.mosantim.module.anonymous;

import android.view.View;

import com.raldetia.mosantim.api.bean.AnonymousMessageInfo;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

/**
 * 匿名消息列表页
 */
public interface AnonymousMessageView extends BaseView {

    /**
     * A page of locally stored anonymous messages; may be null.
     */
    void showMessages(List<? extends AnonymousMessageInfo> messages);

    /**
     * A page from the server, after any short local page; noMoreData is true when the server had
     * fewer messages than asked for.
     */
    void showMessagePage(boolean noMoreData, List<? extends AnonymousMessageInfo> messages);

    void showDefaultError();

    void dismissLoading();

    void onMessageRemoved(boolean removeSuccess, AnonymousMessageInfo message);

    void onCollectResult(boolean success, String messageId, int status, View view, AnonymousMessageInfo message);
}
