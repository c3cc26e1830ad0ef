/*
 * View side of ChannelMembersPresenter: gets the loaded member list, or the server's error code
 * and message.
 */
package com.raldetia.mosantim.module.channel;

import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.module.base.BaseView;

import java.util.List;

public interface ChannelMembersView extends BaseView {

    void showError(int code, String errorMsg);

    void showMembers(List<ChannelMemberInfo> memberInfos);
}
