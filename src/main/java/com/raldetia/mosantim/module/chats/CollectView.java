/*
 * Callbacks CollectPresenter drives: progress and completion for downloads keyed by msgId, a
 * loading indicator around album saves, and removal of a cancelled collect.
 */
package com.raldetia.mosantim.module.chats;

import com.raldetia.mosantim.api.bean.CollectInfo;
import com.raldetia.mosantim.module.base.BaseView;

public interface CollectView extends BaseView {

    void updateDownloadProgress(String msgId, int progress);

    void onDownloadComplete(String msgId, String localFile);

    void onDownloadSaved(String msgId, String localFile);

    void onFileSaved(String msgId, String path);

    void showLoading();

    void hideLoading();

    void removeCollect(CollectInfo collectInfo);

    void updateFileDownloadProgress(String msgId, int progress);
}
