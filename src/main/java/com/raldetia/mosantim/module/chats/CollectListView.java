package com.raldetia.mosantim.module.chats;

import com.raldetia.mosantim.api.bean.CollectInfo;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

/**
 * Reports cancelled collects; adds nothing else to BaseView.
 */
public interface CollectListView extends BaseView {

    void onCollectsRemoved(List<CollectInfo> collects);
}
