package com.raldetia.mosantim.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.raldetia.encrypt.Base64Utils;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.manager.AccountManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片尺寸、格式、压缩和保存
 */
public class BitmapUtils {

    /**
     * Largest side of an image compressed for sending.
     */
    private static final int MAX_SEND_SIZE_PX = 1280;

    /**
     * {width, height} read from the file header without decoding the pixels.
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    public static long getFileSize(String path) {
        return new File(path).length();
    }

    public static boolean isGifFile(String path) {
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(path)) {
            return in.read(head) == 4 && isGifBytes(head);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean isGifBytes(byte[] bytes) {
        return bytes != null && bytes.length >= 4
                && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F' && bytes[3] == '8';
    }

    /**
     * One side three or more times the other. Null or empty sizes are not long.
     */
    public static boolean isLongImageSize(int[] size) {
        if (size == null || size.length < 2 || size[0] <= 0 || size[1] <= 0) {
            return false;
        }
        return size[1] >= size[0] * 3 || size[0] >= size[1] * 3;
    }

    public static boolean isLongImage(String path) {
        return isLongImageSize(getImageSize(path));
    }

    public static boolean compressImageFile(String src, String dest) {
        return compressImageFile(src, dest, MAX_SEND_SIZE_PX);
    }

    /**
     * Scales the image so neither side is over maxSize px and writes it as a JPEG. src and dest
     * may be the same path.
     */
    public static boolean compressImageFile(String src, String dest, int maxSize) {
        int[] size = getImageSize(src);
        if (size[0] <= 0 || size[1] <= 0) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        int longSide = Math.max(size[0], size[1]);
        while (longSide / (options.inSampleSize * 2) >= maxSize) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        if (bitmap == null) {
            return false;
        }
        float scale = (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            bitmap = scaleBitmap(bitmap, scale);
        }
        String saved = saveBitmapAsJpeg(bitmap, dest);
        bitmap.recycle();
        return saved != null;
    }

    /**
     * Compresses into a new file for upload; its path, or null when compression fails.
     */
    public static String compressForUpload(String path) {
        String dest = FilePathUtils.randomImagePath(AccountManager.getInstance().getUserId());
        return compressImageFile(path, dest) ? dest : null;
    }

    /**
     * Writes a JPEG at quality 80 and returns path, or null for a null bitmap or a failed write.
     */
    public static String saveBitmapAsJpeg(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out) ? path : null;
        } catch (IOException e) {
            Logger.error("saveBitmapAsJpeg:" + e.getMessage());
            return null;
        }
    }

    public static Bitmap scaleBitmap(Bitmap source, float scale) {
        return scaleBitmap(source, scale, true);
    }

    /**
     * With recycleSource the source is recycled once a new bitmap is made.
     */
    public static Bitmap scaleBitmap(Bitmap source, float scale, boolean recycleSource) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap scaled = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        if (recycleSource && scaled != source) {
            source.recycle();
        }
        return scaled;
    }

    /**
     * The file's bytes in Base64, or null when it can't be read.
     */
    public static String encodeFileToBase64(String path) {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return Base64Utils.encode(data);
        } catch (IOException e) {
            Logger.error("encodeFileToBase64:" + e.getMessage());
            return null;
        }
    }

    public static boolean decodeBase64ToFile(String data, String path) {
        try {
            byte[] bytes = Base64Utils.decode(data);
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            Logger.error("decodeBase64ToFile:" + e.getMessage());
            return false;
        }
    }
}
