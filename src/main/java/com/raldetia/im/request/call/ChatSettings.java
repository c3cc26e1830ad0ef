/*
 * Mutable settings for one chat or call: user and peer ids, public key, call type and screen size,
 * plus a visibility flag. Setters store their values without checks.
 */
package com.raldetia.im.request.call;

public class ChatSettings {
    private String userId;
    private String peerId;
    private String pubKey;
    private int callType;
    private int screenWidth;
    private int screenHeight;

    /**
     * The only field with a non-default starting value: visible starts true, while the ids and key
     * start null and the ints start at 0.
     */
    private boolean visible = true;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPeerId(String peerId) {
        this.peerId = peerId;
    }

    public String getPubKey() {
        return pubKey;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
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
}
