/*
 * Marker type with no fields, so receivers learn everything from its type.
 */
package com.raldetia.mosantim.rxbus.event;

public class AppBackgroundEvent {
    /**
     * 当有App退到后台的事件通知时
     */
}
