package com.raldetia.mosantim.global;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.raldetia.eventbus.RxBus;
import com.raldetia.mosantim.rxbus.event.ActivityCreateEvent;
import com.raldetia.mosantim.rxbus.event.AppBackgroundEvent;
import com.raldetia.mosantim.rxbus.event.AppForegroundEvent;
import com.raldetia.mosantim.utils.ActivityStack;

/**
 * Keeps ActivityStack in step with the activities and tells the app when it moves between
 * foreground and background. Registered by AndroidApplication.
 */
public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static int startedCount;
    private static boolean changingConfigurations;

    public static boolean isInBackground() {
        return startedCount == 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStack.push(activity);
        RxBus.getInstance().post(new ActivityCreateEvent());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0 && !changingConfigurations) {
            RxBus.getInstance().post(new AppForegroundEvent());
        }
        changingConfigurations = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityStack.setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Configuration changes stop and restart the same activity; they are not a trip to the
        // background.
        changingConfigurations = activity.isChangingConfigurations();
        if (--startedCount == 0 && !changingConfigurations) {
            RxBus.getInstance().post(new AppBackgroundEvent());
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStack.remove(activity);
    }
}
