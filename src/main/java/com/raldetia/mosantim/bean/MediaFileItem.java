/*
 * Describes one media file by name, path, size, MIME type, duration and time added. It decides
 * whether the file is an image or a video from its path alone, through MediaTypeUtils.
 */
package com.raldetia.mosantim.bean;

import com.raldetia.mosantim.utils.MediaTypeUtils;

import java.io.Serializable;

public class MediaFileItem implements Serializable {

    public String name;
    public String path;
    public long size;
    public String mimeType;
    public long duration;
    public long addTime;


    @Override
    public String toString() {
        // The duration field is left out of this string.
        final StringBuilder sb = new StringBuilder("MediaFileItem{");
        sb.append("name='").append(name).append('\'');
        sb.append(", path='").append(path).append('\'');
        sb.append(", size=").append(size);
        sb.append(", mimeType='").append(mimeType).append('\'');
        sb.append(", addTime=").append(addTime);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        try {
            MediaFileItem other = (MediaFileItem) o;
            // Two items are equal when their paths match ignoring case and addTime is identical;
            // name, size and MIME type are ignored. A non-MediaFileItem argument is caught as
            // ClassCastException, and the method falls back to identity comparison.
            return (this.path.equalsIgnoreCase(other.path)) && (this.addTime == other.addTime);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        return super.equals(o);
    }

    public boolean isImage() {
        // Only the path is checked here, not mimeType.
        return MediaTypeUtils.isImage(path);
    }

    public boolean isVideo() {
        return MediaTypeUtils.isVideo(path);
    }
}
