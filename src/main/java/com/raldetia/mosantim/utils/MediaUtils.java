/*
 * Reads a video file with MediaMetadataRetriever to get its first frame or its duration, or to
 * save a JPEG thumbnail built from that frame. Each reader method opens its own retriever and
 * releases it in finally, so a retriever never outlives the call.
 */
package com.raldetia.mosantim.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

public class MediaUtils {
	public static Bitmap getVideoFrame(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return null;
		}
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(filePath);
			// Asks for the sync frame closest to time 0. An empty path gives null before any
			// retriever is made, and any failure is logged and also ends in null.
			Bitmap bitmap = retriever.getFrameAtTime(0,
					MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			releaseQuietly(retriever);
		}
		return null;
	}

	public static long getVideoDuration(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return 0;
		}
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(filePath);
			String duration = retriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			// The duration metadata is in milliseconds and is floored to whole seconds, so "12345"
			// becomes 12000. A missing value makes Long.valueOf throw, which leads to the return
			// of 0.
			long durationValue = Long.valueOf(duration) / 1000;
			return durationValue * 1000;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			releaseQuietly(retriever);
		}
		return 0;
	}

	private static void releaseQuietly(MediaMetadataRetriever retriever) {
		// Release errors are only logged, so they cannot replace the result already chosen in the
		// caller's try block.
		try {
			retriever.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String saveVideoThumbnail(String filePath, String outputPath) {
		Bitmap bitmap = getVideoFrame(filePath);
		// A null frame is still handed to BitmapUtils, and its return value is passed back as is.
		outputPath = BitmapUtils.saveBitmapAsJpeg(bitmap, outputPath);
		return outputPath;
	}
}
