/*
 * Source-only int constants, 0 to 8, that identify the switch settings, from hidden-turn through
 * hide-password, each with a distinct value.
 */
package com.raldetia.mosantim.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SwitchParamType {
    int IS_HIDDEN_TURN = 0;
    int IS_ENTER_BACKGROUND_EXIT = 1;
    int IS_HIDDEN_MSGTOCOMM = 2;
    int IS_UNSEARCH = 3;
    int IS_INVITE_TOGROUP = 4;
    int IS_MSG_RECVANON = 5;
    int IS_NOTICE_NEWMSG = 6;
    int IS_NOTICE_CALLIN = 7;
    int IS_HIDE_PWD = 8;
}
