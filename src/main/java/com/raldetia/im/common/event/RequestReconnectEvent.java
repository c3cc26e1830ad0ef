/*
 * Event that carries one tag string, set once in the constructor.
 */
package com.raldetia.im.common.event;

public class RequestReconnectEvent {

    private String tag;

    public RequestReconnectEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
