/*
 * Countdown base that leaves onTick to subclasses and, when time runs out, writes "done" to the
 * view and opens Gameover with request code 3.
 */
package com.Ixlatec.countdown;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.Ixlatec.Gameover;

public abstract class FinishingCountdown extends CountDownTimer {
	private TextView textView;
	private Activity activity;
	public FinishingCountdown(long millisInFuture, long countDownInterval,
			TextView textView, Activity activity) {
		super(millisInFuture, countDownInterval);
		this.textView = textView;
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		textView.setText("done");
		// The launch goes through the stored activity, so it must still be usable when the timer
		// ends.
		Intent intent = new Intent(activity, Gameover.class);
		activity.startActivityForResult(intent, 3);
		super.cancel();
	}

}
