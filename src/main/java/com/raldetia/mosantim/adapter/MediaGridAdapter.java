/*
 * Backs the media picker grid, where each cell is an image or a video thumbnail with a checkbox,
 * plus an optional leading camera cell. Selection state lives in the shared MediaPickerState: the
 * adapter reads its selected list, max count, enabled flag and image loader config, and reports
 * checkbox changes through manager.setSelected. When the camera cell is on, every adapter position
 * sits one ahead of its index in items, and getMediaItem maps between the two. Checkbox clicks
 * enforce the maximum count and the size or duration limits before a selection is passed on,
 * undoing the tick when a limit is hit.
 */
package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.MediaFileItem;
import com.raldetia.mosantim.manager.MediaPickerState;
import com.raldetia.mosantim.utils.AppContextUtils;
import com.raldetia.mosantim.utils.BitmapUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.MediaUtils;
import com.raldetia.mosantim.utils.StringUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *媒体类型列表适配器
 */
public class MediaGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Never null: the constructor and setItems substitute an empty list for null or empty input.
     */
    private ArrayList<MediaFileItem> items;
    private MediaPickerState manager;

    /**
     * Receives thumbnail taps for both image and video cells.
     */
    private OnImageItemClickListener imageClickListener;
    private OnTakePhotoClickListener takePhotoListener;

    private int itemSize;
    private boolean showCamera;
    /**
     * A reference taken from the manager once. Its size gates the max count, and contains decides
     * each checkbox on bind.
     */
    private ArrayList<MediaFileItem> selectedItems;
    /**
     * Video durations by file path, so rebinding a cell does not read the video's length again.
     */
    private Map<String, Long> durationCache = new HashMap<>();

    public MediaGridAdapter(Context context, ArrayList<MediaFileItem> itemList) {
        this.context = context;
        if (itemList != null && itemList.size() != 0) {
            this.items = itemList;
        } else {
            this.items = new ArrayList<>();
        }
        // Cells are square: this width is also the height of every cell and the size at which
        // thumbnails are loaded.
        this.itemSize = SystemUtils.getGridItemWidth();
        this.manager = MediaPickerState.getInstance();
        // Read once here from manager.isShowCameraCell(). Count and position shifting depend on it for
        // the adapter's lifetime.
        this.showCamera = manager.isShowCameraCell();
        this.selectedItems = manager.getSelectedItems();
    }

    /**
     * Replaces the list by reference. Null or empty input gives an empty list, leaving only the
     * camera cell if it is shown.
     */
    public void setItems(ArrayList<MediaFileItem> list) {
        if (list != null && list.size() != 0) {
            this.items = list;
        } else {
            this.items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Types are 0 for the camera cell, 1 for an image and 2 for a video. These three values
        // match getViewTypeCount, so recycled views are only handed back within their own type.
        if (showCamera) {
            return position == 0 ? 0 : getMediaItem(position).isVideo() ? 2 : 1;
        } else {
            return getMediaItem(position).isVideo() ? 2 : 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getCount() {
        // With the camera cell on and 10 items, the count is 11: position 0 is the camera and
        // position 5 shows items.get(4).
        return showCamera ? items.size() + 1 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getMediaItem(position);
    }

    /**
     * Returns null for the camera position, so callers check the view type before using the
     * result.
     */
    public MediaFileItem getMediaItem(int position) {
        if (showCamera) {
            if (position == 0) {
                return null;
            }
            return items.get(position - 1);
        } else {
            return items.get(position);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // The camera cell is inflated fresh on every call and ignores convertView. Its tag is
        // cleared.
        if (type == 0) {
            View cameraView = LayoutInflater.from(context).inflate(R.layout.adapter_camera_item, parent, false);
            cameraView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize));
            cameraView.setTag(null);
            cameraView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (takePhotoListener != null) {
                        takePhotoListener.onTakePhotoClick(v);
                    }
                }
            });
            return cameraView;
        } else if (type == 2) {
            VideoViewHolder videoViewHolder;

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_video_item, parent, false);
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize));
                videoViewHolder = new VideoViewHolder(convertView);
                convertView.setTag(videoViewHolder);
            } else {
                videoViewHolder = (VideoViewHolder) convertView.getTag();
            }

            final MediaFileItem item = getMediaItem(position);
            final VideoViewHolder viewHolder = videoViewHolder;

            // Listeners are reattached on every bind because the captured item and position change
            // when the view is recycled.
            videoViewHolder.thumbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageClickListener != null) {
                        // Passes the adapter position, which is one more than the index in items
                        // while the camera cell is on.
                        imageClickListener.onImageClick(viewHolder.itemView, item, position);
                    }
                }
            });

            videoViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int max = manager.getMaxCount();
                    // The click has already toggled the box, so isChecked here is the new state
                    // the user asked for.
                    if (viewHolder.checkBox.isChecked()) {
                        // For example, with max 9 and 9 already selected, a tenth tick shows the
                        // limit toast and is undone.
                        if (selectedItems.size() >= max) {
                            ToastUtils.showToast(context, context.getString(R.string.tips_image_select_limit, "" + max));
                            viewHolder.checkBox.setChecked(false);
                        } else {
                            // Videos over 200 MB (200 * 1024 * 1024 bytes) or longer than five
                            // minutes (300000 ms) are refused, and the box is unticked before
                            // returning.
                            if (FileUtils.isFileLargerThan(item.path,200 * 1024 *1024)) {
                                ToastUtils.showToast(context, R.string.tips_video_too_large);
                                viewHolder.checkBox.setChecked(false);
                                return;
                            }
                            if (MediaUtils.getVideoDuration(item.path) > 5 * 60 * 1000) {
                                ToastUtils.showToast(context, R.string.tips_video_duration_too_long);
                                viewHolder.checkBox.setChecked(false);
                                return;
                            }
                            // Reached only once every check passes. Unticking, in the branch
                            // below, is passed through without any checks.
                            manager.setSelected(position, item, viewHolder.checkBox.isChecked());
                        }
                    } else {
                        manager.setSelected(position, item, viewHolder.checkBox.isChecked());
                    }
                }
            });
            // Checkboxes are hidden when the manager is not enabled. The checked state is set on
            // every bind because views are recycled.
            if (manager.isEnabled()) {
                videoViewHolder.checkBox.setVisibility(View.VISIBLE);
                if (selectedItems.contains(item)) {
                    videoViewHolder.checkBox.setChecked(true);
                } else {
                    videoViewHolder.checkBox.setChecked(false);
                }
            } else {
                videoViewHolder.checkBox.setVisibility(View.GONE);
            }

            long duration = 0;
            // The first bind for a path reads the duration from the file and caches it, and later
            // binds reuse the cached value.
            if (durationCache.get(item.path) != null) {
                duration = durationCache.get(item.path);
            } else {
                duration = MediaUtils.getVideoDuration(item.path);
                durationCache.put(item.path, duration);
            }
            // The cached milliseconds are formatted for the duration label.
            videoViewHolder.durationView.setText(StringUtils.millisecondToDate(duration));

            manager.getConfig().displayImage(item.path, videoViewHolder.thumbView, itemSize, itemSize);
        } else {
            ImageViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_image_list_item, parent, false);
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize));
                viewHolder = new ImageViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ImageViewHolder) convertView.getTag();
            }

            final MediaFileItem item = getMediaItem(position);
            final ImageViewHolder finalHolder = viewHolder;

            viewHolder.thumbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageClickListener != null) {
                        imageClickListener.onImageClick(finalHolder.itemView, item, position);
                    }
                }
            });

            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int max = manager.getMaxCount();
                    if (finalHolder.checkBox.isChecked()) {
                        if (selectedItems.size() >= max) {
                            ToastUtils.showToast(context, AppContextUtils.getString(R.string.tips_image_select_limit, "" + max));
                            finalHolder.checkBox.setChecked(false);
                        } else {
                            // Among images only GIFs have a size limit here, 3 MB (3 * 1024 * 1024
                            // bytes). Other images are limited only by the max count.
                            if (BitmapUtils.isGifFile(item.path) && FileUtils.isFileLargerThan(item.path,3*1024*1024)){
                                ToastUtils.showToast(context, R.string.tips_gif_too_large);
                                finalHolder.checkBox.setChecked(false);
                                return;
                            }
                            manager.setSelected(position, item, finalHolder.checkBox.isChecked());
                        }
                    } else {
                        manager.setSelected(position, item, finalHolder.checkBox.isChecked());
                    }
                }
            });
            if (manager.isEnabled()) {
                finalHolder.checkBox.setVisibility(View.VISIBLE);
                if (selectedItems.contains(item)) {
                    finalHolder.checkBox.setChecked(true);
                } else {
                    finalHolder.checkBox.setChecked(false);
                }
            } else {
                finalHolder.checkBox.setVisibility(View.GONE);
            }

            //显示长图或gif;
            if (BitmapUtils.isLongImage(item.path)){
                finalHolder.tagView.setVisibility(View.VISIBLE);
                finalHolder.tagView.setText(R.string.image_long_size_tag);
            }else{
                if (BitmapUtils.isGifFile(item.path)){
                    finalHolder.tagView.setVisibility(View.VISIBLE);
                    finalHolder.tagView.setText(R.string.image_gif_tag);
                }else{
                    finalHolder.tagView.setVisibility(View.GONE);
                }
            }

            // The thumbnail loads through the manager's config at the square cell size.
            manager.getConfig().displayImage(item.path, finalHolder.thumbView, itemSize, itemSize);
        }
        return convertView;
    }

    /**
     * Holders are stored as the row tag. Image and video each have their own holder, matching
     * their view types, so a recycled view always carries the holder its type expects.
     */
    private static class VideoViewHolder {
        public View itemView;
        public ImageView thumbView;
        public CheckBox checkBox;
        public TextView durationView;

        public VideoViewHolder(View itemView) {
            this.itemView = itemView;
            this.thumbView = (ImageView) itemView.findViewById(R.id.iv_thumb);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.cb_check);
            this.durationView = (TextView) itemView.findViewById(R.id.duration);
        }
    }

    private static class ImageViewHolder {
        public View itemView;
        public ImageView thumbView;
        public CheckBox checkBox;
        public TextView tagView;

        public ImageViewHolder(View itemView) {
            this.itemView = itemView;
            this.thumbView = (ImageView) itemView.findViewById(R.id.iv_thumb);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.cb_check);
            this.tagView = (TextView) itemView.findViewById(R.id.imageTag);
        }
    }

    /**
     * The listener is called with the cell's row view, the item and the adapter position.
     */
    public void setOnImageItemClickListener(OnImageItemClickListener clickListener) {
        imageClickListener = clickListener;
    }

    /**
     * Fired only from the camera cell.
     */
    public void setTakePhotoItemClickListener(OnTakePhotoClickListener clickListener) {
        takePhotoListener = clickListener;
    }

    public interface OnImageItemClickListener {
        void onImageClick(View view, MediaFileItem item, int position);
    }

    public interface OnTakePhotoClickListener {
        void onTakePhotoClick(View view);
    }
}
