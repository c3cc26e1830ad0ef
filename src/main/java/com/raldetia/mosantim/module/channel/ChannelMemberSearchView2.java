package com.raldetia.mosantim.module.channel;

import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

public interface ChannelMemberSearchView2 extends BaseView {
    /**
     * hasMore signals that more matching members exist beyond this batch.
     */
    void showSearchResult(boolean hasMore, List<ChannelMemberInfo> members);
}
