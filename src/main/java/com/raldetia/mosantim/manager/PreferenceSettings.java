/*
 * Stores per-user notification and read-receipt switches in the private app_setting
 * SharedPreferences file. Every key is a fixed prefix followed by the current user id from
 * AccountManager, so each account on the device keeps its own values. Every getter defaults to
 * true when nothing is stored. Setters use apply(), which updates the in-memory value at once and
 * writes to disk asynchronously.
 */
package com.raldetia.mosantim.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceSettings implements PreferenceStore {


    private SharedPreferences prefs;

    private String prefsName = "app_setting";

    public PreferenceSettings(Context context) {
        // The file name does not depend on the account; the user id goes into the keys instead.
        this.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    @Override
    public void setSound(boolean sound) {
        // Uses the same chat_bell key that isSound reads.
        prefs.edit().putBoolean("chat_bell" + AccountManager.getInstance().getUserId(), sound).apply();
    }

    @Override
    public boolean isVibrate() {
        return prefs.getBoolean("chat_vibrate" + AccountManager.getInstance().getUserId(), true);
    }

    @Override
    public void setVibrate(boolean vibrate) {
        prefs.edit().putBoolean("chat_vibrate" + AccountManager.getInstance().getUserId(), vibrate).apply();
    }

    @Override
    public boolean isInCallSound() {
        return prefs.getBoolean("in_call_bell" + AccountManager.getInstance().getUserId(), true);
    }

    @Override
    public boolean isInCallVibrate() {
        return prefs.getBoolean("in_call_vibrate" + AccountManager.getInstance().getUserId(), true);
    }

    @Override
    public boolean isSound() {
        return prefs.getBoolean("chat_bell" + AccountManager.getInstance().getUserId(), true);
    }

    @Override
    public boolean isReadReceiptEnabled() {
        return prefs.getBoolean("in_read_receipt" + AccountManager.getInstance().getUserId(), true);
    }

    /**
     * Per-conversation read receipts. The key is the prefix, then the conversation id, then the user id.
     */
    @Override
    public boolean isSessionReadReceiptEnabled(String conversationId) {
        return prefs.getBoolean("in_read_receipt" + conversationId + AccountManager.getInstance().getUserId(), true);
    }

    @Override
    public void setReadReceiptEnabled(boolean enabled) {
        prefs.edit().putBoolean("in_read_receipt" + AccountManager.getInstance().getUserId(), enabled).apply();
    }

    @Override
    public void setSessionReadReceiptEnabled(String conversationId, boolean enabled) {
        // Uses the same key as isSessionReadReceiptEnabled; for example, conversation c1 and user
        // u7 give in_read_receiptc1u7.
        prefs.edit().putBoolean("in_read_receipt" + conversationId + AccountManager.getInstance().getUserId(), enabled).apply();
    }
}
