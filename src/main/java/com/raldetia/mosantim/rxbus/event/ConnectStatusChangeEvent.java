/*
 * Carries one int status in a public field that callers read directly.
 */
package com.raldetia.mosantim.rxbus.event;

public class ConnectStatusChangeEvent {
    public int status;

    public ConnectStatusChangeEvent(int status) {
        this.status = status;
    }
}
