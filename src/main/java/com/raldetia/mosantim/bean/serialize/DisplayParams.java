/*
 * Holds the name, last speaker and header URL shown for a session; equals compares all three with
 * TextUtils.equals, which treats two nulls as equal.
 */
package com.raldetia.mosantim.bean.serialize;

import android.text.TextUtils;

/**
 * 会话显示参数
 */
public class DisplayParams {
    public String userName;
    public String lastSpeaker;
    public String headerUrl;

    public boolean equals(DisplayParams that) {
        return  TextUtils.equals(this.userName, that.userName)
                && TextUtils.equals(this.headerUrl, that.headerUrl)
                && TextUtils.equals(this.lastSpeaker, that.lastSpeaker);
    }

    public void clearLastSpeaker() {
        lastSpeaker = null;
    }
}
