/*
 * Finishes an activity after 300 seconds without a call to onActivity. Each call cancels the
 * pending close and schedules a new one on a single daemon thread; shutdown cancels it and stops
 * the executor, after which onActivity can no longer schedule.
 */
package com.zxing.decode;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class InactivityTimer {

	private static final long INACTIVITY_DELAY_SECONDS = 300L;

	private final ScheduledExecutorService executor;
	private final Activity activity;
	private ScheduledFuture<?> inactivityFuture = null;

	public InactivityTimer(Activity activity) {
		this.activity = activity;
		executor = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
		onActivity();
	}

	/**
	 * 取消未完成的任务，并重新安排活动的下一次关闭。
	 */
	public void onActivity() {
		cancel();
		// finish() then runs on the executor's thread, not the main thread.
		inactivityFuture = executor.schedule(new FinishListener(activity), INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
	}

	public void shutdown() {
		cancel();
		executor.shutdown();
	}

	private void cancel() {
		if (inactivityFuture != null) {
			// Passing true interrupts the close if it has already started.
			inactivityFuture.cancel(true);
			inactivityFuture = null;
		}
	}

	private static final class DaemonThreadFactory implements ThreadFactory {
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable);
			thread.setDaemon(true);
			return thread;
		}
	}
}
