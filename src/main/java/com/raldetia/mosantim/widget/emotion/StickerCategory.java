package com.raldetia.mosantim.widget.emotion;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个贴图包：assets/sticker/&lt;name&gt;/config.json 描述，文件复制到 files/sticker/&lt;name&gt; 下
 */
public class StickerCategory {
    private String name;
    private List<StickerItem> stickers = new ArrayList<>();
    private transient String stickerCategoryPath;

    void setName(String name, File rootDir) {
        this.name = name;
        this.stickerCategoryPath = new File(rootDir, name).getAbsolutePath();
    }

    public String getName() {
        return name;
    }

    public List<StickerItem> getStickers() {
        return stickers;
    }

    public int getCount() {
        return stickers.size();
    }

    /**
     * 本分类贴图文件所在目录
     */
    public String getStickerCategoryPath() {
        return stickerCategoryPath;
    }
}
