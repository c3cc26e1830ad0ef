/*
 * Link span that opens its URL in the app's WebViewActivity and draws it blue with no underline.
 * onClick first checks view tags, so clicks are ignored right after a long-click marker is set or
 * while multi-choose is on. It then forwards the message id tag when one is present.
 */
package com.raldetia.mosantim.utils;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.module.webview.WebViewActivity;

public class AutolinkSpan extends URLSpan {
    private String url;

    public AutolinkSpan(String url) {
        super(url);
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        // A non-null session_long_click tag swallows exactly one click and is cleared, so the next
        // click opens the link.
        if (widget.getTag(R.id.session_long_click) != null) {
            widget.setTag(R.id.session_long_click, null);
            return;
        }
        // While multi-choose is true on the widget, links do not open.
        if (widget.getTag(R.id.tag_multichoose) != null && (boolean) widget.getTag(R.id.tag_multichoose)) {
            return;
        }
        Intent intent = new Intent(widget.getContext(), WebViewActivity.class);
        intent.putExtra("url_bundle", url);
        // NEW_TASK is set because the widget's context is not guaranteed to be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Object tag = widget.getTag(R.id.collect_id);
        // Only a non-empty String tag is forwarded as "msg_id"; any other tag type is ignored.
        if (tag instanceof String) {
            String msgId = (String) tag;
            if (!TextUtils.isEmpty(msgId)) {
                intent.putExtra("msg_id", msgId);
            }
        }
        widget.getContext().startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(0xFF0061FF);
        ds.setUnderlineText(false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected AutolinkSpan(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<AutolinkSpan> CREATOR = new Parcelable.Creator<AutolinkSpan>() {
        public AutolinkSpan createFromParcel(Parcel source) {
            return new AutolinkSpan(source);
        }

        public AutolinkSpan[] newArray(int size) {
            return new AutolinkSpan[size];
        }
    };
}
