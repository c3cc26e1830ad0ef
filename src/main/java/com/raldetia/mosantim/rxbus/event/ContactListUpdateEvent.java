/*
 * Marker type without fields, so its type alone carries the signal.
 */
package com.raldetia.mosantim.rxbus.event;

public class ContactListUpdateEvent {
    /**
     * 有好友信息改变时
     */
}
