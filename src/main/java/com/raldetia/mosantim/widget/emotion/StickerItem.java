package com.raldetia.mosantim.widget.emotion;

/**
 * 贴图包中的一张贴图，由分类目录下的 config.json 读入
 */
public class StickerItem {
    private int id;
    private String name;
    private String file;
    private String thumbFile;
    private String remotePath;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * 原图文件名
     */
    public String getFile() {
        return file;
    }

    /**
     * 缩略图文件名
     */
    public String getThumbFile() {
        return thumbFile;
    }

    /**
     * 贴图在服务器上的地址，随贴图消息发出
     */
    public String getRemotePath() {
        return remotePath;
    }
}
