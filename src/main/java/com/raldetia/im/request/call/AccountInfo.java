/*
 * Plain mutable holder for one call's account data: sender and receiver ids, call id, public key,
 * an enabled flag, an accept status, and screen width and height. It has no logic or checks; each
 * getter returns what its setter last stored, and fields left unset read as null, false or 0.
 */
package com.raldetia.im.request.call;

public class AccountInfo {
    private String fromId;
    private String toId;
    private String callId;
    private String pubKey;
    private boolean enabled;
    /**
     * Kept as a raw int; this class defines no values for it and checks none.
     */
    private int acceptStatus;
    private int screenWidth;
    private int screenHeight;

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getPubKey() {
        return pubKey;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getAcceptStatus() {
        return acceptStatus;
    }

    public void setAcceptStatus(int acceptStatus) {
        this.acceptStatus = acceptStatus;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }
}
