package com.raldetia.im.sdk.callback;

import com.raldetia.im.common.message.IMMessage;

/**
 * Online and offline bracket the PC's presence; onPcMessage hands over a message from the PC.
 */
public interface SendListener {

    void onPcOnline();

    void onPcMessage(IMMessage originalMsg);

    void onPcOffline();

}
