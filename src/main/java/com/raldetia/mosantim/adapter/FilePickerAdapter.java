/*
 * Shows File entries as rows in a file picker. Files get a checkbox and a formatted size, and
 * directories show how many entries they contain. One click listener, shared by the row root and
 * the checkbox, either toggles a file's selection or reports a directory open to
 * OnPickerFileChangedListener. A file is refused when the selection limit is reached or it is over
 * 200 MB. selectedFiles is the state shared between binding, clicks and callers; getSelectedFiles
 * hands out the live list.
 */
package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.FileIconUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.widget.refreshview.CommonAdapter;
import com.raldetia.mosantim.widget.refreshview.RecyclerViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * description：文件选择器适配器
 */

public class FilePickerAdapter extends CommonAdapter {
    private Context context;
    /**
     * Membership uses File.equals, which compares paths. The same list object goes to callers and
     * to onSelectionChanged.
     */
    private List<File> selectedFiles = new ArrayList<>();
    private OnPickerFileChangedListener pickerListener;
    /**
     * Starts at 0, so until setMaxSelectCount is called every selection attempt fails the size
     * check (0 >= 0) and is refused.
     */
    private int maxSelectCount;

    public FilePickerAdapter(Context context, List<File> data) {
        super(data);
        this.context = context;
    }


    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public void clearSelectedFiles() {
        // Empties the list without refreshing rows or calling the listener.
        selectedFiles.clear();
    }

    public List<File> getSelectedFiles() {
        return selectedFiles;
    }

    /**
     * 绑定文件数据
     */
    public void bindFileItem(RecyclerViewHolder viewHolder, File fileInfo, int position) {
        CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.cb_check);
        ImageView fileTypeIcon = (ImageView) viewHolder.getView(R.id.fileTypeIcon);
        TextView fileName = (TextView) viewHolder.getView(R.id.fileName);
        TextView fileSize = (TextView) viewHolder.getView(R.id.fileSize);
        View itemRoot = viewHolder.getView(R.id.layout_item_root);
        setFileIcon(fileTypeIcon, fileInfo);
        // The checkbox state comes from selectedFiles on every bind. A directory's count is 0 when
        // File.list() returns null, which happens on an I/O error.
        if (fileInfo.isFile()) {
            checkBox.setVisibility(View.VISIBLE);
            if (selectedFiles.contains(fileInfo)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            fileSize.setText(FileUtils.formatFileSize(fileInfo.length()));
        } else {
            checkBox.setVisibility(View.GONE);
            fileSize.setText(String.format(AppContextUtils.getString(R.string.text_dir_file_num), fileInfo.list() == null ? 0 : fileInfo.list().length));
        }
        fileName.setText(fileInfo.getName());

        // Both views carry the same File under common_id, so the shared listener finds it
        // whichever one is clicked.
        itemRoot.setTag(R.id.common_id, fileInfo);
        checkBox.setTag(R.id.common_id, fileInfo);

        itemRoot.setOnClickListener(itemClickListener);
        checkBox.setOnClickListener(itemClickListener);
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CheckBox cb_check;
            // A click on the checkbox has already toggled it. The next steps overwrite that state
            // with the opposite of the file's current membership, so row clicks and checkbox
            // clicks act the same way.
            if (view instanceof CheckBox) {
                cb_check = (CheckBox) view;
            } else {
                cb_check = (CheckBox) view.findViewById(R.id.cb_check);
            }
            File entity = (File) view.getTag(R.id.common_id);
            if (entity.isFile()) { // 文件
                if (selectedFiles.contains(entity)) {
                    cb_check.setChecked(false);
                } else {
                    cb_check.setChecked(true);
                }
                if (cb_check.isChecked()) {
                    // The limit is checked before adding. Example: with a maximum of 9 and 9
                    // selected, a tenth file shows the limit tip and is unchecked again.
                    if (selectedFiles.size() >= maxSelectCount) {
                        ToastUtils.showToast(context, AppContextUtils.getString(R.string.tips_file_select_limit, maxSelectCount));
                        cb_check.setChecked(false);
                        return;
                    }
                    // The size limit is 200 * 1024 * 1024 = 209,715,200 bytes.
                    if (FileUtils.isFileLargerThan(entity.getAbsolutePath(), 200 * 1024 * 1024)) {
                        ToastUtils.showToast(context, R.string.tips_picker_file_too_large);
                        cb_check.setChecked(false);
                        return;
                    }
                    selectedFiles.add(entity);
                    if (pickerListener != null) {
                        pickerListener.onSelectionChanged(selectedFiles);
                    }
                } else {
                    selectedFiles.remove(entity);
                    if (pickerListener != null) {
                        pickerListener.onSelectionChanged(selectedFiles);
                    }
                }
            } else { // 目录
                // Opening a directory leaves the selection unchanged.
                if (pickerListener != null) {
                    pickerListener.onFileOpened(entity);
                }
            }
        }
    };


    /**
     * 设置文件图标
     */
    private void setFileIcon(ImageView iconView, File file) {
        int res = FileIconUtils.getFileIconRes(file);
        iconView.setImageResource(res);
    }

    public void setOnPickerFileChangedListener(OnPickerFileChangedListener listener) {
        this.pickerListener = listener;
    }

    @Override
    public void convert(RecyclerViewHolder holder, Object data, int position) {
        bindFileItem(holder, (File) data, position);
    }

    @Override
    public int getLayoutResourceByType(int viewType) {
        return R.layout.item_file_picker;
    }

    public interface OnPickerFileChangedListener {
        void onFileOpened(File entity);

        void onSelectionChanged(List<File> selectedFiles);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView does not reuse
        // a holder across positions. getLayoutResourceByType ignores the type and always uses the
        // same layout.
        return position;
    }

}
