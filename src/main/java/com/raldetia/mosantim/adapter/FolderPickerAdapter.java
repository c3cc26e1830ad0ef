/*
 * Lists folders and checks the box of the one equal to the selected folder. A row tap reports the
 * previous and the tapped folder to the listener, then makes the tapped folder the selection. The
 * adapter does not refresh itself, so check marks change on the next rebinding.
 */
package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.PickerFolderInfo;

import java.util.List;

public class FolderPickerAdapter extends GenericListAdapter<PickerFolderInfo> {

    private PickerFolderInfo selectedFolder;
    private OnFolderClickListener folderClickListener;

    @Override
    public int getLayoutId() {
        return R.layout.item_file_picker_folder_list;
    }

    /**
     * Reports each position as its own view type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public FolderPickerAdapter(Context context, List<PickerFolderInfo> items) {
        super(context, items);
    }

    public void setSelectedFolder(PickerFolderInfo selectedFolder) {
        this.selectedFolder = selectedFolder;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        TextView folderName = (TextView) holder.findView(R.id.folderName);
        CheckBox cbFolder = (CheckBox) holder.findView(R.id.cbFolder);
        PickerFolderInfo folderInfo = getItem(position);
        folderName.setText(folderInfo.getFolderName());
        // Matching uses equals, so an equal but different instance still shows as checked.
        if (folderInfo.equals(selectedFolder)) {
            cbFolder.setChecked(true);
        } else {
            cbFolder.setChecked(false);
        }
        // Stores the folder on the row so the shared click handler knows which one was tapped.
        convertView.setTag(R.id.common_id, folderInfo);
        convertView.setOnClickListener(itemClickListener);
        return convertView;
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object info = v.getTag(R.id.common_id);
            if (info == null) {
                return;
            }
            PickerFolderInfo folderInfo = (PickerFolderInfo) info;
            if (folderClickListener != null) {
                // The listener runs before selectedFolder changes, so it receives the old
                // selection first.
                folderClickListener.onClick(selectedFolder, folderInfo);
            }
            selectedFolder = folderInfo;
        }
    };

    public void setOnFolderClickListener(OnFolderClickListener l) {
        folderClickListener = l;
    }

    public interface OnFolderClickListener {
        void onClick(PickerFolderInfo oldFolderInfo, PickerFolderInfo newFolderInfo);
    }
}
