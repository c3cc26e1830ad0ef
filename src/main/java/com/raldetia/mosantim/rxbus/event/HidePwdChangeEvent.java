package com.raldetia.mosantim.rxbus.event;

/**
 * Carries no data, so the new password never travels on the bus.
 */
public class HidePwdChangeEvent {
    /**
     * 当隐身密码改变后
     */
}
