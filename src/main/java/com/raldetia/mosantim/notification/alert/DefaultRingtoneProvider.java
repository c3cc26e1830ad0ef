/*
 * Supplies the system's default notification sound URI, looked up again on each call.
 */
package com.raldetia.mosantim.notification.alert;

import android.media.RingtoneManager;
import android.net.Uri;

/**
 * 提供系统默认的通知铃声
 */
public class DefaultRingtoneProvider implements RingtoneSource{

	/**
	 * 获取铃声资源uri
	 * @return 铃声资源uri
	 */
	@Override
	public Uri getRingtoneUri() {
		return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	}
	
}
