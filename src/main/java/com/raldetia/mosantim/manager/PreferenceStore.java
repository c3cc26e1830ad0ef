package com.raldetia.mosantim.manager;

/**
 * 应用通知设置信息的存储接口。
 */
public interface PreferenceStore {
	/**
	 * 设置某Session的已读回执状态
	 *
	 * @param sessionId 需要控制的session
	 * @param enabled   开启或关闭
	 */
	void setSessionReadReceiptEnabled(String sessionId, boolean enabled);

	/**
	 * 某Session的已读回执状态
	 *
	 * @param sessionId 需要查询的session标志
	 * @return 开启或关闭
	 */
	boolean isSessionReadReceiptEnabled(String sessionId);

	/**
	 * 设置是否开启已读回执
	 *
	 * @param enabled 是否开启已读回执
	 */
	void setReadReceiptEnabled(boolean enabled);

	/**
	 * 设置是否开启推送震动
	 *
	 * @param vibrate 是否推送震动
	 */
	void setVibrate(boolean vibrate);

	/**
	 * 设置是否开启推送声音
	 */
	void setSound(boolean sound);

	/**
	 * 是否开启了推送声音。
	 */
	boolean isSound();

	/**
	 * 是否开启了震动。
	 */
	boolean isVibrate();

	/**
	 * 通话中是否开启了声音。
	 */
	boolean isInCallSound();

	/**
	 * 通话中是否开启了震动。
	 */
	boolean isInCallVibrate();

	/**
	 * 是否开启了已读回执。
	 */
	boolean isReadReceiptEnabled();
}
