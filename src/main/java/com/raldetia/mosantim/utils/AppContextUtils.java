/*
 * Static shortcuts to the application-wide Context from AndroidApplication, covering string,
 * dimension and color resource lookups and main-thread scheduling through the application's main
 * Handler. Every resource getter resolves through getAppContext(), so these methods work from code
 * that has no Activity. The paired names (getResString, getDimenPixelSize, getResColor) are plain
 * aliases of the shorter getters. copyToClipboard is the only method that takes an explicit
 * Context, and it uses that Context both for the clipboard service and for the confirmation toast.
 */
package com.raldetia.mosantim.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.R;

/**
 * 获取全局上下文
 */
public class AppContextUtils {
	
	public static Context getAppContext() {
		return AndroidApplication.getContext();
	}

	public static Resources getAppResources() {
		return getAppContext().getResources();
	}
	
	public static String getString(int resId) {
		return getAppResources().getString(resId);
	}

	public static String getResString(int resId) {
		return getString(resId);
	}

	public static String getString(int resId, Object... formatArgs) {
		return getAppResources().getString(resId, formatArgs);
	}
	
	public static int getDimensionPixelSize(int resId) {
		return getAppResources().getDimensionPixelSize(resId);
	}

	public static int getDimenPixelSize(int resId) {
		return getDimensionPixelSize(resId);
	}
	
	public static int getColor(int resId) {
		return getAppResources().getColor(resId);
	}

	public static int getResColor(int resId) {
		return getColor(resId);
	}

	/**
	 * 获取主线程handler
	 */
	public static Handler getMainHandler() {
		return AndroidApplication.getMainHandler();
	}

	/**
	 * 在主线程中执行
	 */
	public static void runOnUiThread(Runnable r) {  
        // Comparing loopers tells whether the caller is on the main thread. A thread without a
        // looper gets null here, so it takes the post branch.
        Looper mainLooper = Looper.getMainLooper();  
        Looper curLooper = Looper.myLooper();  
        if (curLooper == mainLooper) {  
            // On the main thread the task runs synchronously, before this method returns, rather
            // than as a later message.
            r.run();  
        } else {
            getMainHandler().post(r);
        }  
    }

	/**
	 * 在主线程中执行,并指定延迟时间
	 */
	public static void postDelayed(Runnable r, int delayMillis) {
		getMainHandler().postDelayed(r, delayMillis);
	}

	/**
	 * 移除待执行的任务
	 */
	public static void removeCallbacks(Runnable r) {
		// Only pending posts of this same Runnable instance are removed, and a task that has
		// already started is unaffected.
		getMainHandler().removeCallbacks(r);
	}

	/**
	 * 复制文本到剪切板
	 */
	public static void copyToClipboard(Context context, CharSequence copyText) {
		ClipboardManager copyManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		copyManager.setText(copyText);
		ToastUtils.showToast(context, R.string.session_text_copy_complete);
	}
}
