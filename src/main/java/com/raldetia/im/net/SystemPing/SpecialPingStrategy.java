/*
 * Probes the link with a short burst: five pings sent 800 ms apart, each with an 800 ms timeout.
 * The answers and timeouts are counted, and one combined result is reported once all five have
 * come back. The counters and running flag are written both on the scheduler thread and inside the
 * ping callbacks. The running flag blocks overlapping bursts until a result or an error clears it.
 */
package com.raldetia.im.net.SystemPing;

import android.os.SystemClock;

import com.raldetia.im.sdk.callback.RequestCallback;
import com.raldetia.im.socket.send.SenderApi;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SpecialPingStrategy implements IPingStrategy {

	private int currentNum;
	private boolean isRunning;
	private static final int PACKAGE_NUM = 5;
	private static final int PERIOD = 800;
	private static final long SINGLE_OVERTIME = 800;
	private ScheduledFuture<?> future;
	/**
	 * Static, so every instance of this class queues its ticks on one shared thread.
	 */
	private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
	private long startTime;
	private int onTimeNum;
	private int overTimeNum;
	private int callbackNum;

	@Override
	public void start(final SenderApi sendInner, final RequestCallback listener) {
		// While a burst is in progress a second start is turned away through onError, and the
		// counters are left as they are.
		if (isRunning) {
			listener.onError("running ...");
			return;
		}
		isRunning = true;
		currentNum = 0;
		onTimeNum = 0;
		overTimeNum = 0;
		callbackNum = 0;
		// Cancels a leftover schedule from an earlier burst before a new one replaces the field.
		stop();
		startTime = SystemClock.elapsedRealtime();
		// Ticks at 0, 800, 1600, 2400 and 3200 ms each send one ping. The tick at 4000 ms finds
		// currentNum at 5 and cancels the schedule.
		future = timer.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				try {
					if (currentNum < PACKAGE_NUM) {
						sendInner.ping(SINGLE_OVERTIME, new RequestCallback() {
							@Override
							public void onCallback(long time) {
								onTimeNum++;
								callbackNum++;
								checkResult(listener);
							}

							@Override
							public void overTime() {
								overTimeNum++;
								callbackNum++;
								checkResult(listener);
							}

							// Any ping error ends the burst at once, with no combined result.
							@Override
							public void onError(String errorMsg) {
								isRunning = false;
								SpecialPingStrategy.this.stop();
								if (listener != null) {
									listener.onError(errorMsg);
								}
							}
						});
						currentNum++;
					} else {
						stop();
					}
				} catch (Exception e) {
					e.printStackTrace();
					isRunning = false;
					stop();
					listener.onError(e.getMessage());
				}
			}
		}, 0, PERIOD, TimeUnit.MILLISECONDS);
	}

	/**
	 * Acts only after the fifth callback. For example, 2 on time and 3 timed out reports overTime,
	 * while 3 on time and 2 timed out reports onCallback. The reported cost is the elapsed time
	 * since start, covering the whole burst rather than one round trip.
	 */
	private void checkResult(RequestCallback listener) {
		if (callbackNum >= PACKAGE_NUM) {
			if (overTimeNum >= onTimeNum) {
				if (listener != null) {
					listener.overTime();
				}
			} else {
				long cost = SystemClock.elapsedRealtime() - startTime;
				if (listener != null) {
					listener.onCallback(cost);
				}
			}
			// Clearing the flag lets the next start run.
			isRunning = false;
			stop();
		}
	}

	@Override
	public void stop() {
		if (future != null) {
			future.cancel(true);
			future = null;
		}
	}
}
