/*
 * Lazily created singleton that starts the one-pixel activity from the context given on first use,
 * and later finishes whichever activity setActivity last recorded.
 */
package com.raldetia.mosantim.extra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.raldetia.mosantim.module.extension.SinglePixelActivity;

import java.lang.ref.WeakReference;

/**
 * 启动和结束1像素Activity的单例
 */
public class PixelActivityLauncher {
	
	private static final String TAG = "c";

	private static PixelActivityLauncher instance;
	
	//上下文
	private Context context;
	
	/**
	 * Held weakly, so finishActivity does nothing once the activity has been collected or if none
	 * was ever set.
	 */
	private WeakReference<Activity> activityRef;
	
	private PixelActivityLauncher(Context context) {
		this.context = context;
	}
	
	public static PixelActivityLauncher getInstance(Context context) {
		// The context passed on later calls is ignored; only the first call's context is kept.
		if (instance == null) {
			instance = new PixelActivityLauncher(context);
		}
		return instance;
	}
	/**
	 * 记录当前的像素Activity
	 * @param activity 像素Activity
	 */
	public void setActivity(Activity activity) {
		activityRef = new WeakReference<Activity>(activity);
	}
	/**
	 * 开启像素Activity
	 */
	public void launchPixelActivity() {
		Intent intent = new Intent(context, SinglePixelActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		//用全局ApplicationContext来startActivity需要添加Intent.FLAG_ACTIVITY_NEW_TASK标志
		context.startActivity(intent);
	}
	/**
	 * 结束像素Activity
	 */
	public void finishActivity() {
		if (activityRef != null) {
			Activity activity = activityRef.get();
			if (activity != null) {
				activity.finish();
			}
		}
	}
}
