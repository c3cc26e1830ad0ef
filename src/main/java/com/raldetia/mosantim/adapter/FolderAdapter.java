/*
 * Backs the media picker's folder list, showing each folder's name, image count and cover
 * thumbnail. The folder list is held by reference and replaced through setFolders. getView reuses
 * rows through a FolderViewHolder stored as each row's tag. Covers are drawn through the image
 * loader configured on the shared MediaPickerState, at the grid item width from SystemUtils. A
 * selected index is kept here, and setSelectedIndex redraws only when it changes.
 */
package com.raldetia.mosantim.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.ImageFolder;
import com.raldetia.mosantim.manager.MediaPickerState;
import com.raldetia.mosantim.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹列表适配器
 */
public class FolderAdapter extends BaseAdapter {


    private Activity activity;
    private List<ImageFolder> folders;
    private LayoutInflater inflater;
    private MediaPickerState imageManager;
    private int imageSize;

    private int selectedIndex = 0;

    /**
     * A null or empty list is replaced with a fresh ArrayList, so getCount never sees null.
     */
    public FolderAdapter(Activity activity, List<ImageFolder> folders) {
        this.activity = activity;
        if (folders != null && folders.size() > 0) {
            this.folders = folders;
        } else {
            this.folders = new ArrayList<>();
        }
        imageManager =MediaPickerState.getInstance();
        imageSize = SystemUtils.getGridItemWidth();
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A null or empty argument clears the currently held list instead of adopting the argument.
     */
    public void setFolders(List<ImageFolder> listDir) {
        if (listDir != null && listDir.size() > 0) {
            this.folders = listDir;
        } else {
            this.folders.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int i) {
        return getFolder(i);
    }

    public ImageFolder getFolder(int i) {
        return folders.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FolderViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_folder_list_item, viewGroup, false);
            holder = new FolderViewHolder(view);
        } else {
            holder = (FolderViewHolder) view.getTag();
        }

        ImageFolder folder = getFolder(i);

        holder.nameView.setText(folder.name);
        // The count is the size of the folder's images list, formatted into the folder_image_count
        // string.
        holder.countView.setText(activity.getString(R.string.folder_image_count,folder.images.size()));

        // Every folder is expected to have a cover. Its path is loaded square, at imageSize by
        // imageSize.
        imageManager.getConfig().displayImage(folder.cover.path, holder.coverView,imageSize,imageSize);

        return view;
    }

    private class FolderViewHolder {
        ImageView coverView;
        TextView nameView;
        TextView countView;

        /**
         * The holder tags itself onto the row, which is how getView finds it again for a recycled
         * view.
         */
        public FolderViewHolder(View itemView) {
            coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
            nameView = (TextView) itemView.findViewById(R.id.tv_folder_name);
            countView = (TextView) itemView.findViewById(R.id.tv_image_count);
            itemView.setTag(this);
        }
    }

    public void setSelectedIndex(int index) {
        // Skips the redraw when the index is unchanged.
        if (selectedIndex == index) {
            return;
        }
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
