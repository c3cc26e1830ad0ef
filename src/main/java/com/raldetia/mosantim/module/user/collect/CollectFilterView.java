/*
 * Callbacks a view implements to receive collect search or filter results and the local path of a
 * finished download.
 */
package com.raldetia.mosantim.module.user.collect;

import com.raldetia.mosantim.api.bean.CollectInfo;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

public interface CollectFilterView extends BaseView {
    void showKeywordCollects(String keyword, List<CollectInfo> list);

    void showDownloaded(String serverPath, String localPath);
}
