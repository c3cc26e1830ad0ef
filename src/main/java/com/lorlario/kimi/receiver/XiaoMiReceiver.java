/*
 * Records state from Xiaomi push callbacks in instance fields. Each callback first logs the raw
 * message. Message callbacks store the content and one routing key. Command callbacks store the
 * registration ID, alias, topic or accepted time window, but only when the command succeeded. A
 * successful register result can reach both onCommandResult and onReceiveRegisterResult, and each
 * of them sets the same mRegId.
 */
package com.lorlario.kimi.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.raldetia.log.Logger;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XiaoMiReceiver extends PushMessageReceiver {

	private long mResultCode = -1;
	private String mReason;
	private String mCommand;
	private String mMessage;
	private String mTopic;
	private String mAlias;
	private String mUserAccount;
	private String mStartTime;
	private String mEndTime;
	private String mRegId;

	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {

		Logger.debug("milog onReceivePassThroughMessage " + message);

		// Only the first non-empty value among topic, alias and user account is stored. The other
		// two fields keep whatever earlier callbacks left in them. Example: a message with an
		// empty topic and alias "a" sets mAlias and leaves mTopic unchanged.
		mMessage = message.getContent();
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		} else if (!TextUtils.isEmpty(message.getUserAccount())) {
			mUserAccount = message.getUserAccount();
		}
	}

	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {

		Logger.debug("milog onNotificationMessageClicked " + message);

		// Same topic, alias, user-account precedence as for pass-through messages.
		mMessage = message.getContent();
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		} else if (!TextUtils.isEmpty(message.getUserAccount())) {
			mUserAccount = message.getUserAccount();
		}
	}

	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {

		Logger.debug("milog onNotificationMessageArrived " + message);

		// Same precedence again; arrival, click and pass-through all overwrite the same fields.
		mMessage = message.getContent();
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		} else if (!TextUtils.isEmpty(message.getUserAccount())) {
			mUserAccount = message.getUserAccount();
		}
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {

		Logger.debug("milog onCommandResult " + message);

		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// A null or short argument list yields null instead of throwing. cmdArg1 needs at least
		// one argument and cmdArg2 needs at least two.
		String cmdArg1 = ((arguments != null && arguments.size() > 0)
				? arguments.get(0)
				: null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1)
				? arguments.get(1)
				: null);
		// Every branch writes its field only when the result code is 0, so a failed command leaves
		// the previous value in place.
		if ("register".equals(command)) {
			if (message.getResultCode() == 0l) {
				mRegId = cmdArg1;
			}
		} else if ("set-alias".equals(command)) {
			if (message.getResultCode() == 0l) {
				mAlias = cmdArg1;
			}

		} else if ("unset-alias".equals(command)) {
			// Unset stores its argument just as set does, so mAlias holds the alias named by the
			// last successful alias command of either kind.
			if (message.getResultCode() == 0l) {
				mAlias = cmdArg1;
			}

		} else if ("subscribe-topic".equals(command)) {
			if (message.getResultCode() == 0l) {
				mTopic = cmdArg1;
			}

		} else if ("unsubscibe-topic".equals(command)) {
			if (message.getResultCode() == 0l) {
				// As with aliases, mTopic ends up holding the topic named by the last successful
				// topic command, whether it subscribed or unsubscribed.
				mTopic = cmdArg1;
			}

		} else if ("accept-time"
				.equals(command)) {
			// accept-time carries two arguments, which are kept as the start and end strings.
			if (message.getResultCode() == 0l) {
				mStartTime = cmdArg1;
				mEndTime = cmdArg2;
			}

		}
	}

	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {

		Logger.debug("milog onReceiveRegisterResult " + message);

		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		String cmdArg1 = ((arguments != null && arguments.size() > 0)
				? arguments.get(0)
				: null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1)
				? arguments.get(1)
				: null);
		// Only a successful register command is handled here; the regId is also logged.
		if ("register".equals(command)) {
			if (message.getResultCode() == 0l) {
				mRegId = cmdArg1;
				Logger.debug("小米regId=" + mRegId);
			}
		}

	}

}
