/*
 * Marker type with no fields, so receivers learn everything from its type.
 */
package com.raldetia.mosantim.rxbus.event;

public class AppForegroundEvent {
    /**
     * 当有App回到前台的事件通知时
     */
}
