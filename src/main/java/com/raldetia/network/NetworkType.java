/*
 * Holds one int connection code, fixed at construction, from NetworkUtils.getNetworkType.
 */
package com.raldetia.network;

public class NetworkType {

    private int type;

    public NetworkType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
