/*
 * Carries one public completion flag that callers read directly.
 */
package com.raldetia.mosantim.rxbus.event;

public class OnChannelLoadStatusChangedEvent {
    public boolean isComplete;

    public OnChannelLoadStatusChangedEvent(boolean isComplete) {
        this.isComplete = isComplete;
    }
}
