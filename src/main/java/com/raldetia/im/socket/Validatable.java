/*
 * Lets an object report, through isValid, whether it is valid.
 */
package com.raldetia.im.socket;

public interface Validatable {
    boolean isValid();
}
