/*
 * Chooses a retry delay of 8 or 16 seconds from the current network status read through
 * NetworkUtils.
 */
package com.raldetia.im.socket.retry;

import android.content.Context;

import com.raldetia.im.common.event.NetworkEvent;
import com.raldetia.im.common.network.NetworkUtils;
import com.raldetia.im.socket.packet.AbstractImPacket;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * description: 根据网络决定现在重连时间
 */
public class NetworkAwareRetryPolicy implements RetryPolicy {

	/**
	 * Held weakly so the policy does not keep the Context alive.
	 */
	private WeakReference<Context> contextRef;

	public NetworkAwareRetryPolicy(Context context) {
		this.contextRef = new WeakReference<>(context);
	}

	@Override
	public int getRetryDelay(AbstractImPacket packet) {
		final Context context = contextRef.get();

		if (context != null) {
			NetworkEvent event = NetworkUtils.getNetworkEvent(context);
			// 网络状态为 5 或 2 时使用较短的重试间隔
			if (5 == event.getStatus()
					|| 2 == event.getStatus()) {
				return 8;
			}
		}

		// Also reached when the Context has been collected, so a lost context gives the longer
		// 16-second delay.
		return 16;
	}

	@Override
	public TimeUnit getTimeUnit() {
		return TimeUnit.SECONDS;
	}
}
