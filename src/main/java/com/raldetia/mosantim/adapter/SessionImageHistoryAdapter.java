/*
 * Grid adapter for a four-column history of image and video messages, where each cell shows a
 * square-sized thumbnail, an optional date header and, in selection mode, a checkbox. Thumbnails
 * come from local files: encrypted copies are decrypted in memory when the cipher is supported,
 * otherwise paths go to Glide or ImageLoader, with a default picture on failure. Rows are recycled
 * through ImageViewHolder, and the bound MessageInfo is kept as the tag of itemLayout and of the
 * checkbox so click handlers and the asynchronous load can tell which message a view shows.
 * Checked messages collect in selectedItems, capped at nine, and are reported through
 * OnSelectionChangedListener.
 */
package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.im.common.message.expand.IMImageMsgBody;
import com.raldetia.im.common.message.expand.IMVideoMsgBody;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.MessageTimeHistoryWrapper;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.utils.FileMsgUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.MessageInfoHelper;
import com.raldetia.mosantim.utils.CipherWrapper;
import com.raldetia.mosantim.utils.StringUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.utils.ToastUtils;
import com.raldetia.mosantim.manager.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SessionImageHistoryAdapter extends BaseAdapter {
    private List<MessageTimeHistoryWrapper> messages;
    /**
     * Messages the user has checked, matched with equals; setMessages clears them,
     * toggleSelectMode does not.
     */
    private List<MessageInfo> selectedItems = new ArrayList<>();
    private Context context;
    /**
     * Height given to each cell's layouts, fixed once in the constructor from the screen width.
     */
    private int itemWidth;
    /**
     * When true, getView shows each cell's checkbox.
     */
    private boolean selectMode;

    private OnSelectionChangedListener selectionListener;

    private OnItemClickListener contentClickListener;

    /**
     * 初始化
     *
     * @param context 上下文
     * @param data    数据
     */
    public SessionImageHistoryAdapter(Context context, List<MessageTimeHistoryWrapper> data) {
        this.context = context;
        this.messages = data;
        // itemWidth holds the pixel side length from calcItemWidth. The 4 here must match the 4
        // used for the column math in getView.
        itemWidth = calcItemWidth(context, 4);
    }

    /**
     * 替换数据源
     *
     * @param data 新的数据
     */
    public void setMessages(List<MessageTimeHistoryWrapper> data) {
        // Stores the given list itself and drops every selection before redrawing, since the
        // selected messages belong to the old data.
        this.messages = data;
        this.selectedItems.clear();
        notifyDataSetChanged();
    }

    public List<MessageTimeHistoryWrapper> getMessages() {
        return this.messages;
    }

    /**
     * 切换编辑模式状态
     */
    public void toggleSelectMode() {
        // Flips the mode, tells the selection listener before redrawing so checkboxes appear or
        // disappear; current selections are kept.
        this.selectMode = !this.selectMode;
        if (this.selectionListener != null) {
            this.selectionListener.onSelectModeChanged(this.selectMode);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取数据源条数
     */
    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    public MessageTimeHistoryWrapper getWrapper(int i) {
        // Requires messages to be non-null and i to be within range; otherwise the lookup throws.
        return messages.get(i);
    }

    @Override
    public Object getItem(int i) {
        return getWrapper(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     *
     * 获取 ItemView
     *
     * @param i 下标
     * @param view ItemView
     * @param viewGroup ItemView 的父 ViewGroup
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ImageViewHolder holder;
        if (view == null) {
            holder = new ImageViewHolder();
            // Inflated without a parent, so the heights of imageLayout and itemLayout are then set
            // by hand to itemWidth; this happens only on first inflation and recycled views keep
            // those heights.
            view = LayoutInflater.from(context).
                    inflate(R.layout.item_session_image_history_layout, null);

            holder.imageLayout = view.findViewById(R.id.imageLayout);
            holder.timeText = view.findViewById(R.id.timeText);
            holder.image = (ImageView) view.findViewById(R.id.ivImage);
            holder.checkBox = (CheckBox) view.findViewById(R.id.cb_check);
            holder.duration = view.findViewById(R.id.duration);
            holder.itemLayout = view.findViewById(R.id.itemLayout);
            holder.videoLayout = view.findViewById(R.id.videoLayout);
            holder.imageTag = view.findViewById(R.id.imageTag);
            holder.imageLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, itemWidth));
            holder.itemLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, itemWidth));
            view.setTag(holder);
        } else {
            holder = (ImageViewHolder) view.getTag();
        }

        // 与上一行同列的条目比较时间, 相同则隐藏时间
        MessageTimeHistoryWrapper wrapper = this.getWrapper(i);
        // Column of this cell in the four-column grid; the 4 here and below must match the column
        // count passed to calcItemWidth. i > m holds only from the second row on: i = 6 gives m =
        // 2 and compares with index 2 directly above, while i = 2 has no previous item and
        // compares with an empty string.
        int m = i % 4;
        MessageTimeHistoryWrapper prev = (i > m ? this.getWrapper(i - 4) : null);
        String timeText = wrapper.getTimeText();
        String prevTimeText = (prev != null ? prev.getTimeText() : "");
        // Requires a non-null timeText. A header equal to the cell above is hidden; otherwise the
        // view stays visible but only column 0 shows the text and the other columns get an empty
        // string.
        if (timeText.equals(prevTimeText)) {
            holder.timeText.setVisibility(View.GONE);
        } else {
            holder.timeText.setVisibility(View.VISIBLE);
            if (m == 0) {
                holder.timeText.setText(timeText);
            } else {
                holder.timeText.setText("");
            }
        }

        // 缩略图
        Object content = wrapper.getMessageInfo();
        if (content instanceof MessageInfo) {
            // This tag lets itemClickListener and the load callback below find which message this
            // recycled view currently shows.
            holder.itemLayout.setTag(content);
            holder.itemLayout.setOnClickListener(itemClickListener);
            MessageInfo info = (MessageInfo) content;
            IMMessageBody body = info.getMsgBody();
            if (body instanceof IMImageMsgBody) {
                IMImageMsgBody imageBody = (IMImageMsgBody) body;
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.videoLayout.setVisibility(View.GONE);

                // Final copies captured by the anonymous RequestListener, which runs after getView
                // has returned.
                final ImageViewHolder captured = holder;
                final MessageInfo boundInfo = info;

                // The merged type decides below whether a file is decrypted here or handed to
                // Glide as a path.
                int encryptType = FileMsgUtils.mergeEncryptType(imageBody.getFileEncryptType(),
                        info.getEncrypt());
                // Long images get a text tag on the thumbnail; others hide it so a recycled view
                // does not keep a tag from an earlier item.
                if (MessageInfoHelper.isLongImage(imageBody)) {
                    holder.imageTag.setText(R.string.image_long_size_tag);
                    holder.imageTag.setVisibility(View.VISIBLE);
                } else {
                    holder.imageTag.setVisibility(View.GONE);
                }

                // 缩略图
                if (FileUtils.isExistingFilePath(imageBody.getLocalEncryptThumbUrl())) {
                    // Supported ciphers are decrypted synchronously inside getView, and the bytes
                    // go to ImageLoader together with the view's current drawable.
                    if (CipherWrapper.isSupportedCipher(encryptType)) {
                        try {
                            // The bytes returned by CipherWrapper.decryptFileToBytes are shown as the
                            // image. A null or empty result, or any exception, shows the default
                            // picture instead.
                            byte[] data = CipherWrapper.decryptFileToBytes(
                                    encryptType,
                                    imageBody.getMsgTeaKey(),
                                    imageBody.getLocalEncryptThumbUrl());
                            if (data != null && data.length > 0) {
                                ImageLoader.loadBytesWithDrawable(
                                        context,
                                        holder.image,
                                        holder.image.getDrawable(),
                                        data);
                            } else {
                                holder.image.setImageResource(R.mipmap.pic_history_list_def);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.image.setImageResource(R.mipmap.pic_history_list_def);
                        }
                    } else {
                        // Skips loading when the context is no longer usable; this return also
                        // skips the checkbox and listener binding further down.
                        if (!ImageLoader.isContextAlive(context)) {
                            return view;
                        }

                        // An unsupported cipher type passes the file path to Glide as is, without
                        // disk caching; a failed load shows the default picture.
                        Glide.with(context)
                                .load(imageBody.getLocalEncryptThumbUrl())
                                .centerCrop()
                                .error(R.mipmap.pic_history_list_def)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(holder.image);
                    }
                } else if (FileUtils.isExistingFilePath(imageBody.getLocalUrl())) {
                    if (!ImageLoader.isContextAlive(context)) {
                        return view;
                    }

                    // preload has no view target, so the listener puts the drawable into the view
                    // itself; RESULT caches the transformed image on disk.
                    Glide.with(context)
                            .load(imageBody.getLocalUrl())
                            .centerCrop()
                            .error(R.mipmap.pic_history_list_def)
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .placeholder(R.mipmap.pic_history_list_def)
                            .listener(new RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e,
                                                           String s,
                                                           Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target,
                                                           boolean isFirstResource) {
                                    // Returning false leaves failure handling to Glide; nothing is
                                    // drawn into the view here.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                                                               String model,
                                                               Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target,
                                                               boolean isFromMemoryCache,
                                                               boolean isFirstResource) {
                                    // While loading, the view may have been recycled for another
                                    // message; the identity check on itemLayout's tag drops the
                                    // result in that case.
                                    if (captured.itemLayout.getTag() != boundInfo) {
                                        return false;
                                    }
                                    captured.image.setImageDrawable(resource.getCurrent());
                                    // Returning false lets Glide go on with its normal handling of
                                    // the resource.
                                    return false;
                                }
                            })
                            .preload();
                } else if (FileUtils.isExistingFilePath(imageBody.getLocalEncryptUrl())) {
                    // Same decrypt-or-load handling as the encrypted thumbnail, applied to the
                    // full encrypted image.
                    if (CipherWrapper.isSupportedCipher(encryptType)) {
                        try {
                            byte[] data = CipherWrapper.decryptFileToBytes(
                                    encryptType,
                                    imageBody.getMsgTeaKey(),
                                    imageBody.getLocalEncryptUrl());
                            if (data != null && data.length > 0) {
                                ImageLoader.loadBytesWithDrawable(
                                        context,
                                        holder.image,
                                        holder.image.getDrawable(),
                                        data);
                            } else {
                                holder.image.setImageResource(R.mipmap.pic_history_list_def);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.image.setImageResource(R.mipmap.pic_history_list_def);
                        }
                    } else {
                        if (!ImageLoader.isContextAlive(context)) {
                            return view;
                        }
                        Glide.with(context)
                                .load(imageBody.getLocalEncryptUrl())
                                .centerCrop()
                                .error(R.mipmap.pic_history_list_def)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(holder.image);
                    }
                } else {
                    holder.image.setImageResource(R.mipmap.pic_history_list_def);
                }
            } else if (body instanceof IMVideoMsgBody) {
                IMVideoMsgBody videoBody = (IMVideoMsgBody) body;
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.videoLayout.setVisibility(View.VISIBLE);
                holder.imageTag.setVisibility(View.GONE);
                int encryptType = FileMsgUtils.mergeEncryptType(videoBody.getFileEncryptType(),
                        info.getEncrypt());
                // Durations under 1000 are raised to 1000 before formatting, e.g. 300 becomes
                // 1000, so the label is never built from less than 1000.
                long duration = (videoBody.getDuration() < 1000 ? 1000 : videoBody.getDuration());
                String s = StringUtils.millisecondToDate(duration);
                holder.duration.setText(s);
                if (FileUtils.isExistingFilePath(videoBody.getLocalEncryptThumbUrl())) {
                    if (CipherWrapper.isSupportedCipher(encryptType)) {
                        try {
                            byte[] data = CipherWrapper.decryptFileToBytes(
                                    encryptType,
                                    videoBody.getMsgTeaKey(),
                                    videoBody.getLocalEncryptThumbUrl());
                            if (data != null && data.length > 0) {
                                if (!ImageLoader.isContextAlive(context)) {
                                    return view;
                                }
                                // Decrypted video thumbnail bytes go to Glide directly rather than
                                // through ImageLoader, with no disk cache.
                                Glide.with(context).load(data)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .dontAnimate()
                                        .into(holder.image);
                            } else {
                                holder.image.setImageResource(R.mipmap.pic_list_video_def);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.image.setImageResource(R.mipmap.pic_list_video_def);
                        }
                    } else {
                        if (!ImageLoader.isContextAlive(context)) {
                            return view;
                        }

                        Glide.with(context)
                                .load(videoBody.getLocalEncryptThumbUrl())
                                .error(R.mipmap.pic_list_video_def)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(holder.image);
                    }
                } else if (FileUtils.isExistingFilePath(videoBody.getLocalThumbUrl())) {
                    // Plain local thumbnail, loaded through ImageLoader with 0 as the last
                    // argument.
                    ImageLoader.loadRoundedUrl(context,
                            holder.image,
                            videoBody.getLocalThumbUrl(),
                            0);
                } else {
                    holder.image.setImageResource(R.mipmap.pic_list_video_def);
                }
            } else {
                // Bodies that are neither image nor video leave the cell without video overlay,
                // date header or tag.
                holder.videoLayout.setVisibility(View.GONE);
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.timeText.setVisibility(View.GONE);
                holder.imageTag.setVisibility(View.GONE);
            }

            if (selectMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            // Tagging the checkbox with this message tells the click handler which item was
            // toggled; the checked state is rebuilt from selectedItems because the view may be
            // recycled.
            holder.checkBox.setTag(info);
            if (selectedItems != null && selectedItems.contains(info)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            // Content that is not a MessageInfo gets an emptied cell; the null checkbox tag means
            // a click on it changes nothing in selectedItems.
            holder.videoLayout.setVisibility(View.GONE);
            holder.image.setImageDrawable(null);
            holder.checkBox.setVisibility(View.GONE);
            holder.imageTag.setVisibility(View.GONE);
            holder.checkBox.setTag(null);
        }

        final ImageViewHolder captured = holder;
        // A new listener is set on every bind. CheckBox toggles itself before onClick runs, so
        // isChecked already reflects the tap.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = captured.checkBox.isChecked();
                if (checked) {
                    // Checking a tenth item while nine are selected shows a toast and reverts the
                    // box; unchecking is never limited.
                    if (selectedItems != null && selectedItems.size() >= 9) {
                        ToastUtils.showToast(
                                context,
                                context.getString(R.string.session_media_file_operation_choose_limit,
                                        9));
                        captured.checkBox.setChecked(false);
                        return;
                    }
                }

                Object obj = v.getTag();
                if (obj != null && obj instanceof MessageInfo) {
                    MessageInfo info = (MessageInfo) obj;
                    if (checked) {
                        // contains keeps a message from being added twice to selectedItems.
                        if (!selectedItems.contains(info)) {
                            selectedItems.add(info);
                            captured.checkBox.setChecked(true);
                        }
                    } else {
                        selectedItems.remove(info);
                        captured.checkBox.setChecked(false);
                    }

                    // The listener receives the live selectedItems list, which later taps keep
                    // changing.
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged(selectedItems);
                    }
                }
            }
        });
        return view;
    }

    /**
     * Created with the adapter, before the constructor body runs, and shared by every cell; it
     * forwards the tagged MessageInfo to the content click listener when one is set.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object obj = v.getTag();
            if (obj != null && obj instanceof MessageInfo) {
                MessageInfo info = (MessageInfo) obj;
                if (contentClickListener != null) {
                    contentClickListener.onClick(info);
                }
            }
        }
    };

    /**
     * Subtracts column − 1 from the screen width and divides by the column count with integer
     * division, e.g. width 1080 and 4 columns give (1080 − 3) / 4 = 269.
     */
    private int calcItemWidth(Context context, int column) {
        //根据屏幕宽度和设置的列数计算ImageView的宽度,得到一个正方形 我按4列算
        int screenWidth = SystemUtils.getScreenWidth(context);
        return (screenWidth - (column - 1)) / column;
    }

    public void setSelectionListener(OnSelectionChangedListener listener) {
        this.selectionListener = listener;
    }

    public interface OnSelectionChangedListener {
        void onSelectModeChanged(boolean selectMode);

        void onSelectionChanged(List<MessageInfo> selections);
    }

    public void setOnContentItemClickListener(OnItemClickListener listener) {
        this.contentClickListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(MessageInfo info);
    }

    /**
     * Views looked up once when a cell is inflated and reached again through the view's tag on
     * reuse.
     */
    private static class ImageViewHolder {
        TextView timeText;
        View imageLayout;
        ImageView image;
        CheckBox checkBox;
        TextView duration;
        View itemLayout;
        View videoLayout;
        TextView imageTag;
    }
}
