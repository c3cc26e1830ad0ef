/*
 * Source-retained int constants, one for each of the two login-expiry server codes.
 */
package com.raldetia.mosantim.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//登录失效类型，对应服务器返回码
@Retention(RetentionPolicy.SOURCE)
public @interface NoAuthType {
    int TYPE_501 = 0;
    int TYPE_401 = 1;
}
