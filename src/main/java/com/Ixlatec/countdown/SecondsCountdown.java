/*
 * Countdown that shows the whole seconds remaining on each tick and inherits the finish behavior.
 */
package com.Ixlatec.countdown;

import android.app.Activity;
import android.widget.TextView;

public class SecondsCountdown extends FinishingCountdown {
	private TextView textView;

	public SecondsCountdown(long millisInFuture, long countDownInterval,
			TextView textView, Activity activity) {
		super(millisInFuture, countDownInterval, textView, activity);
		this.textView = textView;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 4999 ms shows 4.
		textView.setText(millisUntilFinished / 1000 + "");

	}
}
