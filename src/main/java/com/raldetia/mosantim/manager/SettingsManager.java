package com.raldetia.mosantim.manager;

import android.content.Context;

/**
 * 应用通知设置信息的管理类。
 */
public class SettingsManager implements NotifySettings {

    /**
     * Hide mode. Defaults to false on every new instance, so hide mode is off after each start.
     */
    protected boolean hideMode;// 这个标志只保存在内存中
    private PreferenceStore store;

    public SettingsManager(Context context) {
        // Every setting except hide mode and the new-message notice goes through this store.
        store = new PreferenceSettings(context);
    }

    /**
     * 是否处于隐藏模式
     */
    @Override
    public boolean isHideMode() {
        return hideMode;
    }

    /**
     * 进入或退出隐藏模式
     *
     * @param enabled 是否处于隐藏模式
     */
    @Override
    public void setHideMode(boolean enabled) {
        this.hideMode = enabled;
    }

    /**
     * 是否开启了推送声音。
     */
    @Override
    public boolean isSound() {
        return store.isSound();
    }

    @Override
    public void setSound(boolean sound) {
        store.setSound(sound);
    }

    @Override
    public boolean isVibrate() {
        return store.isVibrate();
    }

    @Override
    public void setVibrate(boolean vibrate) {
        store.setVibrate(vibrate);
    }

    @Override
    public boolean isInCallSound() {
        return store.isInCallSound();
    }

    @Override
    public boolean isInCallVibrate() {
        return store.isInCallVibrate();
    }

    @Override
    public boolean isReadReceiptEnabled() {
        return store.isReadReceiptEnabled();
    }

    @Override
    public boolean isSessionReadReceiptEnabled(String sessionId) {
        // A session's read receipts count only while read receipts are enabled app-wide. Turning
        // them off makes every session report false, but the stored per-session values are kept.
        return store.isSessionReadReceiptEnabled(sessionId) && store.isReadReceiptEnabled();
    }

    @Override
    public void setReadReceiptEnabled(boolean enabled) {
        store.setReadReceiptEnabled(enabled);
    }

    @Override
    public void setSessionReadReceiptEnabled(String sessionId, boolean enabled) {
        store.setSessionReadReceiptEnabled(sessionId, enabled);
    }

    @Override
    public boolean isNewMsgNotice() {
        // Read from the logged-in account on each call. It is never cached or written here.
        return AccountManager.getInstance().getUserInfo().isNoticeNewMsg();
    }
}
