package com.raldetia.mosantim.bean;

import com.raldetia.im.common.message.IMMessage;

/**
 * The message built from content shared into the app, and whether some of it could not be used.
 */
public class SendShareBean {
    private IMMessage imMessage;
    private boolean hasErrorType;

    public IMMessage getImMessage() {
        return imMessage;
    }

    public void setImMessage(IMMessage imMessage) {
        this.imMessage = imMessage;
    }

    public boolean isHasErrorType() {
        return hasErrorType;
    }

    public void setHasErrorType(boolean hasErrorType) {
        this.hasErrorType = hasErrorType;
    }
}
