package com.raldetia.im.socket.receiver;

import android.content.Context;

public interface ReceiverInitializer {
    /**
     * Receives the Context the receiver is initialised with.
     */
    public void init(Context context);
}
