package com.raldetia.mosantim.module.user.collect;

import com.raldetia.mosantim.api.bean.CollectInfo;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

public interface CollectManageView extends BaseView {
    void showCollects(List<CollectInfo> list);

    /**
     * Shows the collects the user has currently picked, separately from the full list.
     */
    void showSelectedCollects(List<CollectInfo> list);

    void showDownloaded(String serverPath, String localPath);
}
