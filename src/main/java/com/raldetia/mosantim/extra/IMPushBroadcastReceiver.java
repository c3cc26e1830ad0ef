/*
 * Turns a matching broadcast into a visible notification plus an alert. onReceive filters by
 * action, then reads an integer type and a string id. handleNotify picks the notification kind
 * from the type: types 1 and 2 look the id up as a contact or a group and pass that record to the
 * app notifier, while types 3 and 4 hand the raw string to request or message notifications and
 * alert the default way. Any other type does nothing.
 */
package com.raldetia.mosantim.extra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raldetia.mosantim.AndroidApplication;
import com.raldetia.mosantim.bean.greenDao.ContactInfo;
import com.raldetia.mosantim.bean.greenDao.GroupInfo;
import com.raldetia.mosantim.notification.ContactNotification;
import com.raldetia.mosantim.notification.GroupNotification;
import com.raldetia.mosantim.notification.NewMessageNotification;
import com.raldetia.mosantim.notification.NewRequestNotification;
import com.raldetia.mosantim.notification.NotificationSender;
import com.raldetia.mosantim.local.utils.ContactInfoDaoUtils;
import com.raldetia.mosantim.local.utils.GroupInfoDaoUtils;

/**
 * 接收推送广播并显示对应的通知
 */
public class IMPushBroadcastReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.lorlario.kimi.ACTION_NOTIFY".equals(action)) {
			// A missing type extra falls back to 1, so the id is then treated as a contact user
			// id.
			int type = intent.getIntExtra("type", 1);
			String data = intent.getStringExtra("userId");
			prepareNotify(context);
			handleNotify(context, type, data);
		}
	}

	private void handleNotify(Context context, int type, String data) {
		switch (type) {
		case 1:
			ContactInfo contactInfo = ContactInfoDaoUtils.getInstance().queryContactByUserId(data);
			NotificationSender.show(context, new ContactNotification(context, contactInfo));
			AndroidApplication.getNotifier().notify(contactInfo);
			break;
			
		case 2:
			GroupInfo groupInfo = GroupInfoDaoUtils.getInstance().queryGroupByGroupId(data);
			NotificationSender.show(context, new GroupNotification(context, groupInfo));
			AndroidApplication.getNotifier().notify(groupInfo);
			break;
			
		case 3:
			NotificationSender.show(context, new NewRequestNotification(context, data));
			AndroidApplication.getNotifier().notifyDefault();
			break;
			
		case 4:
			NotificationSender.show(context, new NewMessageNotification(context, data));
			AndroidApplication.getNotifier().notifyDefault();
			break;
			
		default:
			break;
		}
	}

	private void prepareNotify(Context context) {
	}
}
