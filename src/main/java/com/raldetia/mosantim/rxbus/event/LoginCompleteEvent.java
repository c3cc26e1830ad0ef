/*
 * Marker type without fields, so its type alone carries the signal.
 */
package com.raldetia.mosantim.rxbus.event;

public class LoginCompleteEvent {
    /**
     * 当登录完全完成后
     */
}
