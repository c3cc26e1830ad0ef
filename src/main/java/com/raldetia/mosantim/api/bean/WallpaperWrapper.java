/*
 * Wraps a list of Wallpaper objects in one field named lists.
 */
package com.raldetia.mosantim.api.bean;

import com.raldetia.mosantim.bean.Wallpaper;

import java.util.List;

public class WallpaperWrapper {
    private List<Wallpaper> lists;

    /**
     * Returns the stored reference itself, null until set.
     */
    public List<Wallpaper> getLists() {
        return lists;
    }

    public void setLists(List<Wallpaper> lists) {
        this.lists = lists;
    }
}
