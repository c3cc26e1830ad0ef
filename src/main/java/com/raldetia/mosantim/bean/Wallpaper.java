/*
 * Describes a wallpaper as either a local resource name or an image URL, plus an enabled flag and
 * an id. Gson maps the URL and the flag from the JSON keys img_url and is_enabled.
 */
package com.raldetia.mosantim.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class Wallpaper {
    private String resName;
    @SerializedName("img_url")
    private String imgUrl;
    @SerializedName("is_enabled")
    private int isEnabled;
    private int id;

    /**
     * The flag chooses which single field receives name, and the other field stays null.
     */
    public Wallpaper(String name, boolean isImgUrl) {
        if (isImgUrl) {
            this.imgUrl = name;
        } else {
            this.resName = name;
        }
    }

    public String getResName() {
        return resName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Returns true only for a non-empty resource name, so URL-based wallpapers, and any resName
     * set to empty, report false.
     */
    public boolean isResName() {
        return !TextUtils.isEmpty(resName);
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(int isEnabled) {
        this.isEnabled = isEnabled;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
