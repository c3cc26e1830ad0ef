package com.raldetia.mosantim.module.media;

import com.raldetia.mosantim.module.base.BaseView;

import java.io.File;
import java.util.List;

/**
 * des:选择图片View
 */

public interface ImageListView extends BaseView{

    /**
     * 展示所有可选图片
     * @param files
     */
    void showFolderFiles(List<File> files);
}
