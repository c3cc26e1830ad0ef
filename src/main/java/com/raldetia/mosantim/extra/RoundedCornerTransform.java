/*
 * Glide bitmap transformation that scales the source to the output width and draws it into a
 * rounded rectangle. The corner radius is given in dp and converted to pixels with the system
 * display density. A positive display width or height from the constructor overrides the size
 * Glide requests. getId folds the radius, the display size and the gif flag into the cache key, so
 * transforms with different settings do not share cached results.
 */
package com.raldetia.mosantim.extra;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.raldetia.mosantim.bean.GlideDisplayInfo;
import com.raldetia.mosantim.utils.BitmapUtils;

/**
 * 圆角图片变换
 */
public class RoundedCornerTransform extends BitmapTransformation {
	
	private float radius = 0f;
	private boolean isGif = false;
	private int displayWidth;
	private int displayHeight;

	public RoundedCornerTransform(Context context, int pixel) {
		super(context);
		// Example: 4 dp at a density of 2.0 gives an 8 px radius.
		this.radius = Resources.getSystem().getDisplayMetrics().density * pixel;
	}
	
	public RoundedCornerTransform(Context context, int pixel, boolean isGif, int displayWidth, int displayHeight) {
		super(context);
		this.radius = Resources.getSystem().getDisplayMetrics().density * pixel;
		this.isGif = isGif;
		this.displayWidth = displayWidth;
		this.displayHeight = displayHeight;
	}
	
	public RoundedCornerTransform(Context context, GlideDisplayInfo info) {
		super(context);
		this.radius = Resources.getSystem().getDisplayMetrics().density * info.radius;
		this.isGif = info.isGif;
		this.displayWidth = info.displayWidth;
		this.displayHeight = info.displayHeight;
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
	    outWidth = displayWidth > 0 ? displayWidth : outWidth;
	    outHeight = displayHeight > 0 ? displayHeight : outHeight;
	    return roundBitmap(pool, toTransform, outWidth, outHeight);
	}
	
	/**
	 * 图片圆角处理，按宽度等比缩放后绘制圆角矩形
	 * @param pool 位图池
	 * @param source 原图
	 * @param outWidth 输出宽度
	 * @param outHeight 输出高度
	 * @return 圆角图片，原图为空时返回null
	 */
	private Bitmap roundBitmap(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
		if (source == null) {
			return null;
		}
		// Scaling is by width only: a 200 px wide source drawn at 100 px wide gets scale 0.5, so
		// its height also halves regardless of outHeight. If the scaled image is shorter than the
		// output, the CLAMP shader stretches its edge pixels.
		float scale = outWidth / (float) source.getWidth();
		source = BitmapUtils.scaleBitmap(source, scale, false);
		Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
		if (result == null) {
			result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
		paint.setAntiAlias(true);
		canvas.drawRoundRect(new RectF(0f, 0f, outWidth, outHeight), radius, radius, paint);
		return result;
	}

	@Override
	public String getId() {
		// The cache id depends on the class, the rounded radius, the display size and isGif.
		return getClass().getName() + Math.round(radius) + "_" + displayWidth + "x" + displayHeight + "_" + isGif;
	}

}
