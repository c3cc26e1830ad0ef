package com.raldetia.mosantim.module.user.collect;

import com.raldetia.mosantim.api.bean.CollectInfo;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

public interface CollectManageView extends BaseView {
    void showCollects(List<CollectInfo> list);

    /**
     * Receives the collects that were just removed, so they can be taken out of the list.
     */
    void onCollectsRemoved(List<CollectInfo> list);

    void showDownloaded(String serverPath, String localPath);
}
