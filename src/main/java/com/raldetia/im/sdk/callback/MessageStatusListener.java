/*
 * Reports that an outgoing IMMessage was sent or failed, handing back the message itself.
 */
package com.raldetia.im.sdk.callback;

import com.raldetia.im.common.message.IMMessage;

public interface MessageStatusListener {

    void onMessageSent(IMMessage tsMessage);

    void onMessageFailed(IMMessage tsMessage);
}
