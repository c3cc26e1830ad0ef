/*
 * Marker type without fields, so its type alone carries the signal.
 */
package com.raldetia.mosantim.rxbus.event;

public class MessageDeliveredEvent {
    /**
     * 当消息被送达时
     */
}
