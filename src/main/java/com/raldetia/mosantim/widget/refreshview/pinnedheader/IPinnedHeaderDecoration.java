/*
 * Exposes the screen area covered by the pinned header and the adapter position of the item that
 * header belongs to.
 */
package com.raldetia.mosantim.widget.refreshview.pinnedheader;

import android.graphics.Rect;

/**
 * description: 头部跟随的设置
 */
public interface IPinnedHeaderDecoration {
    public Rect getPinnedHeaderRect();

    public int getPinnedHeaderPosition();
}
