/*
 * Tracks activities in a static list and, separately, holds a weak reference to whichever one was
 * last set as current. push adds without duplicates and remove drops one. getBottomActivity and
 * getTopActivity read the two ends of the list, and finishAll finishes every activity not already
 * finishing, then empties the list. The is...SessionOpen checks use the weak current reference,
 * not the list, to tell whether a given chat screen is in front.
 */
package com.raldetia.mosantim.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.raldetia.mosantim.module.channel.ChannelSessionActivity;
import com.raldetia.mosantim.module.chats.SessionActivity;
import com.raldetia.mosantim.module.group.GroupSessionActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityStack {
    public ActivityStack() {
    }

    /**
     * Pushing an activity already in the list leaves its position unchanged, so order follows
     * first push.
     */
    public static void push(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }

    }

    public static void setCurrentActivity(Activity activity) {
        // Weak, so an activity set here can be collected after destruction, and getCurrentActivity
        // then returns null.
        topActivityRef = new WeakReference<>(activity);
    }

    public static Activity getBottomActivity() {
        return activities.size() == 0 ? null : activities.get(0);
    }

    public static Activity getCurrentActivity() {
        return topActivityRef == null ? null : topActivityRef.get();
    }

    public static Activity getTopActivity() {
        // Last pushed activity still in the list. It can differ from getCurrentActivity, which
        // follows setCurrentActivity instead.
        return activities.size() == 0 ? null : activities.get(activities.size() - 1);
    }

    public static void remove(Activity activity) {
        ActivityStack.activities.remove(activity);
    }

    public static void finishAll() {
        if (activities.size() != 0) {
            Iterator<Activity> iterator = activities.iterator();

            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                // Skips activities already finishing, so finish is not requested twice.
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }

            // The list is emptied here instead of waiting for each finished activity to call
            // remove.
            activities.clear();
        }
    }

    private static WeakReference<Activity> topActivityRef;
    /**
     * Holds strong references; an activity stays here until remove or finishAll runs.
     */
    public static List<Activity> activities = new ArrayList<>();

    public static boolean isGroupSessionOpen(String groupId) {
        Activity topActivity = getCurrentActivity();
        // True only when the current activity is a group session whose group id equals groupId.
        return topActivity instanceof GroupSessionActivity && groupId.equals(((GroupSessionActivity) topActivity).getGroupInfo().getGroupId());
    }

    public static boolean isChannelSessionOpen(String ChannelId) {
        Activity topActivity = getCurrentActivity();
        return topActivity instanceof ChannelSessionActivity && TextUtils.equals(ChannelId, ((ChannelSessionActivity) topActivity).getChannelInfo().getChannelId());
    }

    public static boolean isUserSessionOpen(String userId) {
        Activity topActivity = getCurrentActivity();
        return topActivity instanceof SessionActivity && userId.equals(((SessionActivity) topActivity).getContactInfo().getUserId());
    }
}
