package com.raldetia.mosantim.manager;

/**
 * 应用通知设置信息的管理接口。
 */
public interface NotifySettings extends PreferenceStore {
	/**
	 * 是否处于隐藏模式
	 */
	boolean isHideMode();

	/**
	 * 进入或退出隐藏模式
	 *
	 * @param enabled 是否处于隐藏模式
	 */
	void setHideMode(boolean enabled);

	/**
	 * SettingsManager reads this from the account's user info, not from the preference store.
	 */
	boolean isNewMsgNotice();
}
