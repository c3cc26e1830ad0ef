package com.raldetia.mosantim.module.chats;

import com.raldetia.mosantim.api.bean.CollectInfo;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

/**
 * Shows a list of collects; adds nothing else to BaseView.
 */
public interface CollectListView extends BaseView {

    void showCollects(List<CollectInfo> collects);
}
