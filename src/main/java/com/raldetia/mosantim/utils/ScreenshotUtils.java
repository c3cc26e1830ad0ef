package com.raldetia.mosantim.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.raldetia.mosantim.global.StoragePaths;

import java.io.File;

/**
 * 界面截图保存到相册，以及通话记录消息的图标
 */
public class ScreenshotUtils {

    /**
     * Draws the view as it is laid out now and saves it as a JPEG in the album, then asks the
     * media scanner to pick it up.
     */
    public static String saveViewAsImage(Context context, View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        String path = StoragePaths.getAlbumDir(context) + File.separator + System.currentTimeMillis() + ".jpg";
        path = BitmapUtils.saveBitmapAsJpeg(bitmap, path);
        bitmap.recycle();
        if (path != null) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
        }
        return path;
    }

    /**
     * Own messages carry the icon after the text.
     */
    public static void setSendIcon(TextView textView, int resId) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    public static void setReceiveIcon(TextView textView, int resId) {
        textView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }
}
