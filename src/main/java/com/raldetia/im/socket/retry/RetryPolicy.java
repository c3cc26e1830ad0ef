/*
 * Supplies the delay before a packet is retried, together with its time unit.
 */
package com.raldetia.im.socket.retry;

import com.raldetia.im.socket.packet.AbstractImPacket;

import java.util.concurrent.TimeUnit;

/**
 * description: 重试策略
 */
public interface RetryPolicy {

	/**
	 * 获取重试延迟，单位由 getTimeUnit() 决定
	 */
	int getRetryDelay(AbstractImPacket packet);


	TimeUnit getTimeUnit();
}
