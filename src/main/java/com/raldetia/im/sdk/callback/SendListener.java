package com.raldetia.im.sdk.callback;

import com.raldetia.im.common.message.IMMessage;

/**
 * Online and offline bracket the PC's presence; success hands back the original message.
 */
public interface SendListener {

    void onPcOnline();

    void onSendSuccess(IMMessage originalMsg);

    void onPcOffline();

}
