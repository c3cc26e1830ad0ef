package com.raldetia.statistics.bean;

/**
 * A network change: status is the network type.
 */
public class Net {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
