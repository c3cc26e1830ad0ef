package com.raldetia.im.listener;

import com.raldetia.im.common.bean.JoinGroupInfo;
import com.raldetia.im.common.bean.RadioCancelChat;
import com.raldetia.im.common.message.IMMessage;

/**
 * Messages get a filter method and a handle method; channel invites, channel applications and
 * radio cancels only have a handle method.
 */
public interface MessageFilter {

    boolean filterMessage(IMMessage imMessage);

    boolean handleRadioApply(JoinGroupInfo info, boolean model);

    boolean handleMessage(IMMessage imMessage);

    boolean handleRadioInvite(JoinGroupInfo info, boolean model);

    boolean handleRadioCancel(RadioCancelChat info, boolean model);

}
