/*
 * Exposes only session-listener registration, handing each listener to the ChatService supplied at
 * construction.
 */
package com.raldetia.im.sdk;

import com.raldetia.im.sdk.callback.ChatEventListener;
import com.raldetia.im.sdk.client.ChatService;

public class MessageSender {
    private final ChatService channel;

    public MessageSender(ChatService channel) {
        this.channel = channel;
    }

    public void addSessionListener(ChatEventListener listener) {
        channel.addSessionListener(listener);
    }
}
