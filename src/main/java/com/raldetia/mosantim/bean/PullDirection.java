/*
 * Source-only int constants for the pull direction: 0 for new messages, 1 for history.
 */
package com.raldetia.mosantim.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PullDirection {
    int MESSAGE_NEW = 0;
    int MESSAGE_HISTORY = 1;
}
