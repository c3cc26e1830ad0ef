/*
 * Abstract Parcelable base for message content types such as TipsMessage; it declares only a log
 * tag.
 */
package com.raldetia.mosantim.bean;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
    private static final String TAG = "MessageContent";
}
