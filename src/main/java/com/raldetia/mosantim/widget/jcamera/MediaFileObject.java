package com.raldetia.mosantim.widget.jcamera;

import java.io.File;

/**
 * 一次拍摄的输出文件：同一目录下同名的视频（.mp4）和首帧图（.jpg）
 */
public class MediaFileObject {
    private final File videoFile;
    private final File pictureFile;

    public MediaFileObject(String dir, String name) {
        new File(dir).mkdirs();
        videoFile = new File(dir, name + ".mp4");
        pictureFile = new File(dir, name + ".jpg");
    }

    public String getVideoPath() {
        return videoFile.getAbsolutePath();
    }

    public String getPicturePath() {
        return pictureFile.getAbsolutePath();
    }

    public void delete() {
        videoFile.delete();
        pictureFile.delete();
    }
}
