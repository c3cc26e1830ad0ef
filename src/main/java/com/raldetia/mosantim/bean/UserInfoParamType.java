/*
 * Source-only int constants, 0 to 8, that tag which user profile field a value refers to, from
 * nickname to MID.
 */
package com.raldetia.mosantim.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UserInfoParamType {
    int NICK_NAME = 0;
    int NAME = 1;
    int AVATAR = 2;
    int BIRTHDAY = 3;
    int JOB = 4;
    int SIGNATURE = 5;
    int GENDER = 6;
    int LOCATION_ID = 7;
    int MID = 8;
}
