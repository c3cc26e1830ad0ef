package com.raldetia.mosantim.notification.alert;

import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.manager.NotifySettings;

/**
 * 根据通知设置提供通知标志：第0位响铃，第1位震动
 */
public class NotifyFlagProvider implements NotifyFlagSource{

	private NotifySettings settings;
	
	public NotifyFlagProvider(NotifySettings settings) {
		this.settings = settings;
	}
	
	/**
	 * Returns 0 when new-message notices are off or the source is silent; otherwise bit 0 means
	 * ring and bit 1 means vibrate.
	 */
	@Override
	public int getFlags(Silenceable silenceable) {
		// 不可通知时不设任何标志
		if (!AndroidApplication.settingsManager.isNewMsgNotice()) {
			return 0;
		}
		
		int flags = 0;
		if (!silenceable.isSilent()) {
			if (settings.isSound()) {
				flags |= 1;
			}
			
			if (settings.isVibrate()) {
				flags |= 1 << 1;
			}
		}
		return flags;
	}

}
