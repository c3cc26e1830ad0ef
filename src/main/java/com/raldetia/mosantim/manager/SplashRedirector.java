package com.raldetia.mosantim.manager;

import android.app.Activity;
import android.content.Intent;

import com.raldetia.mosantim.module.extension.SendShareActivity;
import com.raldetia.mosantim.module.home.SplashActivity;

/**
 * Sends a screen that the system restores in a fresh process back through the splash, which does
 * the start-up work the other screens rely on.
 */
public class SplashRedirector {

    /**
     * Set by the splash screen once this process has passed through it.
     */
    public static boolean splashPassed;

    /**
     * False when the activity was closed and the splash started in its place. A share from
     * another app keeps its screen, which opens the splash itself once it has taken the share.
     */
    public static boolean checkActivity(Activity activity) {
        if (splashPassed || activity instanceof SplashActivity || activity instanceof SendShareActivity) {
            return true;
        }
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
        return false;
    }
}
