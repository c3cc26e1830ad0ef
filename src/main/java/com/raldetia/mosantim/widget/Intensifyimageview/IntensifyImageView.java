package com.raldetia.mosantim.widget.Intensifyimageview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;

import com.raldetia.mosantim.widget.photoview.PhotoViewAttacher;
import com.raldetia.mosantim.widget.photoview.PhotoView;

/**
 * 长图查看：按宽度铺满、从顶部开始显示，可缩放和拖动。图片按不超过 MAX_SIDE 的边长采样解码。
 */
public class IntensifyImageView extends PhotoView implements IntensifyImage {
    private static final int MAX_SIDE = 4096;

    private OnSingleTapListener singleTapListener;
    private OnLongPressListener longPressListener;

    public IntensifyImageView(Context context) {
        this(context, null);
    }

    public IntensifyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttacher().setFitWidth(true);
        setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (singleTapListener != null) {
                    singleTapListener.onSingleTap(view, true);
                }
            }
        });
        setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (singleTapListener != null) {
                    singleTapListener.onSingleTap(view, false);
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longPressListener != null) {
                    longPressListener.onLongPress(v, true);
                }
                return longPressListener != null;
            }
        });
    }

    public void setOnSingleTapListener(OnSingleTapListener listener) {
        this.singleTapListener = listener;
    }

    public void setOnLongPressListener(OnLongPressListener listener) {
        this.longPressListener = listener;
    }

    public void setImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options);
        options.inJustDecodeBounds = false;
        setImageBitmap(BitmapFactory.decodeFile(path, options));
    }

    public void setImageBytes(byte[] bytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = sampleSize(options);
        options.inJustDecodeBounds = false;
        setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options));
    }

    private static int sampleSize(BitmapFactory.Options options) {
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        return sample;
    }
}
