/*
 * Starts Glide image loads into ImageViews from URLs, byte arrays or resource ids, each method
 * first checking isContextAlive so no request starts from a destroyed Activity. The methods differ
 * in disk cache strategy, placeholder and error images, rounded-corner transforms, and whether the
 * result goes into the view through into(img) or through preload() with a listener that sets the
 * drawable itself. The sticker loaders pick a thumbnail or placeholder from a local or already
 * cached file, then tag the ImageView with the url and message id so that callbacks for a recycled
 * view can be ignored. They share the static pendingMsgIds list: loadStickerImage records ids
 * whose load failed, and loadStickerWithEvent posts a StickerLoadCompleteEvent when such an id
 * later loads. getCachedFile looks up Glide's on-disk cache by url key, and the sticker and header
 * loaders use it to choose their branch.
 */
package com.raldetia.mosantim.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;
import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.bean.GlideDisplayInfo;
import com.raldetia.mosantim.callback.CallbackListener;
import com.raldetia.mosantim.extra.RoundedCornerTransform;
import com.raldetia.mosantim.rxbus.event.StickerLoadCompleteEvent;
import com.raldetia.mosantim.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no instance state; the only mutable state is the static pendingMsgIds list, which lives as
 * long as the process and is shared by every sticker load, while MAX_DISK_CACHE_SIZE is read only
 * by getCachedFile.
 */
public class ImageLoader {

    /**
     * 250M
     */
    private static final int MAX_DISK_CACHE_SIZE = 250 * 1024 * 1024;
    // 加载失败过的贴纸消息 id，之后加载成功时发送事件通知
    private static List<String> pendingMsgIds = new ArrayList<>();

    /**
     * 检查上下文是否可用于 Glide 加载
     */
    public static boolean isContextAlive(Context context) {
        // A null context can never back a Glide request, so the load is skipped.
        if (context == null) return false;
        // Glide refuses to start a load for a destroyed Activity and throws instead, which is why
        // every loader returns early on this check; isDestroyed needs API level 17 or higher.
        if (context instanceof Activity) {
            return !((Activity) context).isDestroyed();
        }
        // Application and Service contexts, and wrapper contexts such as a ContextThemeWrapper
        // around an Activity, all take this path and count as alive even if the Activity they wrap
        // is gone.
        return true; // 非 Activity 上下文假设是活的
    }

    /**
     * 加载圆角图片
     *
     * @param cornerRadius     圆角半径
     */
    public static void loadRoundedImage(Context context, String url, int placeholderResId, int cornerRadius, ImageView img) {
        if (!isContextAlive(context)) return;
        // SOURCE keeps only the downloaded original on disk, so the same url can be decoded again
        // at other sizes without a new fetch; the rounded result itself is not written to disk.
        Glide.with(context).load(url)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                .placeholder(placeholderResId)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[] { new RoundedCornerTransform(context, cornerRadius) }).into(img);
    }

    /**
     * 加载圆角 url
     */
    public static void loadRoundedUrl(Context context, ImageView img, String url, int cornerRadius) {
        if (!isContextAlive(context)) return;
        // Unlike loadRoundedImage, nothing is written to disk, no placeholder is set and
        // dontAnimate drops the fade, so the rounded bitmap appears as soon as it is decoded.
        Glide.with(context).load(url)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[] { new RoundedCornerTransform(context, cornerRadius) })
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .dontAnimate()
                .into(img);
    }

    /**
     * Transformations run in array order: CenterCrop first fills the target size, then the corners
     * are rounded on that cropped bitmap, so the rounding lands on the visible edges of the
     * result.
     */
    public static void loadRoundedBytes(Context context, ImageView img, byte[] bytes, int cornerRadius) {
        if (!isContextAlive(context)) return;
        // The bytes are already in memory, so NONE skips the disk cache; pic_col_load is shown
        // while decoding and also if decoding fails.
        Glide.with(context).load(bytes)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[] { new com.bumptech.glide.load.resource.bitmap.CenterCrop(context), new RoundedCornerTransform(context, cornerRadius) })
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.pic_col_load)
                .error(R.mipmap.pic_col_load)
                .dontAnimate()
                .into(img);
    }

    /**
     * Differs from loadRoundedBytes only in having no CenterCrop, so the corners are rounded on
     * the decoded bitmap at its own proportions.
     */
    public static void loadBytesWithPlaceholder(Context context, ImageView img, byte[] bytes, int cornerRadius) {
        if (!isContextAlive(context)) return;
        Glide.with(context).load(bytes)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[] { new RoundedCornerTransform(context, cornerRadius) })
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.pic_col_load)
                .error(R.mipmap.pic_col_load)
                .dontAnimate()
                .into(img);
    }

    /**
     * Same chain as loadRoundedBytes, with pic_col_load2 as both placeholder and error image.
     */
    public static void loadColumnImage(Context context, ImageView img, byte[] bytes, int cornerRadius) {
        if (!isContextAlive(context)) return;
        Glide.with(context).load(bytes)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[] { new com.bumptech.glide.load.resource.bitmap.CenterCrop(context), new RoundedCornerTransform(context, cornerRadius) })
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.pic_col_load2)
                .error(R.mipmap.pic_col_load2)
                .dontAnimate()
                .into(img);
    }

    /**
     * Plain URL load with no disk caching, no placeholder and no fade; its chain is the same as
     * loadUrlPlain's.
     */
    public static void loadUrl(Context context, ImageView img, String url) {
        if (!isContextAlive(context)) return;
        Glide.with(context).load(url)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .dontAnimate().into(img);
    }

    /**
     * 加载 url
     */
    public static void loadUrlPlain(Context context, ImageView img, String url) {
        if (!isContextAlive(context)) return;
        Glide.with(context).load(url)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .dontAnimate()
                .into(img);
    }

    /**
     * Loads the url through preload() rather than into(img), so the request is not bound to img
     * and the listener below puts the result on img itself.
     */
    public static void loadUrlWithDetailPlaceholder(final Context context, final ImageView img, String url) {
        if (!isContextAlive(context)) return;
        // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the image is decoded at its full width
        // and height instead of being fitted to img's measured size.
        Glide.with(context)
                .load(url)
                .error(R.mipmap.session_image_detail_place)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .dontAnimate().listener(new RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                        // Returning false leaves the failure to Glide's default handling for the
                        // request's own target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The drawable is set directly and never started here, unlike in the
                        // sticker loaders.
                        img.setImageDrawable(resource.getCurrent());
                        // Returning true tells Glide the resource was handled, so the preload
                        // target does not also receive it.
                        return true;
                    }
                })
                .preload();
    }

    /**
     * Byte-array twin of loadUrlWithDetailPlaceholder: original size, no disk cache, and the
     * result placed on img by the listener after preload().
     */
    public static void loadBytesDefault(Context context, final ImageView img, byte[] bytes) {
        if (!isContextAlive(context)) return;
        Glide.with(context)
                .load(bytes)
                .error(R.mipmap.session_image_detail_place)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .dontAnimate().listener(new RequestListener<byte[], com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
            @Override
            public boolean onException(Exception e, byte[] model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, byte[] model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                img.setImageDrawable(resource.getCurrent());
                return true;
            }
        })
                .preload();
    }

    /**
     * Same flow as loadBytesDefault, differing only in the session_video_place error image.
     */
    public static void loadVideoPreview(Context context, final ImageView img, byte[] bytes) {
        if (!isContextAlive(context)) return;
        Glide.with(context)
                .load(bytes)
                .error(R.mipmap.session_video_place)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .dontAnimate().listener(new RequestListener<byte[], com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
            @Override
            public boolean onException(Exception e, byte[] model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, byte[] model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                img.setImageDrawable(resource.getCurrent());
                return true;
            }
        })
                .preload();
    }

    /**
     * URL variant of loadVideoPreview, with the same original-size preload and the listener
     * setting img.
     */
    public static void loadVideoPreviewUrl(Context context, final ImageView img, String url) {
        if (!isContextAlive(context)) return;
        Glide.with(context).load(url)
                .error(R.mipmap.session_video_place)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .dontAnimate().listener(new RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                img.setImageDrawable(resource.getCurrent());
                return true;
            }
        })
                .preload();
    }

    /**
     * centerCrop is set explicitly because a preload has no ImageView from which Glide could take
     * a scale type; pic_history_list_def is the error image, and the decoded drawable reaches img
     * only through the listener.
     */
    public static void loadBytesWithDrawable(Context context, final ImageView img, Drawable mDef, byte[] bytes) {
        if (!isContextAlive(context)) return;
        Glide.with(context)
                .load(bytes)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .centerCrop()
                .error(R.mipmap.pic_history_list_def)
                .placeholder(mDef).listener(new RequestListener<byte[], com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, byte[] model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, byte[] model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        img.setImageDrawable(resource.getCurrent());
                        return true;
                    }
                }).preload();
    }

    /**
     * Rounded URL load that shows pic_video_no_load only on failure; no placeholder is set.
     */
    public static void loadUrlWithVideoPlaceholder(Context context, ImageView img, String url, int radius) {
        if (!isContextAlive(context)) return;
        Glide.with(context).load(url)
                .error(R.mipmap.pic_video_no_load)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[] { new RoundedCornerTransform(context, radius) })
                .dontAnimate()
                .into(img);
    }

    /**
     * 加载贴纸
     */
    public static void loadStickerImage(Context context, final ImageView img, String filePath, String url, final GlideDisplayInfo glideDisplayInfo, final CallbackListener<Boolean> backCallback) {
        if (!isContextAlive(context)) return;
        // The builder is picked by the branches below, then finished with size, listener and
        // target after them.
        com.bumptech.glide.DrawableRequestBuilder<String> mLoader;
        // Stays false on the no-filePath path and on an http path whose cached copy is missing; it
        // is passed to backCallback when the load fails.
        boolean mIsFile = false;
        // There are three sources for an early image: an http filePath resolved through Glide's
        // disk cache, a local filePath used as it is, or none, in which case the 9-patch
        // placeholder shows until url loads.
        if (!TextUtils.isEmpty(filePath)) {
            if (filePath.startsWith("http")) { // 远程 URL
                // An http filePath is only a cache key, not a file; only a copy already in Glide's
                // disk cache can serve as the thumbnail.
                File localFile = com.raldetia.mosantim.manager.ImageLoader.getCachedFile(context, filePath);
                if (FileUtils.isExistingFile(localFile)) {
                    mIsFile = true;
                    // The cached copy becomes a rounded thumbnail request shown while url itself
                    // loads.
                    mLoader = Glide.with(context).load(url)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                            .thumbnail(buildRoundedRequest(context, localFile.getAbsolutePath(), glideDisplayInfo.radius))
                            .bitmapTransform(new com.bumptech.glide.load.Transformation[] { new RoundedCornerTransform(context, glideDisplayInfo) })
                            .dontAnimate();
                } else {
                    mLoader = Glide.with(context).load(url)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                            .placeholder(R.drawable.pic_place_holder_9patch)
                            .bitmapTransform(new com.bumptech.glide.load.Transformation[] { new RoundedCornerTransform(context, glideDisplayInfo) })
                            .dontAnimate();
                }
            } else { // 本地文件路径
                // mIsFile reports whether the local path exists, but the thumbnail request is
                // built from filePath either way.
                mIsFile = FileUtils.isExistingFilePath(filePath);
                mLoader = Glide.with(context).load(url)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                        .thumbnail(buildRoundedRequest(context, filePath, glideDisplayInfo.radius))
                        .bitmapTransform(new com.bumptech.glide.load.Transformation[] { new RoundedCornerTransform(context, glideDisplayInfo) })
                        .dontAnimate();
            }
        } else { // 无本地信息
            mLoader = Glide.with(context).load(url)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.pic_place_holder_9patch)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[] { new RoundedCornerTransform(context, glideDisplayInfo) })
                    .dontAnimate();
        }
        // Both dimensions must be positive: 200 by 0 keeps Glide's own sizing from img, while 200
        // by 150 requests the image at exactly that size.
        if (glideDisplayInfo.displayWidth > 0 && glideDisplayInfo.displayHeight > 0) {
            mLoader.override(glideDisplayInfo.displayWidth, glideDisplayInfo.displayHeight);
        }

        // Whether url is already in the disk cache decides the branch: the tagged path runs only
        // for an uncached GIF that has a gifTypeView to hide once the load completes.
        File mGifCache = getCachedFile(context, url);
        if (!FileUtils.isExistingFile(mGifCache) && glideDisplayInfo.isGif && glideDisplayInfo.gifTypeView != null) {
            final View gifTypeView = glideDisplayInfo.gifTypeView;
            // Both views are tagged with this call's url String, and img with msgId, so callbacks
            // from an earlier load on a recycled view can tell they are stale.
            gifTypeView.setTag(R.id.sticker_gif_url, url);
            img.setTag(R.id.sticker_gif_url, url);
            img.setTag(R.id.load_sticker_msg_id, glideDisplayInfo.msgId);
            final boolean finalIsFile = mIsFile;
            mLoader.listener(new RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                            // The == compares references, so it matches only while img's tag is
                            // still the exact String object this call stored; a later call with an
                            // equal but separate String counts as different.
                            if (img.getTag(R.id.sticker_gif_url) != null && model == img.getTag(R.id.sticker_gif_url)) {
                                Object tag = img.getTag(R.id.load_sticker_msg_id);
                                // The id is recorded once, with contains() keeping duplicates out,
                                // so that loadStickerWithEvent can post StickerLoadCompleteEvent
                                // when this sticker later loads.
                                if (tag != null && !pendingMsgIds.contains(tag)) {
                                    pendingMsgIds.add((String) tag);
                                }
                                if (backCallback != null) {
                                    // backCallback receives mIsFile, that is whether a file was
                                    // found for filePath when the load failed.
                                    backCallback.onCallback(finalIsFile);
                                }
                            }
                            // Returning false leaves the failure to Glide's default handling of
                            // the img target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            if (img.getTag(R.id.sticker_gif_url) != null && model == img.getTag(R.id.sticker_gif_url)) {
                                // The drawable is set by hand and true is returned below, so a
                                // stale result for a recycled view is dropped instead of reaching
                                // img through the target.
                                img.setImageDrawable(resource);
                                if (resource.isAnimated()) {
                                    // A loop count of -1 loops an animated sticker forever; it has
                                    // to be started here because the target is bypassed.
                                    resource.setLoopCount(-1);
                                    resource.start();
                                }
                            }
                            // gifTypeView is hidden only if it still carries this url, and it is
                            // checked on its own because its tag is set apart from img's.
                            if (gifTypeView.getTag(R.id.sticker_gif_url) != null && model == gifTypeView.getTag(R.id.sticker_gif_url)) {
                                gifTypeView.setVisibility(View.GONE);
                            }
                            return true;
                        }
                    }
            ).into(img);
        } else {
            // On this path only the message id guards callbacks, compared with equals, so any
            // equal msgId matches; a url tag left by an earlier tagged call stays on img
            // unchanged.
            img.setTag(R.id.load_sticker_msg_id, glideDisplayInfo.msgId);
            final boolean finalIsFile = mIsFile;
            mLoader.listener(new RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                            // Failure goes only to backCallback and the id is not added to
                            // pendingMsgIds, so no completion event follows for loads started on
                            // this path.
                            if (img.getTag(R.id.load_sticker_msg_id) != null && img.getTag(R.id.load_sticker_msg_id).equals(glideDisplayInfo.msgId) && backCallback != null) {
                                backCallback.onCallback(finalIsFile);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            if (img.getTag(R.id.load_sticker_msg_id) != null && img.getTag(R.id.load_sticker_msg_id).equals(glideDisplayInfo.msgId)) {
                                img.setImageDrawable(resource);
                                if (resource.isAnimated()) {
                                    resource.setLoopCount(-1);
                                    resource.start();
                                }
                            }
                            return true;
                        }
                    }
            ).into(img);
            // gifTypeView is hidden right away here, since either url's file is already cached or
            // the sticker is not a GIF.
            if (glideDisplayInfo.gifTypeView != null) {
                glideDisplayInfo.gifTypeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sticker load that always tags img with url and msgId and, on success, completes the
     * pendingMsgIds cycle started by loadStickerImage failures; it reports nothing on failure.
     */
    public static void loadStickerWithEvent(Context context, final ImageView img, String filePath, String url, final GlideDisplayInfo glideDisplayInfo) {
        if (!isContextAlive(context)) return;
        com.bumptech.glide.DrawableRequestBuilder<String> mLoader;
        // The radius is set to 0 before any request is built, so the thumbnail gets radius 0 and
        // RoundedCornerTransform receives the updated object; this writes into the caller's
        // GlideDisplayInfo, so a reused info object keeps radius 0 afterwards.
        glideDisplayInfo.radius = 0;
        if (!TextUtils.isEmpty(filePath)) {
            if (filePath.startsWith("http")) {
                File localFile = com.raldetia.mosantim.manager.ImageLoader.getCachedFile(context, filePath);
                if (FileUtils.isExistingFile(localFile)) {
                    mLoader = Glide.with(context).load(url)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                            .thumbnail(buildRoundedRequest(context, localFile.getAbsolutePath(), glideDisplayInfo.radius))
                            .bitmapTransform(new com.bumptech.glide.load.Transformation[] { new RoundedCornerTransform(context, glideDisplayInfo) })
                            .dontAnimate();
                } else {
                    // Uses session_pic_no_load as the placeholder where loadStickerImage uses the
                    // 9-patch.
                    mLoader = Glide.with(context).load(url)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                            .placeholder(R.mipmap.session_pic_no_load)
                            .bitmapTransform(new com.bumptech.glide.load.Transformation[] { new RoundedCornerTransform(context, glideDisplayInfo) })
                            .dontAnimate();
                }
            } else {
                mLoader = Glide.with(context).load(url)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                        .thumbnail(buildRoundedRequest(context, filePath, glideDisplayInfo.radius))
                        .bitmapTransform(new com.bumptech.glide.load.Transformation[] { new RoundedCornerTransform(context, glideDisplayInfo) })
                        .dontAnimate();
            }
        } else {
            mLoader = Glide.with(context).load(url)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                    .placeholder(R.mipmap.session_pic_no_load)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[] { new RoundedCornerTransform(context, glideDisplayInfo) })
                    .dontAnimate();
        }
        if (glideDisplayInfo.displayWidth > 0 && glideDisplayInfo.displayHeight > 0) {
            mLoader.override(glideDisplayInfo.displayWidth, glideDisplayInfo.displayHeight);
        }

        // The tags are set before into(img) so they are already in place if a memory-cached result
        // reaches the listener at once.
        img.setTag(R.id.sticker_gif_url, url);
        img.setTag(R.id.load_sticker_msg_id, glideDisplayInfo.msgId);
        mLoader.listener(new RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (img.getTag(R.id.sticker_gif_url) != null && model == img.getTag(R.id.sticker_gif_url)) {
                            Object tag = img.getTag(R.id.load_sticker_msg_id);
                            // 之前加载失败过的贴纸，加载完成后发送事件
                            if (tag != null && pendingMsgIds.contains(tag)) {
                                // Post comes before remove, so each recorded failure yields one
                                // event on the next matching success, and later successes find the
                                // id gone.
                                RxBus.getInstance().post(new StickerLoadCompleteEvent((String) tag));
                                pendingMsgIds.remove(tag);
                            }
                            img.setImageDrawable(resource);
                            if (resource.isAnimated()) {
                                resource.setLoopCount(-1);
                                resource.start();
                            }
                        }
                        // True is returned even for a stale model, so such results never reach img
                        // through the target.
                        return true;
                    }
                }
        ).into(img);
    }

    /**
     * Shows a cached copy of localPath as the placeholder while url loads; without one, the
     * placeholder depends on groupType.
     */
    public static void loadHeaderPreview(Context context, final ImageView img, String localPath, String url, int groupType) {
        if (!isContextAlive(context)) return;
        // localPath is looked up as a Glide disk cache key, not opened as a file path.
        File localFile = com.raldetia.mosantim.manager.ImageLoader.getCachedFile(context, localPath);
        if (FileUtils.isExistingFile(localFile)) {
            // Drawable.createFromPath decodes the cached file on the calling thread to build the
            // placeholder before the request starts.
            Glide.with(context).load(url)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .placeholder(Drawable.createFromPath(localFile.getAbsolutePath()))
                    .into(img);
        } else {
            // Values 0, 1 and 2 pick ic_header_preview, ic_group_header_preview and
            // ic_channel_header_preview; any other value starts no request and leaves img as it
            // was.
            if (groupType == 0) {
                Glide.with(context).load(url)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .placeholder(R.mipmap.ic_header_preview)
                        .into(img);
            } else if (groupType == 1) {
                Glide.with(context).load(url)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .placeholder(R.mipmap.ic_group_header_preview)
                        .into(img);
            } else if (groupType == 2) {
                Glide.with(context).load(url)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                        .dontAnimate()
                        .placeholder(R.mipmap.ic_channel_header_preview)
                        .into(img);
            }
        }
    }

    /**
     * Dialog variant of loadHeaderPreview: it decodes as a Bitmap with a cross-fade and gives
     * every groupType other than 0 the group placeholder.
     */
    public static void loadDialogHeader(Context context, final ImageView img, String localPath, String url, int groupType) {
        if (!isContextAlive(context)) return;
        File localFile = com.raldetia.mosantim.manager.ImageLoader.getCachedFile(context, localPath);
        if (FileUtils.isExistingFile(localFile)) {
            // asBitmap makes a GIF source show as a static bitmap of its first frame.
            Glide.with(context).load(url)
                    .asBitmap()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                    .crossFade()
                    .placeholder(Drawable.createFromPath(localFile.getAbsolutePath()))
                    .into(img);
        } else {
            if (groupType == 0) {
                Glide.with(context).load(url)
                        .asBitmap()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                        .crossFade()
                        .placeholder(R.mipmap.dialog_friend_default_header)
                        .into(img);
            } else {
                Glide.with(context).load(url)
                        .asBitmap()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                        .crossFade()
                        .placeholder(R.mipmap.dialog_group_default_header)
                        .into(img);
            }
        }
    }

    /**
     * Shortcut with ensureSource false, so nothing is written to disk.
     */
    public static void loadBytes(Context context, final ImageView img, byte[] bytes) {
        loadBytesOptionalSource(context, img, bytes, false);
    }

    /**
     * ensureSource true switches from NONE to SOURCE, so the original data is kept in Glide's disk
     * cache.
     */
    public static void loadBytesOptionalSource(Context context, ImageView img, byte[] imgByte, boolean ensureSource) {
        if (!isContextAlive(context)) return;
        Glide.with(context).load(imgByte)
                .diskCacheStrategy(ensureSource ? com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE : com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .dontAnimate().into(img);
    }

    /**
     * URL counterpart of loadBytesOptionalSource.
     */
    public static void loadUrlOptionalSource(Context context, ImageView img, String url, boolean ensureSource) {
        if (!isContextAlive(context)) return;
        Glide.with(context).load(url)
                .diskCacheStrategy(ensureSource ? com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE : com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .dontAnimate()
                .into(img);
    }

    /**
     * Binds the request to img through into(), so a later load into img clears this one, unlike
     * the preload variants.
     */
    public static void loadBytesWithDrawableDirect(Context context, final ImageView img, byte[] bytes, Drawable mDef) {
        if (!isContextAlive(context)) return;
        Glide.with(context).load(bytes).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).dontAnimate().placeholder(mDef).into(img);
    }

    /**
     * Preload variant with a caller placeholder; the listener sets the result on img and returns
     * true as in loadBytesDefault.
     */
    public static void loadBytesWithDrawableCallback(Context context, final ImageView img, byte[] bytes, Drawable mDef, boolean ensureSource) {
        if (!isContextAlive(context)) return;
        Glide.with(context).load(bytes)
                .diskCacheStrategy(ensureSource ? com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE : com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .placeholder(mDef).listener(new RequestListener<byte[], com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, byte[] model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, byte[] model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        img.setImageDrawable(resource.getCurrent());
                        return true;
                    }
                }).preload();
    }

    /**
     * URL twin of loadBytesWithDrawableCallback.
     */
    public static void loadUrlWithDrawable(Context context, final ImageView img, String url, Drawable mDef, boolean ensureSource) {
        if (!isContextAlive(context)) return;
        Glide.with(context).load(url)
                .diskCacheStrategy(ensureSource ? com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE : com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .placeholder(mDef).listener(new RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        img.setImageDrawable(resource.getCurrent());
                        return true;
                    }
                }).preload();
    }

    /**
     * Same preload-and-listener flow with no placeholder at all.
     */
    public static void loadBytesWithCallback(Context context, final ImageView img, byte[] bytes, boolean ensureSource) {
        if (!isContextAlive(context)) return;
        Glide.with(context).load(bytes)
                .diskCacheStrategy(ensureSource ? com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE : com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .listener(new RequestListener<byte[], com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, byte[] model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, byte[] model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        img.setImageDrawable(resource.getCurrent());
                        return true;
                    }
                }).preload();
    }

    /**
     * The id is boxed to Integer so Glide treats it as a resource id; -1 as maxLoopCount makes an
     * animated resource loop forever in GlideDrawableImageViewTarget.
     */
    public static void loadResourceId(Context context, ImageView img, int id) {
        if (!isContextAlive(context)) return;
        Glide.with(context).load(Integer.valueOf(id)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .into(new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(img, -1));
    }

    //检查缓存文件是否准备就绪
    public static boolean isCachedFileReady(Context context, String cacheKeyUrl) {
        // Only a regular existing file counts; a null from getCachedFile (empty key, null context
        // or no entry) gives false.
        File file = getCachedFile(context, cacheKeyUrl);
        return file != null && file.exists() && file.isFile(); // 确保是文件
    }

    //从 Glide 的缓存中获取文件
    public static File getCachedFile(Context context, String cacheKeyUrl) {
        // A null or empty key, or a null context, returns null before the cache is touched.
        if (TextUtils.isEmpty(cacheKeyUrl) || context == null) return null;

        // Opens Glide's disk cache wrapper over the photo cache directory, capped at 250 × 1024 ×
        // 1024 = 262,144,000 bytes, and asks for the entry keyed by the url with an empty
        // signature; get returns null when there is no entry.
        return com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper.get(Glide.getPhotoCacheDir(context), MAX_DISK_CACHE_SIZE)
                .get(new CacheKey(cacheKeyUrl, com.bumptech.glide.signature.EmptySignature.obtain()));
    }

    /**
     * Builds the thumbnail request for a local path using transform with the given radius; the
     * sticker loaders pass it to thumbnail() so it shows until the main url request finishes.
     */
    private static com.bumptech.glide.DrawableRequestBuilder<String> buildRoundedRequest(Context context, String path, int radius) {
        return Glide.with(context)
                .load(path)
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new RoundedCornerTransform(context, radius)});
    }
}
