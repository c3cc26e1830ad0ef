/*
 * Immutable event that carries one network status int. The source-only Status annotation names the
 * codes 1 to 5, but the constructor does not check the value against them.
 */
package com.raldetia.im.common.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NetworkEvent {

    private final int status;

    public NetworkEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
        int NO = 1;
        int WIFI = 2;
        int MOBILE_2G = 3;
        int MOBILE_3G = 4;
        int MOBILE_4G = 5;
    }
}
