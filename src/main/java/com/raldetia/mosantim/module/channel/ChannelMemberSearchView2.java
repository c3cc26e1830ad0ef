package com.raldetia.mosantim.module.channel;

import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

public interface ChannelMemberSearchView2 extends BaseView {
    /**
     * isSuccess is false, with a null list, when the search request failed.
     */
    void showSearchResult(boolean isSuccess, List<ChannelMemberInfo> members);
}
