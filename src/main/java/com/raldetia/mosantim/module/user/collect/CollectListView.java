/*
 * Callbacks a collect list view implements to take out removed collects and to receive a finished
 * download's server value and local path.
 */
package com.raldetia.mosantim.module.user.collect;

import com.raldetia.mosantim.api.bean.CollectInfo;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

public interface CollectListView extends BaseView {
    void onCollectsRemoved(List<CollectInfo> list);

    void showDownloaded(String serverPath, String localPath);
}
