/*
 * Carries one on/off boolean that is fixed at construction, with no setter.
 */
package com.raldetia.mosantim.rxbus.event;

public class FlipWatcherEvent {
    private boolean on;

    public FlipWatcherEvent(boolean on) {
        this.on = on;
    }

    public boolean isOn() {
        return on;
    }
}
