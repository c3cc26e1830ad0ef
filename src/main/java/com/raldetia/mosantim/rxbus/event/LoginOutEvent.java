/*
 * Marker type without fields, so its type alone carries the signal.
 */
package com.raldetia.mosantim.rxbus.event;

public class LoginOutEvent {
    /**
     * 当App发生主动/被动登出时
     */
}
