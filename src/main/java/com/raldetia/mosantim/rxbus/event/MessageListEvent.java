/*
 * Fieldless marker type, so its type alone carries the whole signal.
 */
package com.raldetia.mosantim.rxbus.event;

public class MessageListEvent {
}
