/*
 * Arms one timeout for a single packet: start schedules a task on the shared scheduler after the
 * policy's getRetryDelay(packet), in its getTimeUnit(). When it fires, the task calls
 * handler.onSendTimeout(packet, "start") unless the cancelled flag has been set by then. cancel
 * both sets that flag and cancels the pending future, so a task that has already begun running
 * still checks the flag before calling the handler. A null policy falls back to FixedRetryPolicy,
 * and start clears the flag after scheduling, so a cancelled monitor can be started again.
 */
package com.raldetia.im.socket;

import com.raldetia.im.socket.packet.AbstractImPacket;
import com.raldetia.im.socket.retry.FixedRetryPolicy;
import com.raldetia.im.socket.retry.RetryPolicy;
import com.raldetia.im.socket.send.SendCallback;
import com.raldetia.log.Logger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * Calls handler.onSendTimeout after the policy's delay unless cancelled first. Every monitor shares
 * one scheduler thread.
 */
public class AckTimeoutMonitor {
	private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
	private ScheduledFuture<?> timeoutFuture;
	private final AbstractImPacket packet;
	private final RetryPolicy timeoutPolicy;
	private final SendCallback handler;

	/**
	 * cancel may run on a thread other than the scheduler thread that reads this in run; volatile
	 * makes the write visible there.
	 */
	private volatile boolean cancelled = false;

	public AckTimeoutMonitor(AbstractImPacket pack, SendCallback handler, RetryPolicy retryPolicy) {
		this.packet = pack;
		if (retryPolicy == null){
			this.timeoutPolicy = new FixedRetryPolicy();
		} else {
			this.timeoutPolicy = retryPolicy;
		}
		this.handler = handler;
	}


	public void start() {
		Logger.debug("开始发送超时监控 超时时间" + timeoutPolicy.getRetryDelay(packet) + "秒 cmd->0x" + Integer.toHexString(packet.getCmdID()));
		timeoutFuture = scheduler.schedule(new Runnable() {
			@Override
			public void run() {
				Logger.debug("触发超时监控 超时时间" + timeoutPolicy.getRetryDelay(packet) + "秒 cmd->0x" + Integer.toHexString(packet.getCmdID()));
				if (!cancelled) {
					handler.onSendTimeout(packet, "start");
				}
			}
		}, timeoutPolicy.getRetryDelay(packet), timeoutPolicy.getTimeUnit());
		cancelled = false;
	}

	public void cancel() {
		cancelled = true;
		if (timeoutFuture != null) {
			// The lock is the class object, so every monitor shares it; the inner null check stops
			// a second concurrent cancel from using a field the first has already set to null.
			synchronized (AckTimeoutMonitor.class) {
				if (timeoutFuture != null) {
					Logger.debug("取消超时监控 超时时间" + timeoutPolicy.getRetryDelay(packet) + "秒 cmd->0x" + Integer.toHexString(packet.getCmdID()));
					timeoutFuture.cancel(true);
					timeoutFuture = null;
					Logger.debug("取消倒计时--> pack CmdID=0x" + Integer.toHexString(packet.getCmdID()));
				}
			}
		}
	}

}
