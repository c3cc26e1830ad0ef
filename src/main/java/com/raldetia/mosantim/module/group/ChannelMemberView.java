package com.raldetia.mosantim.module.group;

import com.raldetia.mosantim.api.bean.ChannelMemberInfo;
import com.raldetia.mosantim.module.base.BaseView;

/**
 * View for a channel member: result message, member info, nickname update and loading state.
 */
public interface ChannelMemberView extends BaseView {

    void showResultMessage(int resultCode, String message);

    void showChannelMember(ChannelMemberInfo channelMemberInfo);

    void onNicknameUpdated(String nickname);

    void showLoadingState();

    void hideLoadingState();

}
