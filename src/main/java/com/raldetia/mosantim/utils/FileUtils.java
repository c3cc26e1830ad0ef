package com.raldetia.mosantim.utils;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.google.gson.reflect.TypeToken;
import com.raldetia.json.GsonUtils;
import com.raldetia.log.Logger;
import com.raldetia.mosantim.global.StoragePaths;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 文件读写、复制、类型和大小
 */
public class FileUtils {

    public static boolean isExistingFilePath(String path) {
        return !TextUtils.isEmpty(path) && isExistingFile(new File(path));
    }

    public static boolean isExistingFile(File file) {
        return file != null && file.isFile();
    }

    /**
     * A missing file is not larger than anything.
     */
    public static boolean isFileLargerThan(String path, long size) {
        return isExistingFilePath(path) && new File(path).length() > size;
    }

    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            new File(path).delete();
        }
    }

    public static boolean copyFile(String src, String dest) {
        return copyFile(new File(src), new File(dest));
    }

    /**
     * Missing parent directories of dest are made. Returns false when anything fails.
     */
    public static boolean copyFile(File src, File dest) {
        try (InputStream in = new FileInputStream(src)) {
            return writeStream(in, dest);
        } catch (IOException e) {
            Logger.error("copyFile:" + e.getMessage());
            return false;
        }
    }

    private static boolean writeStream(InputStream in, File dest) throws IOException {
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return true;
    }

    /**
     * For example 512 gives "512B", 1536 gives "1.50KB" and 5242880 gives "5.00MB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024f * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024f * 1024 * 1024));
    }

    /**
     * The part of the name after the last dot, as written; "" when there is none.
     */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String removeFileExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /**
     * Reads the format from the first bytes of the file: gif, png, webp, bmp, otherwise jpg.
     */
    public static String getImageExtension(String path) {
        byte[] head = new byte[12];
        try (InputStream in = new FileInputStream(path)) {
            int n = in.read(head);
            if (n >= 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
                return "gif";
            } else if (n >= 4 && (head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
                return "png";
            } else if (n >= 12 && head[0] == 'R' && head[1] == 'I' && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P') {
                return "webp";
            } else if (n >= 2 && head[0] == 'B' && head[1] == 'M') {
                return "bmp";
            }
        } catch (IOException e) {
            Logger.error("getImageExtension:" + e.getMessage());
        }
        return "jpg";
    }

    /**
     * Directories first, then files, each by name ignoring case. Hidden entries are left out.
     * Null when path is not a readable directory.
     */
    public static List<File> listFilesSorted(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return null;
        }
        List<File> list = new ArrayList<>();
        for (File file : files) {
            if (!file.isHidden()) {
                list.add(file);
            }
        }
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        return list;
    }

    public static File getStorageRootDir(Context context) {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * A file uri gives its path, a media uri its data column; null when no path can be had.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Logger.error("getPathFromUri:" + e.getMessage());
        }
        return null;
    }

    /**
     * Copies the content behind uri into the temp directory, under its display name when the
     * provider gives one, and returns the new path, or null when the copy fails.
     */
    public static String saveUriToFile(Uri uri, String mimeType) {
        Context context = AppContextUtils.getAppContext();
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
                name = name == null ? null : new File(name).getName();
            }
        } catch (Exception e) {
            Logger.error("saveUriToFile:" + e.getMessage());
        }
        if (TextUtils.isEmpty(name)) {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            name = System.currentTimeMillis() + (extension == null ? "" : "." + extension);
        }
        File dest = new File(StoragePaths.getTempDirPath(context), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in != null && writeStream(in, dest) ? dest.getAbsolutePath() : null;
        } catch (IOException e) {
            Logger.error("saveUriToFile:" + e.getMessage());
            return null;
        }
    }

    /**
     * Opens the file with an app of the user's choice, by the type its extension gives.
     */
    public static void openFile(Context context, String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(path).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error("openFile:" + e.getMessage());
        }
    }

    /**
     * The text of an asset; with keepLines each line ends in "\n", otherwise lines are joined.
     * Null when the asset can't be read.
     */
    public static String readAsset(Context context, String name, boolean keepLines) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(name), "UTF-8"))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                if (keepLines) {
                    sb.append('\n');
                }
            }
            return sb.toString();
        } catch (IOException e) {
            Logger.error("readAsset:" + e.getMessage());
            return null;
        }
    }

    public static <T> T fromJsonAsset(Context context, String name, TypeToken<T> type) {
        return GsonUtils.getGson().fromJson(readAsset(context, name, false), type.getType());
    }
}
