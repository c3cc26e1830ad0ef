package com.raldetia.mosantim.widget.window;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * 文件选择页的文件夹列表弹窗；条目点击由适配器自己处理
 */
public class FilePickerFolderPopupWindow extends FolderPopUpWindow {

    public FilePickerFolderPopupWindow(Context context, BaseAdapter adapter) {
        super(context, adapter);
    }
}
