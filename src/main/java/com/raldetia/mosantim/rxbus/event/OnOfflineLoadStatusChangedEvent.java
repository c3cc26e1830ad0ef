/*
 * Carries one int status in a public field that callers read directly.
 */
package com.raldetia.mosantim.rxbus.event;

public class OnOfflineLoadStatusChangedEvent {
    public int status;

    public OnOfflineLoadStatusChangedEvent(int status) {
        this.status = status;
    }
}
