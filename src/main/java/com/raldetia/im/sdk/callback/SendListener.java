package com.raldetia.im.sdk.callback;

import com.raldetia.im.common.message.IMMessage;

/**
 * Start and end bracket a send; success hands back the original message.
 */
public interface SendListener {

    void onSendStart();

    void onSendSuccess(IMMessage originalMsg);

    void onSendEnd();

}
