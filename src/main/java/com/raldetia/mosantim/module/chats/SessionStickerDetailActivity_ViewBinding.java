/*
 * Binds the activity's title bar and sticker image view from the inflated layout, and clears both
 * fields again on unbind.
 */
package com.raldetia.mosantim.module.chats;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.widget.TitleBar;

public class SessionStickerDetailActivity_ViewBinding implements Unbinder {
    private SessionStickerDetailActivity target;

    @UiThread
    public SessionStickerDetailActivity_ViewBinding(SessionStickerDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if either id is missing or has another type, so both
        // fields are non-null after construction.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
        target.mStickerView = Utils.findRequiredViewAsType(source, R.id.mStickerView, "field 'mStickerView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SessionStickerDetailActivity target = this.target;
        // A second unbind call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mStickerView = null;
    }
}
