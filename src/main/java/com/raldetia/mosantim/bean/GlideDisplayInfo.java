/*
 * Mutable holder for image display: message id, gif flag and view, target size, corner radius.
 */
package com.raldetia.mosantim.bean;

import android.view.View;

public class GlideDisplayInfo {

    public GlideDisplayInfo(String msgId) {
        this.msgId = msgId;
    }

    public GlideDisplayInfo() {
    }

    public boolean isGif;
    public String msgId;
    public int displayWidth;
    public int displayHeight;
    public View gifTypeView;
    public int radius;

}
