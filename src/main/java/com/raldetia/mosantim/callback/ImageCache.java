/*
 * Declares how to show an image from a url in an ImageView at a given size and how to clear the
 * memory cache; every implementation must be Serializable.
 */
package com.raldetia.mosantim.callback;

import android.widget.ImageView;

import java.io.Serializable;

public interface ImageCache extends Serializable {

    void clearMemoryCache();

    void displayImage(String url, ImageView imageView, int imageWidth, int imageHeight);
}
