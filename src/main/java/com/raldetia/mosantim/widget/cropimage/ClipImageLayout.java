/*
 * Stacks a zoomable image view under a crop-border overlay, both filling this layout, and gives
 * the image view the size and position of a square crop window centred on the screen. The window
 * side is 270 dp converted to pixels, and each padding is half the space left over along that
 * axis. After the first layout pass, a posted task recomputes the vertical padding from this
 * layout's measured height. Images arrive as a bitmap or through Glide with disk caching turned
 * off, and clip() returns the image view's cropped result.
 */
package com.raldetia.mosantim.widget.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raldetia.mosantim.manager.ImageLoader;
import com.raldetia.mosantim.utils.SystemUtils;

public class ClipImageLayout extends RelativeLayout
{
    private static final int CIRCLE_CRIP_HEIGHT = 270;

    private ClipZoomImageView mZoomImageView;
    private ClipImageBorderView mClipImageView;


    private int mHorizontalPadding;
    private int mVerticalPadding;


    public ClipImageLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mZoomImageView = new ClipZoomImageView(context);
        mClipImageView = new ClipImageBorderView(context);
        android.widget.RelativeLayout.LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Added before the border view so the overlay draws above the image.
        this.addView(mZoomImageView, lp);
        this.addView(mClipImageView, lp);

        int cropWidth = CIRCLE_CRIP_HEIGHT;
        cropWidth = SystemUtils.dpToPx(cropWidth);
        // Example: a 1080 px wide screen at density 3 gives 270 dp = 810 px, so the padding is
        // (1080 - 810) / 2 = 135 px.
        mHorizontalPadding = (SystemUtils.getScreenWidth(context) - cropWidth) / 2;
        mVerticalPadding = (SystemUtils.getScreenHeight(context) - cropWidth) / 2;

        final int clipRectWidth = cropWidth;

        // Runs after layout, when getHeight() is known, so the vertical centring follows this
        // layout's height rather than the full screen height.
        post(new Runnable() {
            @Override
            public void run() {
                mZoomImageView.setHorizontalPadding(mHorizontalPadding);
                mZoomImageView.setVerticalPadding((getHeight() - clipRectWidth) / 2);
            }
        });

        mZoomImageView.setHorizontalPadding(mHorizontalPadding);
        mZoomImageView.setVerticalPadding(mVerticalPadding);
        mZoomImageView.setClipRectWidth(cropWidth);
    }

    public void setBitmap(Bitmap bitmap)
    {
        mZoomImageView.setImageBitmap(bitmap);
    }

    public void setBitmapWithGlide(byte[] bitmap)
    {
        // Returns without loading when ImageLoader reports the context as not alive.
        if (!ImageLoader.isContextAlive(getContext()))
        {
            return;
        }

        Glide.with(getContext()).load(bitmap).diskCacheStrategy(DiskCacheStrategy.NONE).into(mZoomImageView);
    }

    public void setBitmapWithGlide(String imagePath)
    {
        if (!ImageLoader.isContextAlive(getContext()))
        {
            return;
        }

        Glide.with(getContext()).load(imagePath).diskCacheStrategy(DiskCacheStrategy.NONE).into(mZoomImageView);
    }

    /**
     * 对外公布设置边距的方法
     */
    public void setHorizontalPadding(int mHorizontalPadding)
    {
        // Only updates the field; the image view receives the new value only if this is called
        // before the posted task from the constructor runs.
        this.mHorizontalPadding = mHorizontalPadding;
    }

    /**
     * 裁切图片
     */
    public Bitmap clip()
    {
        return mZoomImageView.onClip();
    }
}
