/*
 * Receives the device push token from the Huawei push agent, logs it and stores it in the IM
 * client's push-token holder.
 */
package com.lorlario.kimi.receiver;

import android.content.Context;
import android.os.Bundle;

import com.huawei.android.pushagent.api.PushEventReceiver;
import com.raldetia.im.sdk.IMClient;
import com.raldetia.log.Logger;

public class HuaWeiReceiver extends PushEventReceiver {

	@Override
	public void onToken(Context context, String token, Bundle bundle) {
		Logger.debug("华为" + "token=" + token);
		// Exceptions raised while storing the token are printed and not rethrown.
		try {
			IMClient.getInstance().getPushTokens().setHuaweiToken(token);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
