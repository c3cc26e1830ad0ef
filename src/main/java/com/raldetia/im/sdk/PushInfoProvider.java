package com.raldetia.im.sdk;

/**
 * Implementations supply topics, tags, region and device id.
 */
public interface PushInfoProvider {
    public String[] getStunList();

    public String[] getTurnList();

    String getIceName();

    String getDeviceId();
}
