/*
 * Source-only annotation whose int constants, 0 to 4, name the supported languages.
 */
package com.raldetia.mosantim.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LanguageType {
    int SIMPLE_CHINESE = 0;
    int COMPLEX_CHINESE = 1;
    int ENGLISH = 2;
    int VIETNAMESE = 3;
    int Thai = 4;
}
