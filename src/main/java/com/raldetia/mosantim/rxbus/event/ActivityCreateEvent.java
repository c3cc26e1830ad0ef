/*
 * Marker type without fields, so its type alone is the whole signal.
 */
package com.raldetia.mosantim.rxbus.event;

public class ActivityCreateEvent {
}
