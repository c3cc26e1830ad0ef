/*
 * Carries one log text string in a public field, set at construction.
 */
package com.raldetia.mosantim.rxbus.event;

public class RTCLogEvent {
    public String logText;

    public RTCLogEvent(String logText) {
        this.logText = logText;
    }
}
