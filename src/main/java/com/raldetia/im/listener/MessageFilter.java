package com.raldetia.im.listener;

import com.raldetia.im.common.bean.JoinGroupInfo;
import com.raldetia.im.common.bean.RadioCancelChat;
import com.raldetia.im.common.message.IMMessage;

/**
 * Channel messages, channel notices, invites, applications and radio cancels have a handle method
 * each.
 */
public interface MessageFilter {

    boolean handleChannelNotify(IMMessage imMessage);

    boolean handleRadioApply(JoinGroupInfo info, boolean model);

    boolean handleMessage(IMMessage imMessage);

    boolean handleRadioInvite(JoinGroupInfo info, boolean model);

    boolean handleRadioCancel(RadioCancelChat info, boolean model);

}
