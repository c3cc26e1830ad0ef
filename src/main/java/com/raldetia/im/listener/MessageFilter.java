package com.raldetia.im.listener;

import com.raldetia.im.common.bean.JoinGroupInfo;
import com.raldetia.im.common.bean.RadioCancelChat;
import com.raldetia.im.common.message.IMMessage;

/**
 * Messages and group joins each get a filter method and a handle method; radio cancels only have a
 * handle method.
 */
public interface MessageFilter {

    boolean filterMessage(IMMessage imMessage);

    boolean filterJoinGroup(JoinGroupInfo info, boolean model);

    boolean handleMessage(IMMessage imMessage);

    boolean handleJoinGroup(JoinGroupInfo info, boolean model);

    boolean handleRadioCancel(RadioCancelChat info, boolean model);

}
