/*
 * Retries after the same delay for every packet: 25 seconds, unless a delay and unit are given to
 * the constructor.
 */
package com.raldetia.im.socket.retry;

import com.raldetia.im.socket.packet.AbstractImPacket;

import java.util.concurrent.TimeUnit;

/**
 * description: 固定重传
 */

public class FixedRetryPolicy implements RetryPolicy {

	/**
	 * 固定重传 25 s
	 */
	private int delay = 25;
	private TimeUnit timeUnit = TimeUnit.SECONDS;

	public FixedRetryPolicy() {
	}

	public FixedRetryPolicy(long delay, TimeUnit timeUnit) {
		this.delay = (int) delay;
		this.timeUnit = timeUnit;
	}

	/**
	 * Ignores the packet, so its fail count never changes the delay.
	 */
	@Override
	public int getRetryDelay(AbstractImPacket packet) {
		return delay;
	}

	@Override
	public TimeUnit getTimeUnit() {
		return timeUnit;
	}
}
