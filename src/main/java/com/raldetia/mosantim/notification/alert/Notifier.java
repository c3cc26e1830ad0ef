package com.raldetia.mosantim.notification.alert;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.raldetia.log.Logger;
import com.raldetia.mosantim.utils.TaskUtils;

import java.lang.ref.WeakReference;

/**
 * 通知器，实现新消息通知的机制
 * 
 */
public class Notifier {
	
	/**
	 * 用于节流，避免快速连续的新消息通知行为
	 */
	private static long lastNotifyTime = 0L;
	/**
	 * 作为context的弱引用
	 */
	private WeakReference<Context> contextRef;
	/**
	 * 决定通知行为的标志，即响铃/震动
	 */
	private NotifyFlagSource flagSource;
	/**
	 * 通知的铃声提供者
	 */
	private RingtoneSource ringtoneSource;
	/**
	 * 音频管理器，用于提供铃声模式，即正常/静音/震动
	 */
	private AudioManager audioManager;

	/**
	 * 构造函数，构造一个基本的通知器，配备默认的铃声提供者
	 * 
	 * @param context 上下文
	 * @param flagSource 通知标志来源
	 */
	public Notifier(Context context, NotifyFlagSource flagSource) {
		this.contextRef = new WeakReference<Context>(context);
		this.flagSource = flagSource;
		
		this.ringtoneSource = new DefaultRingtoneProvider();
		
		audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
	}
	
	/**
	 * 默认方式通知
	 */
	public void notifyDefault() {
		notify(new FixedSilence(false));
	}
	
	/**
	 * 符合可消音特征的方式通知
	 * @param silenceable 可消音
	 */
	public void notify(Silenceable silenceable) {
		// The throttle check runs first, so a call then dropped for a null argument or a
		// background app still uses up the one-second slot.
		if(!isThrottled() && (silenceable != null) && !TaskUtils.isAppBackground()) {
			int ringerMode = audioManager.getRingerMode();
			// Masking with 3 keeps only the ring and vibrate bits, so any higher bits are ignored.
			int flags = flagSource.getFlags(silenceable) & 3;
			
			switch (ringerMode) {
			case AudioManager.RINGER_MODE_VIBRATE://震动
				if ((flags & (1<<1)) == (1<<1)) {//振动
					vibrate();
				}
				break;
			case AudioManager.RINGER_MODE_NORMAL://正常
				if ((flags & 1) == 1) {//响铃
					playRingtone();
				}
				if ((flags & (1<<1)) == (1<<1)) {//振动
					vibrate();
				}
				break;
			// Silent mode, or any other ringer mode, gives neither sound nor vibration.
			default:
				break;
			}
		}
	}

	/**
	 * 通知节流，1秒内只通知一次
	 * @return 是否受到了节流干预
	 */
	private boolean isThrottled() {
		// lastNotifyTime is static, so all Notifier instances share one window. Throttled calls
		// don't move it. For example, with calls at 1000, 1800 and 2000 ms, the 1800 call is
		// skipped and the 2000 call passes.
		boolean result = false;
		long now = System.currentTimeMillis();
		// 距上次通知不足1秒时节流
		if (now - lastNotifyTime < 1000) {
			result = true;
		}
		if (!result) {
			lastNotifyTime = now;
		}
		return result;
	}

	/**
	 * 震动
	 */
	private void vibrate() {
		Vibrator vibrator = (Vibrator)contextRef.get().getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			Logger.debug("\u65b0\u6d88\u606f \u9707\u52a8");
			vibrator.vibrate(300);
		}
	}

	/**
	 * 响铃
	 */
	private void playRingtone() {
		// Ringtone errors are printed and swallowed, so a vibrate that follows still runs.
		try {
			Uri notification = ringtoneSource.getRingtoneUri();
			Ringtone r = RingtoneManager.getRingtone(contextRef.get(), notification);
			r.play();
			Logger.debug("\u65b0\u6d88\u606f \u54cd\u94c3");
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
