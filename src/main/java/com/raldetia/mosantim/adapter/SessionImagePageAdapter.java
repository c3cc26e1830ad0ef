/*
 * Backs a ViewPager that previews image and video messages, building one page per MessageInfo in
 * instantiateItem. A decrypted image page loads the first local file that exists (encrypted
 * original, then plain original, then encrypted thumbnail) into a zoomable or long-image view, and
 * decrypts it when the merged encryption type is a supported cipher. A video page shows a
 * thumbnail and passes playback requests to the VideoEventListener through tags on the play icon.
 * Taps and long presses go through shared listener fields to the caller's callbacks, with the
 * message carried as a view tag.
 */
package com.raldetia.mosantim.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.v4.view.PagerAdapter;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raldetia.im.common.message.IMMessage;
import com.raldetia.im.common.message.IMMessageBody;
import com.raldetia.im.common.message.expand.IMImageMsgBody;
import com.raldetia.im.common.message.expand.IMVideoMsgBody;
import com.raldetia.json.BackgroundTask;
import com.raldetia.json.TaskRunner;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.greenDao.MessageInfo;
import com.raldetia.mosantim.module.base.BaseActivity;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.utils.BitmapUtils;
import com.raldetia.mosantim.utils.CipherWrapper;
import com.raldetia.mosantim.utils.FileMsgUtils;
import com.raldetia.mosantim.utils.FileUtils;
import com.raldetia.mosantim.utils.SystemUtils;
import com.raldetia.mosantim.widget.Intensifyimageview.IntensifyImage;
import com.raldetia.mosantim.widget.Intensifyimageview.IntensifyImageView;
import com.raldetia.mosantim.widget.photoview.PhotoView;
import com.raldetia.mosantim.widget.photoview.PhotoViewAttacher;
import com.raldetia.mosantim.widget.uploadprogress.UploadProgressView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览适配器
 */
public class SessionImagePageAdapter extends PagerAdapter {

    /**
     * Used for inflation and image loading; in the decrypt callbacks it is also cast to
     * BaseActivity, so it must be one.
     */
    private Context context;
    private List<MessageInfo> messages;
    /**
     * Holds at most five image views keyed by message id, dropping the least recently used first.
     * It is filled in instantiateItem and read through getImageView.
     */
    private LruCache<String, ImageView> imageCache;
    /**
     * Has the same five-entry limit, holding the download progress view of each image page by
     * message id. Callers reach an entry with getProgressView and drop it with removeProgressView.
     */
    private LruCache<String, UploadProgressView> progressCache;
    /**
     * These are pixel bounds used by adjustViewSize. The screen width caps either side, and the
     * max and min thumb sizes bound images smaller than the screen.
     */
    protected int screenWidth;
    protected int maxThumbSize;
    protected int minThumbSize;
    /**
     * This is the message whose video page should start playing on its own once built. It is
     * matched by message id.
     */
    private IMMessage targetMessage;
    /**
     * Pages are the views returned by instantiateItem, so the primary object is a View.
     */
    private View currentView;
    /**
     * Any of these listeners may be null; every callback checks for null before calling one.
     */
    private OnImageTapListener tapListener;
    private VideoEventListener videoListener;
    private MessageLongClickListener longClickListener;
    /**
     * Lets the target video auto-play only once. setTargetMessage sets it again, and it is cleared
     * after the first automatic click.
     */
    private boolean autoPlayPending = true;

    /**
     * Resetting the flag here lets a new target play automatically even if an earlier target
     * already has.
     */
    public void setTargetMessage(IMMessage message){
        this.targetMessage = message;
        this.autoPlayPending = true;
    }

    public interface OnImageTapListener {
        void onTap(View view, float x, float y);
    }

    public interface VideoEventListener{
        void onVideoPlay(View view, MessageInfo message, VideoView processVideoView, UploadProgressView progressView,
                         ProgressBar progressBar);
        /**
         * 视频已准备好
         * @param message 消息
         */
        void onVideoPrepared(MessageInfo message);
        /**
         * 视频播放完成
         * @param message 消息
         */
        void onVideoCompleted(MessageInfo message);

        /**
         * 视频播放出错
         * @param message 消息
         */
        void onVideoError(MessageInfo message);
    }

    /**
     * 消息长按
     */
    public interface MessageLongClickListener{
        /**
         * messageType is 2 for image pages and 3 for video pages, as passed by the long-press
         * listeners below.
         */
        void onMessageLongClick(View view, int messageType, MessageInfo messageInfo);
    }

    /**
     * The list is kept by reference, not copied. The caches and size bounds are fixed here for the
     * adapter's life.
     */
    public SessionImagePageAdapter(Context context, ArrayList<MessageInfo> messages) {
        this.context = context;
        this.messages = messages;
        imageCache = new LruCache<>(5);
        progressCache = new LruCache<>(5);
        screenWidth = SystemUtils.getScreenWidth(context);
        // Converted to pixels so they compare directly with the decoded bitmap sizes in
        // adjustViewSize.
        maxThumbSize = SystemUtils.dpToPx(150); // 最大值
        minThumbSize = SystemUtils.dpToPx(65);  // 最小值
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        this.currentView = (View) object;
    }

    /**
     * 设置图片列表
     * @param messages
     */
    public void setMessages(List<MessageInfo> messages) {
        // The pager is not notified here, so notifyDataSetChanged must be called for the pages to
        // be rebuilt from the new list.
        this.messages = messages;
    }

    /**
     * 设置点击监听
     * @param listener
     */
    public void setTapListener(OnImageTapListener listener) {
        this.tapListener = listener;
    }

    /**
     * 设置视频播放监听
     * @param videoListener 监听
     */
    public void setVideoListener(VideoEventListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * 设置消息长按监听
     * @param longClickListener
     */
    public void setLongClickListener(MessageLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Returns null for any index outside 0 to count minus 1, including every index when the list
     * is null or empty.
     */
    public MessageInfo getMessage(int index) {
        if (index < 0 || index >= getCount()) {
            return null;
        }
        return messages.get(index);
    }

    public void updateMessage(MessageInfo messageInfo) {
        if (messageInfo == null) {
            return;
        }
        if (messages == null || messages.size() == 0)
            return;
        // Only the first entry with the same message id is updated, and only when the incoming
        // message is decrypted. Otherwise neither the list nor the pages change.
        String msgId = messageInfo.getMsgId();
        for (int i = 0; i < messages.size(); i++) {
            IMMessage message = messages.get(i);
            if (message.getMsgId().equals(msgId) && message instanceof MessageInfo && messageInfo.isDecrypt()) {
                // The body, received status and send status are copied onto the existing object
                // instead of replacing it in the list.
                message.setMsgBody(messageInfo.getMsgBody());
                MessageInfo fMessage = (MessageInfo) message;
                fMessage.setReceivedStatus(messageInfo.getReceivedStatus());
                fMessage.setSendStatus(messageInfo.getSendStatus());
                // Because getItemPosition returns POSITION_NONE, this recreates every live page,
                // so the new body is loaded again.
                notifyDataSetChanged();
                return;
            }
        }
    }

    // 单击事件
    private IntensifyImage.OnSingleTapListener singleTapListener = new IntensifyImage.OnSingleTapListener() {
        @Override
        public void onSingleTap(View v, boolean scaled) {
            // Long-image taps carry no coordinates, so 0,0 is sent through viewTapListener to the
            // caller's tap listener.
            if (SessionImagePageAdapter.this.viewTapListener != null) {
                SessionImagePageAdapter.this.viewTapListener.onViewTap(v, 0f, 0f);
            }
        }
    };

    /**
     * Plain clicks on the page or the image take the same route with 0,0 coordinates.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (SessionImagePageAdapter.this.viewTapListener != null)
                SessionImagePageAdapter.this.viewTapListener.onViewTap(v, 0f, 0f);
        }
    };

    /**
     * This is the last hop of every tap path; PhotoView calls it directly with the real tap
     * position.
     */
    private PhotoViewAttacher.OnViewTapListener viewTapListener = new PhotoViewAttacher.OnViewTapListener() {
        @Override
        public void onViewTap(View view, float x, float y) {
            if (SessionImagePageAdapter.this.tapListener != null)
                SessionImagePageAdapter.this.tapListener.onTap(view, x, y);
        }
    };

    // 长按事件
    private IntensifyImage.OnLongPressListener imageLongPressListener = new IntensifyImage.OnLongPressListener() {
        @Override
        public void onLongPress(View view, boolean scaled) {
            // The message is stored under this tag key when the page is built. Without it, the
            // long press is ignored.
            Object tag = view.getTag(R.id.session_preview_image_long_click);
            if (tag != null && tag instanceof MessageInfo) {
                if (SessionImagePageAdapter.this.longClickListener != null)
                    SessionImagePageAdapter.this.longClickListener.onMessageLongClick(view, 2
                            ,(MessageInfo) tag);
            }
        }
    };

    /**
     * This is the ordinary-view version of the image long press. Returning false reports the long
     * click as not consumed.
     */
    private View.OnLongClickListener imageLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            Object tag = v.getTag(R.id.session_preview_image_long_click);
            if (tag != null && tag instanceof MessageInfo) {
                if (SessionImagePageAdapter.this.longClickListener != null)
                    SessionImagePageAdapter.this.longClickListener.onMessageLongClick(v, 2
                            ,(MessageInfo) tag);
            }
            return false;
        }
    };

    /**
     * Video pages report type 3 and read the message from their own tag key, which is set on the
     * thumbnail and the video view.
     */
    private View.OnLongClickListener videoLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            Object tag = v.getTag(R.id.session_preview_video_long_click);
            if (tag != null && tag instanceof MessageInfo) {
                if (SessionImagePageAdapter.this.longClickListener != null)
                    SessionImagePageAdapter.this.longClickListener.onMessageLongClick(v, 3
                            , (MessageInfo) tag);
            }
            return false;
        }
    };

    private View.OnClickListener videoPlayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The key-less tag holds the page position. The keyed tags hold that page's VideoView,
            // upload progress view and decrypt progress bar, all set in instantiateItem.
            Object position = v.getTag();
            Object videoView = v.getTag(R.id.session_video_play_click);
            Object progressView = v.getTag(R.id.session_video_play_progress);
            Object progressBar = v.getTag(R.id.session_video_decrypt_progress);
            // The upload progress view is not checked, so a missing one is passed on as null.
            if (position != null && videoView != null && progressBar != null && position instanceof Integer) {
                int index = (int) position;
                UploadProgressView uploadProgressView = (UploadProgressView) progressView;
                if (SessionImagePageAdapter.this.videoListener != null)
                    SessionImagePageAdapter.this.videoListener.onVideoPlay(v, SessionImagePageAdapter.this.getMessage(index),
                            (VideoView) videoView, uploadProgressView,
                            (ProgressBar) progressBar);
            }
        }
    };

    @Override
    public int getCount() {
        // A null list counts as empty, so getMessage returns null rather than failing before a
        // list is set.
        return messages == null ? 0 : messages.size();
    }

    public UploadProgressView getProgressView(String msgId) {
        // Returns null when the page was never built or its entry has been pushed out of the
        // five-entry cache.
        return progressCache.get(msgId);
    }

    public void removeProgressView(String msgId) {
        progressCache.remove(msgId);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pages for messages that are not yet decrypted, or whose body is neither image nor video,
        // show a centred placeholder.
        final MessageInfo message = messages.get(position);
        if (message.isDecrypt()) {
            IMMessageBody body = message.getMsgBody();
            if (body instanceof IMImageMsgBody || body instanceof IMVideoMsgBody) {
                if (body instanceof IMImageMsgBody) {
                    final IMImageMsgBody imageBody = (IMImageMsgBody) body;
                    // Long images go into the large-image view from the same layout; all others go
                    // into the zoomable PhotoView.
                    final boolean isLongImage = BitmapUtils.isLongImageSize(imageBody.getImageSize());
                    View convertView = LayoutInflater.from(context).inflate(R.layout.session_image_preview_layout, null);
                    final ImageView imageView;
                    imageView = (ImageView) convertView.findViewById(isLongImage ? R.id.largePhotoView : R.id.photoView);
                    final UploadProgressView progressView = (UploadProgressView) convertView.findViewById(R.id.downloadProgress);
                    // The progress view is registered before loading, so download progress can
                    // reach this page by message id.
                    progressCache.put(message.getMsgId(), progressView);

                    // Combines the body's file encryption type with the message's encryption. When
                    // the result is not a supported cipher, the file paths are loaded as plain
                    // images.
                    final int imageEncrypt = FileMsgUtils.mergeEncryptType(imageBody
                            .getFileEncryptType(), message.getEncrypt());
                    imageView.setVisibility(View.VISIBLE);
                    boolean isPhotoView = imageView instanceof PhotoView;
                    if (isPhotoView) {
                        ((PhotoView) imageView).resetScaleType();
                    }
                    // Files are tried in this order: encrypted original, plain original, encrypted
                    // thumbnail, then placeholder. The progress view is hidden only when one of
                    // the two original files exists.
                    if (FileUtils.isExistingFilePath(imageBody.getLocalEncryptUrl())) {
                        progressView.setVisibility(View.GONE);
                        // 解密文件
                        if (CipherWrapper.isSupportedCipher(imageEncrypt)) {
                            try {
                                // Decryption runs in onExecute and its result is passed to
                                // onCallback. A decrypt exception yields null, which ends in the
                                // placeholder.
                                TaskRunner.executeOnIoPool(new BackgroundTask<byte[]>() {
                                    @Override
                                    public void onCallback(byte[] bytes) {
                                        if (bytes != null && bytes.length > 0) {
                                            // GIFs are sized into the screen and thumb bounds
                                            // first. adjustViewSize then replaces the CENTER scale
                                            // type with FIT_XY, unless the image bounds could not
                                            // be read.
                                            if (BitmapUtils.isGifBytes(bytes)) {
                                                imageView.setScaleType(ImageView.ScaleType.CENTER);
                                                adjustViewSize(imageView, bytes);
                                            }
                                            // If the activity has been destroyed by the time
                                            // decryption finishes, nothing is loaded into the
                                            // view.
                                            if (((BaseActivity) SessionImagePageAdapter.this.context).destroyed)
                                                return;
                                            if (isLongImage && imageView instanceof IntensifyImageView) {
                                                ((IntensifyImageView) imageView).setImageBytes(bytes);
                                                ((IntensifyImageView) imageView).setOnLongPressListener(imageLongPressListener);
                                            } else {
                                                ImageLoader.loadBytesDefault(context, imageView, bytes);
                                                imageView.setOnLongClickListener(imageLongClickListener);
                                            }
                                            imageView.setTag(R.id.session_preview_image_long_click, message);
                                        } else {
                                            showPlaceholder(imageView);
                                        }
                                    }

                                    @Override
                                    public byte[] onExecute() {
                                        byte[] bytes = null;
                                        try {
                                            bytes = CipherWrapper.decryptFileToBytes(imageEncrypt, imageBody.getMsgTeaKey(), imageBody.getLocalEncryptUrl());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        return bytes;
                                    }
                                });
                            } catch (Exception ex) {
                                // Only a failure to submit the task lands here; decryption errors
                                // are handled inside onExecute.
                                ex.printStackTrace();
                                showPlaceholder(imageView);
                            }
                        } else {
                            // When the cipher type is not supported, the file is treated as
                            // unencrypted and its path is loaded directly.
                            if (isLongImage && imageView instanceof IntensifyImageView) {
                                ((IntensifyImageView)imageView).setImage(imageBody.getLocalEncryptUrl());
                            } else {
                                ImageLoader.loadUrlWithDetailPlaceholder(context, imageView, imageBody.getLocalEncryptUrl());
                            }
                        }
                    } else if (FileUtils.isExistingFilePath(imageBody.getLocalUrl())) {
                        // A plain original needs no decryption and is loaded straight from its
                        // path.
                        progressView.setVisibility(View.GONE);
                        if (isLongImage && imageView instanceof IntensifyImageView) {
                            ((IntensifyImageView) imageView).setImage(imageBody.getLocalUrl());
                            ((IntensifyImageView) imageView).setOnLongPressListener(imageLongPressListener);
                        } else {
                            ImageLoader.loadUrlWithDetailPlaceholder(context, imageView, imageBody.getLocalUrl());
                            imageView.setOnLongClickListener(imageLongClickListener);
                        }
                        imageView.setTag(R.id.session_preview_image_long_click, message);
                    } else if (FileUtils.isExistingFilePath(imageBody.getLocalEncryptThumbUrl())) {
                        // Unlike the original, the thumbnail is decrypted on the calling thread
                        // before instantiateItem returns.
                        if (CipherWrapper.isSupportedCipher(imageEncrypt)) {
                            try {
                                byte[] bytes = CipherWrapper.decryptFileToBytes(imageEncrypt, imageBody.getMsgTeaKey(),
                                        imageBody.getLocalEncryptThumbUrl());
                                if (bytes != null && bytes.length > 0) {
                                    if (isLongImage && imageView instanceof IntensifyImageView) {
                                        ((IntensifyImageView) imageView).setImageBytes(bytes);
                                        ((IntensifyImageView) imageView).setOnLongPressListener(imageLongPressListener);
                                    } else {
                                        // When the context is no longer alive, this stops before
                                        // Glide is called and returns the image view as the page
                                        // object.
                                        if (!ImageLoader.isContextAlive(context))
                                            return imageView;
                                        // The bytes are decoded at their original size and kept
                                        // out of Glide's disk cache. On error, the detail
                                        // placeholder is shown.
                                        Glide.with(context).load(bytes).error(R.mipmap.session_image_detail_place)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .override(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL,
                                                        com.bumptech.glide.request.target.Target.SIZE_ORIGINAL)
                                                .into(imageView);
                                        imageView.setOnLongClickListener(imageLongClickListener);
                                    }
                                    imageView.setTag(R.id.session_preview_image_long_click, message);
                                } else {
                                    showPlaceholder(imageView);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                showPlaceholder(imageView);
                            }
                        } else {
                            if (isLongImage && imageView instanceof IntensifyImageView) {
                                ((IntensifyImageView)imageView).setImage(imageBody.getLocalEncryptThumbUrl());
                            } else {
                                ImageLoader.loadUrlWithDetailPlaceholder(context, imageView, imageBody.getLocalEncryptThumbUrl());
                            }
                        }
                    } else {
                        // With no local file at all, the centred detail placeholder is shown and
                        // the progress view keeps its layout visibility.
                        showPlaceholder(imageView);
                    }
                    // PhotoView taps go straight to viewTapListener along with their coordinates.
                    if (isPhotoView) {
                        ((PhotoView) imageView).setOnViewTapListener(viewTapListener);
                    }
                    // Cached after loading has started, so getImageView can return this page's
                    // view by message id.
                    imageCache.put(message.getMsgId(), imageView);
                    // Tagged again whatever branch was taken, so a long press reports the message
                    // even over a placeholder.
                    imageView.setTag(R.id.session_preview_image_long_click, message);
                    convertView.setTag(R.id.session_preview_image_long_click, message);
                    // The page view also handles click and long click, which covers touches
                    // outside the image.
                    convertView.setOnLongClickListener(imageLongClickListener);
                    convertView.setOnClickListener(clickListener);
                    imageView.setOnClickListener(clickListener);
                    if (isLongImage && imageView instanceof IntensifyImageView) {
                        ((IntensifyImageView)imageView).setOnSingleTapListener(singleTapListener);
                    }
                    container.addView(convertView);
                    return convertView;
                } else if (body instanceof IMVideoMsgBody) {
                    IMVideoMsgBody videoBody = (IMVideoMsgBody) body;

                    final String localThumbUrl = videoBody.getLocalThumbUrl();
                    // 缩略图片合并加密类型
                    final int videoEncrypt = FileMsgUtils.mergeEncryptType(videoBody.getFileEncryptType(), message.getEncrypt());
                    final String localEncryptThumbUrl = videoBody.getLocalEncryptThumbUrl();
                    //显示视频
                    View convertView = LayoutInflater.from(context).inflate(R.layout.session_video_preview_layout, null);
                    VideoView videoView = (VideoView) convertView.findViewById(R.id.mVideoView);
                    final ImageView iconPlay = (ImageView) convertView.findViewById(R.id.iconPlay);
                    final ImageView thumbImage = (ImageView) convertView.findViewById(R.id.thumbImage);
                    final UploadProgressView uploadProgress = (UploadProgressView) convertView.findViewById(R.id.uploadProgress);
                    final ProgressBar decryptProgress = (ProgressBar) convertView.findViewById(R.id.decryptProgress);

                    // The position goes in the key-less tag and the widgets under their own keys;
                    // videoPlayClickListener reads them back on click.
                    iconPlay.setTag(position);
                    iconPlay.setTag(R.id.session_video_play_click, videoView);
                    iconPlay.setTag(R.id.session_video_play_progress, uploadProgress);
                    iconPlay.setTag(R.id.session_video_decrypt_progress, decryptProgress);
                    iconPlay.setOnClickListener(videoPlayClickListener);
                    // 延迟后自动播放目标视频
                    iconPlay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 50 ms after the page is built. Only the page whose message id
                            // matches the target clicks its own play icon, and the cleared flag
                            // stops pages built later from doing it again.
                            if (autoPlayPending && targetMessage != null && message.getMsgId().equals(targetMessage.getMsgId())) {
                                iconPlay.performClick();
                                autoPlayPending = false;
                            }
                        }
                    }, 50);

                    // Once the media is ready, every overlay is hidden and the video view shown,
                    // and only then is the listener told.
                    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // 播放视频
                            iconPlay.setVisibility(View.GONE);
                            thumbImage.setVisibility(View.GONE);
                            videoView.setVisibility(View.VISIBLE);
                            uploadProgress.setVisibility(View.GONE);
                            decryptProgress.setVisibility(View.GONE);
                            if (SessionImagePageAdapter.this.videoListener != null)
                                SessionImagePageAdapter.this.videoListener.onVideoPrepared(message);
                        }
                    });
                    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Rewinds the video and shows the thumbnail again, so the page looks
                            // as it did before playback.
                            videoView.seekTo(0);
                            thumbImage.setVisibility(View.VISIBLE);

                            // 更新缩略图
                            Object tag = videoView.getTag(R.id.session_video_thumb_update_tag);
                            // If a path is stored under this key on the video view, it becomes the
                            // message's encrypted thumbnail and is loaded into the thumbnail view.
                            if (tag != null) {
                                String tempFilePath = (String) tag;
                                loadVideoThumb(message, tempFilePath, thumbImage);
                            }

                            iconPlay.setVisibility(View.VISIBLE);
                            decryptProgress.setVisibility(View.GONE);
                            if (SessionImagePageAdapter.this.videoListener != null)
                                SessionImagePageAdapter.this.videoListener.onVideoCompleted(message);
                        }
                    });
                    videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            Logger.error("播放失败,原因" + what + ";extra" + extra);
                            if (SessionImagePageAdapter.this.videoListener != null)
                                SessionImagePageAdapter.this.videoListener.onVideoError(message);
                            // Returning true marks the error as handled, so MediaPlayer does not
                            // go on to call the completion listener.
                            return true;
                        }
                    });
                    // 1.优先加载加密缩略图
                    if (FileUtils.isExistingFilePath(localEncryptThumbUrl)) {
                        // 解密文件
                        if (CipherWrapper.isSupportedCipher(videoEncrypt)) {
                            try {
                                // Follows the same background decrypt pattern as images.
                                // Long-press listeners are attached only when bytes arrive; empty
                                // or failed results show the video placeholder.
                                TaskRunner.executeOnIoPool(new BackgroundTask<byte[]>() {
                                    @Override
                                    public void onCallback(byte[] bytes) {
                                        if (bytes != null && bytes.length > 0) {
                                            if (((BaseActivity) SessionImagePageAdapter.this.context).destroyed)
                                                return;
                                            ImageLoader.loadBytesWithCallback(context, thumbImage, bytes, false);
                                            thumbImage.setTag(R.id.session_preview_video_long_click, message);
                                            thumbImage.setOnLongClickListener(videoLongClickListener);
                                            videoView.setTag(R.id.session_preview_video_long_click, message);
                                            videoView.setOnLongClickListener(videoLongClickListener);
                                        } else {
                                            showVideoPlaceholder(thumbImage);
                                        }
                                    }

                                    @Override
                                    public byte[] onExecute() {
                                        byte[] bytes = null;
                                        try {
                                            bytes = CipherWrapper.decryptFileToBytes(videoEncrypt, videoBody.getMsgTeaKey(),
                                                    localEncryptThumbUrl);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        return bytes;
                                    }
                                });
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                showVideoPlaceholder(thumbImage);
                            }
                        } else {
                            // When the cipher type is not supported, the encrypted thumbnail path
                            // is loaded as a plain image.
                            ImageLoader.loadVideoPreviewUrl(context, thumbImage, localEncryptThumbUrl);
                        }
                    } else if (FileUtils.isExistingFilePath(localThumbUrl)) {
                        // 2.其次加载本地原始预览图
                        ImageLoader.loadVideoPreviewUrl(context, thumbImage, localThumbUrl);
                        thumbImage.setTag(R.id.session_preview_video_long_click, message);
                        thumbImage.setOnLongClickListener(videoLongClickListener);
                        videoView.setTag(R.id.session_preview_video_long_click, message);
                        videoView.setOnLongClickListener(videoLongClickListener);
                    } else {
                        // 3.最后加载空占位图
                        showVideoPlaceholder(thumbImage);
                    }
                    container.addView(convertView);

                    return convertView;
                }
            } else {
                PhotoView placePhotoView = new PhotoView(context);
                placePhotoView.setImageResource(R.mipmap.session_image_detail_place);
                placePhotoView.setScaleType(ImageView.ScaleType.CENTER);
                container.addView(placePhotoView);
                return placePhotoView;
            }
            return new PhotoView(context);
        }
        PhotoView placePhotoView = new PhotoView(context);
        placePhotoView.setImageResource(R.mipmap.session_image_detail_place);
        placePhotoView.setScaleType(ImageView.ScaleType.CENTER);
        container.addView(placePhotoView);
        return placePhotoView;
    }

    /**
     * CENTER keeps the placeholder icon at its own size instead of scaling it to the page.
     */
    private void showPlaceholder(ImageView placePhotoView) {
        placePhotoView.setScaleType(ImageView.ScaleType.CENTER);
        placePhotoView.setImageResource(R.mipmap.session_image_detail_place);
    }

    private void showVideoPlaceholder(ImageView placePhotoView) {
        placePhotoView.setScaleType(ImageView.ScaleType.CENTER);
        placePhotoView.setImageResource(R.mipmap.session_video_place);
    }

    /**
     * 缩略图自适应大小
     *
     * @param imageView
     */
    private int[] adjustViewSize(ImageView imageView, byte[] bytes) {
        // Only the bounds are decoded, so no bitmap is allocated. Bytes that cannot be decoded
        // leave both sizes at -1, which leads to the WRAP_CONTENT fallback.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        int imgWidth = options.outWidth;
        int imgHeight = options.outHeight;
        // Images smaller than the screen on both sides are clamped into the thumb range with their
        // aspect ratio kept. With maxThumbSize 450, 600x300 becomes 450x225; with minThumbSize
        // 195, 100x50 becomes 195x97; sizes in between are left as they are.
        if (imgWidth < screenWidth && imgHeight < screenWidth) {
            if (imgWidth >= maxThumbSize || imgHeight >= maxThumbSize) {
                // 超过最大值
                if (imgWidth > imgHeight) {
                    imgHeight = (int) ((float) imgHeight * maxThumbSize / imgWidth);
                    imgWidth = maxThumbSize;
                } else {
                    imgWidth = (int) ((float) imgWidth * maxThumbSize / imgHeight);
                    imgHeight = maxThumbSize;
                }
            } else if (imgWidth < minThumbSize && imgHeight < minThumbSize) {
                // 小于最小
                if (imgWidth > imgHeight) {
                    imgHeight = (int) ((float) imgHeight * minThumbSize / imgWidth);
                    imgWidth = minThumbSize;
                } else {
                    imgWidth = (int) ((float) imgWidth * minThumbSize / imgHeight);
                    imgHeight = minThumbSize;
                }
            }
        } else {
            // 需要缩放
            if (imgWidth > imgHeight) {
                // When either side reaches the screen width, the longer side is scaled to it. With
                // a 1080 screen, 2160x1080 becomes 1080x540; when both sides are equal, the else
                // branch sets both to the screen width.
                imgHeight = (int) ((float) imgHeight * screenWidth / imgWidth);
                imgWidth = screenWidth;
            } else {
                imgWidth = (int) ((float) imgWidth * screenWidth / imgHeight);
                imgHeight = screenWidth;
            }
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Zero or negative sizes, as from a failed decode, fall back to wrap content and centring.
        // Otherwise FIT_XY stretches the image to the computed box.
        if (imgWidth <= 0 || imgHeight <= 0) {
            params.width = params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            imageView.setScaleType(ImageView.ScaleType.CENTER);
        } else {
            params.width = imgWidth;
            params.height = imgHeight;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        imageView.setLayoutParams(params);
        // Returns the sizes actually applied, which are the WRAP_CONTENT constant in the fallback
        // case.
        return new int[]{params.width, params.height};
    }

    /**
     * 刷新视频缩略图
     *
     * @param messageInfo  视频消息
     * @param tempFilePath 视频缩略图
     * @param thumbImage   缩略图ImageView
     */
    private void loadVideoThumb(MessageInfo messageInfo, String tempFilePath, ImageView thumbImage) {
        // Does nothing unless the file exists and the body is still a video body; otherwise the
        // thumbnail view keeps its current image.
        if (FileUtils.isExistingFilePath(tempFilePath) && messageInfo.getMsgBody() instanceof IMVideoMsgBody) {
            IMVideoMsgBody msgBody = (IMVideoMsgBody) messageInfo.getMsgBody();
            // Stored on the body, so a page built later for this same message object loads the new
            // thumbnail.
            msgBody.setLocalEncryptThumbUrl(tempFilePath);
            thumbImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The current drawable is kept as the fallback for a failed load or decrypt, so the
            // old thumbnail stays visible.
            final Drawable current = thumbImage.getDrawable();
            // 最终采用加密方式
            int finalEncrypt = FileMsgUtils.mergeEncryptType(msgBody.getFileEncryptType(), messageInfo.getEncrypt());
            if (CipherWrapper.isSupportedCipher(finalEncrypt)) {
                try {
                    // Decrypted on the thread that runs the completion listener, before the image
                    // is loaded.
                    byte[] bytes = CipherWrapper.decryptFileToBytes(finalEncrypt, msgBody.getMsgTeaKey(), tempFilePath);
                    if (bytes != null && bytes.length > 0) {
                        ImageLoader.loadBytesWithDrawableCallback(context, thumbImage, bytes, current, false);
                    } else {
                        thumbImage.setImageDrawable(current);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    thumbImage.setImageDrawable(current);
                }
            } else {
                ImageLoader.loadUrlWithDrawable(context, thumbImage, tempFilePath, current, false);
            }
        }
    }

    public ImageView getImageView(String msgId) {
        return imageCache.get(msgId);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only removed from the container; its cache entries keyed by message id stay
        // until pushed out.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every object makes each notifyDataSetChanged destroy and
        // rebuild all live pages rather than reuse them.
        return POSITION_NONE;//让viewPager每次都去重新生成view
    }
}
