/*
 * Bundles the chosen MediaFileItem entries with two options that are only set after construction:
 * the isOrign flag and an int chat type.
 */
package com.raldetia.mosantim.rxbus.event;

import com.raldetia.mosantim.bean.MediaFileItem;

import java.util.List;

public class ChooseImageEvent {
    private List<MediaFileItem> chooseImages;
    /**
     * Starts false; only setOrign changes it, so a receiver sees false if the sender never called
     * it.
     */
    private boolean isOrign = false;
    /**
     * The constructor does not set this, so it stays 0 until setChatType is called.
     */
    private int chatType;

    public ChooseImageEvent(List<MediaFileItem> chooseImages) {
        this.chooseImages = chooseImages;
    }

    public List<MediaFileItem> getChooseImages() {
        return chooseImages;
    }

    public void setChooseImages(List<MediaFileItem> chooseImages) {
        this.chooseImages = chooseImages;
    }

    public boolean isOrign() {
        return isOrign;
    }

    public void setOrign(boolean orign) {
        isOrign = orign;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }
}
