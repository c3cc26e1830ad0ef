/*
 * Presets the title to the app name and the text to the new-message string for subclasses, leaving
 * ids, type and shouldShow to them.
 */
package com.raldetia.mosantim.notification;

import android.content.Context;

import com.raldetia.mosantim.R;
import com.raldetia.mosantim.global.ServerConfig;

public abstract class BaseNotification extends AppNotification {

    BaseNotification(Context context) {
        super(context);
        this.context = context;
        title = ServerConfig.AppInfo.appName;
        text = context.getResources().getString(R.string.you_have_new_msg);
    }
}
