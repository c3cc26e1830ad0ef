/*
 * Marker type without fields, so its type alone carries the signal.
 */
package com.raldetia.mosantim.rxbus.event;

public class OnKickOutEvent {
    /**
     * 当被踢掉的时候
     */
}
