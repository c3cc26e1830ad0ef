package com.raldetia.mosantim.manager;

/**
 * 应用通知设置信息的管理接口。
 */
public interface NotifySettings extends PreferenceStore {
	/**
	 * 推送的全局开关
	 */
	boolean isNotifyEnabled();

	/**
	 * 设置推送的全局开关
	 *
	 * @param enabled 是否开启推送
	 */
	void setNotifyEnabled(boolean enabled);

	/**
	 * SettingsManager reads this from the account's user info, not from the preference store.
	 */
	boolean isNewMsgNotice();
}
