/*
 * View contract for a paged channel member list: members arrive with a hasMore flag, and progress
 * can be shown and hidden.
 */
package com.raldetia.mosantim.module.channel;

import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

public interface ChannelMemberListView extends BaseView {
    /**
     * 显示成员列表
     * @param hasMore
     * @param members
     */
    void showMembers(boolean hasMore, List<ChannelMemberInfo> members);
    /**
     * 显示提示
     */
    void showProgress();

    void hideProgress();
}
