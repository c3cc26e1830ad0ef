/*
 * Reports which activities sit on top of running tasks, using ActivityManager.getRunningTasks, and
 * whether the app is in the background, using AppLifecycleTracker. The task checks compare
 * ComponentName class names with a fully qualified activity name. isAppTopActivity and
 * getSecondTopActivityName also require the caller's own package, and isPackageRunning matches
 * only on a given package.
 */
package com.raldetia.mosantim.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.raldetia.log.Logger;
import com.raldetia.mosantim.global.AppLifecycleTracker;

import java.util.List;

public class TaskUtils {
    public static boolean isTopActivity(Context context, String activityName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is inspected, so the result is true only when that task's top
        // activity class equals activityName, whatever its package.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfos) {
            String topActivity = runningTaskInfo.topActivity.getClassName();
            Logger.debug(topActivity);
            if (topActivity.equals(activityName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAppTopActivity(Context context, String activityName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans every task the system returns and accepts only top activities from this app's
        // package.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(Integer.MAX_VALUE);
        for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfos) {
            ComponentName componentName = runningTaskInfo.topActivity;
            String packageName = componentName.getPackageName();
            String topActivityName = componentName.getClassName();
            if (packageName.equals(context.getPackageName()) && topActivityName.equals(activityName)) {
                return true;
            }
        }

        return false;
    }

    public static String getSecondTopActivityName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at the second task in recency order. The result is null unless at least two tasks
        // are returned and that task's top activity belongs to this package.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(2);
        String topActivityName = null;
        if (runningTaskInfos.size() >= 2) {
            ComponentName componentName = runningTaskInfos.get(1).topActivity;
            String packageName = componentName.getPackageName();
            if (packageName.equals(context.getPackageName())) {
                topActivityName = componentName.getClassName();
            }
        }
        return topActivityName;
    }


    public static boolean isAppBackground() {
        // Both foreground checks read the same tracker flag, and foreground is simply its
        // negation.
        return AppLifecycleTracker.isInBackground();
    }

    public static boolean isAppForeground() {
        return !AppLifecycleTracker.isInBackground();
    }

    public static boolean isPackageRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // True as soon as any returned task has a top activity from packageName. A package whose
        // activities never top a task is not found.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(Integer.MAX_VALUE);
        for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfos) {
            ComponentName componentName = runningTaskInfo.topActivity;
            if (packageName.equals(componentName.getPackageName())) {
                return true;
            }
        }

        return false;
    }
}
