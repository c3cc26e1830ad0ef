package com.raldetia.im.sdk;

/**
 * Implementations supply the STUN and TURN server lists and the ICE account name and password.
 */
public interface PushInfoProvider {
    public String[] getStunList();

    public String[] getTurnList();

    String getIceName();

    String getIcePassword();
}
