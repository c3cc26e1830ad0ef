/*
 * Holds the data for one tab of an emotion picker: a type constant, plus either a drawable
 * resource id or an image file path, and a name that can be set after construction.
 */
package com.raldetia.mosantim.widget.emotion;

import android.widget.ImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EmotionTab {
    public static final int TYPE_EMOJI = 0;
    public static final int TYPE_COLLECT = 1;
    public static final int TYPE_STICKY = 2;
    private static final int PADDING_XP = 10;
    /**
     * Stays 0 when the tab is built from a path, so getEmotionIcon then returns 0.
     */
    private int mIconSrc = 0;
    private String emotionName;
    private int mPadding;
    /**
     * Tabs built without a type argument keep TYPE_EMOJI.
     */
    private int emotion_tab_type = TYPE_EMOJI;
    private ImageView mIvIcon;
    /**
     * Stays null when the tab is built from a resource id.
     */
    private String mStickerCoverImgPath;

    public EmotionTab(int emotion_icon) {
        this.mIconSrc = emotion_icon;
    }

    public EmotionTab(@EmotionType int type, int emotion_icon) {
        this.mIconSrc = emotion_icon;
        this.emotion_tab_type = type;
    }

    public EmotionTab(@EmotionType int type, String emotionDrawablePath) {
        this.emotion_tab_type = type;
        this.mStickerCoverImgPath = emotionDrawablePath;
    }

    public EmotionTab(String emotionDrawablePath) {
        this.mStickerCoverImgPath = emotionDrawablePath;
    }

    public int getEmotionIcon() {
        return mIconSrc;
    }

    public
    @EmotionType
    int getEmotionType() {
        return emotion_tab_type;
    }

    public String getEmotionName() {
        return emotionName;
    }

    public void setEmotionName(String emotionName) {
        this.emotionName = emotionName;
    }


    public String getEmotionDrawablePath() {
        return mStickerCoverImgPath;
    }

    /**
     * Source retention keeps this annotation out of the compiled class, so it adds no runtime
     * check on type values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EmotionType {

    }
}
