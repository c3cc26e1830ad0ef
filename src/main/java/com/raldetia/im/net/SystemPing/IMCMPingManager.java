/*
 * Keeps at most one ping strategy. It is created lazily by the first startPing from the requested
 * type and reused until stopPing stops it and clears it. A type that is neither constant creates
 * nothing, so the call has no effect.
 */
package com.raldetia.im.net.SystemPing;

import com.raldetia.im.sdk.callback.RequestCallback;
import com.raldetia.im.socket.send.SenderApi;

public class IMCMPingManager {

	private SenderApi sendInner;
	private IPingStrategy pingStrategy;

	public IMCMPingManager(SenderApi sendInner) {
		this.sendInner = sendInner;
	}

	public void startPing(@PingStrategyType int type, RequestCallback listener) {
		// The type is ignored while a strategy exists. Calling startPing(SPECIAL_PING) after a
		// uniform start, without stopPing in between, restarts the uniform strategy.
		if (pingStrategy == null) {
			if (type == PingStrategyType.UNIFORM_PING) {
				pingStrategy = new UniformPingStrategy();
			} else if (type == PingStrategyType.SPECIAL_PING) {
				pingStrategy = new SpecialPingStrategy();
			}
		}
		if (pingStrategy != null) {
			pingStrategy.start(sendInner, listener);
		}
	}

	public void stopPing() {
		stop();
	}

	private void stop() {
		if (pingStrategy != null) {
			pingStrategy.stop();
			pingStrategy = null;
		}
	}
}
