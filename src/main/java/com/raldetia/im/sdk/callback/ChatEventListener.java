/*
 * Receives chat events: radio cancels, radio invites and applies, incoming messages and channel
 * notifications; every method except onRadioCancel returns a boolean to the caller.
 */
package com.raldetia.im.sdk.callback;

import com.raldetia.im.common.bean.JoinGroupInfo;
import com.raldetia.im.common.bean.RadioCancelChat;
import com.raldetia.im.common.message.IMMessage;

public interface ChatEventListener {

    void onRadioCancel(RadioCancelChat radioCancelChat, boolean isOp);

    boolean onRadioInvite(JoinGroupInfo info, boolean isOp);

    boolean onMessage(IMMessage info);

    /**
     * Takes the same payload as onRadioInvite.
     */
    boolean onRadioApply(JoinGroupInfo info, boolean isOp);

    boolean onChannelNotify(IMMessage info);
}
