/*
 * Lengthens the retry delay as a packet's fail count grows.
 */
package com.raldetia.im.socket.retry;

import com.raldetia.im.socket.packet.AbstractImPacket;

import java.util.concurrent.TimeUnit;

/**
 * description: 逐渐增加
 */
public class ProgressiveRetryPolicy implements RetryPolicy {

	private static final int[] RETRY_DELAYS = {5, 10, 15};

	@Override
	public int getRetryDelay(AbstractImPacket packet) {
		int failCount = packet.getFailTimes();
		// Counts 0 to 2 use the table; from 3 on the delay is failCount times 5, capped at 120. So
		// 3 gives 15, 10 gives 50 and 30 gives 120.
		double delay = Math.min(failCount < RETRY_DELAYS.length ? RETRY_DELAYS[failCount] : failCount * 5, 120);
		return (int) delay;
	}

	@Override
	public TimeUnit getTimeUnit() {
		return TimeUnit.SECONDS;
	}
}
