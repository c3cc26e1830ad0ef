package com.raldetia.mosantim.notification.alert;

import android.net.Uri;

/**
 * 铃声提供者
 */
public interface RingtoneSource {

	/**
	 * 获取铃声资源uri
	 * @return 铃声资源uri
	 */
	Uri getRingtoneUri();
}
