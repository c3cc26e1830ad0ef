/*
 * Sends one ping per second, the first after one second, each with an 800 ms timeout, and hands
 * each result straight to the caller's listener. It keeps running until stop is called or a ping
 * throws. start and stop synchronize on the instance, so a restart cancels the old schedule before
 * setting the new one.
 */
package com.raldetia.im.net.SystemPing;

import android.os.SystemClock;

import com.raldetia.im.sdk.callback.RequestCallback;
import com.raldetia.im.socket.send.SenderApi;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class UniformPingStrategy implements IPingStrategy {

	private static final long PERIOD = 1000;
	private static final long SINGLE_OVERTIME = 800;
	private static final long MAX_OVERTIME = -1;
	private long startTime;
	private ScheduledFuture<?> future;
	/**
	 * Static, so all instances share one scheduling thread.
	 */
	private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();

	@Override
	public synchronized void start(final SenderApi sendInner, final RequestCallback listener) {
		stop();
		startTime = SystemClock.elapsedRealtime();
		// Holds this schedule's own future for the task to compare against. If start has since
		// replaced the future, a failing old task skips stop and leaves the newer schedule
		// running.
		final ScheduledFuture<?>[] self = new ScheduledFuture<?>[1];
		future = self[0] = timer.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				try {
					SystemClock.elapsedRealtime();
					sendInner.ping(SINGLE_OVERTIME, listener);
				} catch (Exception e) {
					e.printStackTrace();
					synchronized (UniformPingStrategy.this) {
						if (future == self[0]) {
							stop();
						}
					}
					if (listener != null) {
						listener.onError(e.getMessage());
					}
				}
			}
		}, PERIOD, PERIOD, TimeUnit.MILLISECONDS);
	}

	@Override
	public synchronized void stop() {
		if (future != null) {
			future.cancel(true);
			future = null;
		}
	}
}
