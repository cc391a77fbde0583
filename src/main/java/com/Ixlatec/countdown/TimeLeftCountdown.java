package com.Ixlatec.countdown;

import android.app.Activity;
import android.widget.TextView;

/**
 * A countdown that shows the seconds left and remembers the remaining time.
 *
 */
public class TimeLeftCountdown extends FinishingCountdown {
	private TextView timeView;
	/**
	 * Stays 0 until the first tick and keeps the last tick's value after the countdown finishes.
	 * Volatile, since MoveBob's watcher thread reads what onTick writes on the main thread.
	 */
	private volatile long remainingMillis;

	public TimeLeftCountdown(long millisInFuture, long countDownInterval,
			TextView timeView, Activity activity) {
		super(millisInFuture, countDownInterval, timeView, activity);
		this.timeView = timeView;
	}

	public long getRemainingMillis() {
		return remainingMillis;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		remainingMillis = millisUntilFinished;
		// Whole seconds, truncated: 1500 ms shows "Time left: 1".
		timeView.setText("Time left: " + (remainingMillis / 1000));
	}
}
