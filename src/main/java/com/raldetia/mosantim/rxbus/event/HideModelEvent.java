package com.raldetia.mosantim.rxbus.event;

/**
 * Carries no data; subscribers react to the event type alone.
 */
public class HideModelEvent {
    //隐身模式rxbus
}
