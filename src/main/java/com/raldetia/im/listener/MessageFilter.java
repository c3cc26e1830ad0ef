package com.raldetia.im.listener;

import com.raldetia.im.common.bean.JoinGroupInfo;
import com.raldetia.im.common.bean.RadioCancelChat;
import com.raldetia.im.common.message.IMMessage;

/**
 * Messages get a filter method and a handle method; channel invites and radio cancels only have a
 * handle method, and channel applications a filter method.
 */
public interface MessageFilter {

    boolean filterMessage(IMMessage imMessage);

    boolean filterJoinGroup(JoinGroupInfo info, boolean model);

    boolean handleMessage(IMMessage imMessage);

    boolean handleRadioInvite(JoinGroupInfo info, boolean model);

    boolean handleRadioCancel(RadioCancelChat info, boolean model);

}
