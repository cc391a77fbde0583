/*
 * Runs one timed round around the DrawPendulum view. onCreate sizes the score and timer text from
 * the view's dpi, picks the round length from the difficulty and shows an instructions dialog
 * unless the player has opted out. Each onResume takes the wake lock, builds a TimeLeftCountdown
 * from the time left, and starts a watcher thread and the simulation. Each onPause cancels both
 * timers, saves the time left and stops the simulation. messageView is static so that ScoreUpdater
 * can show the score through setMessage.
 */
package com.Ixlatec;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.Ixlatec.countdown.SecondsCountdown;
import com.Ixlatec.countdown.TimeLeftCountdown;

public class MoveBob extends Activity implements Runnable {

	private DrawPendulum pendulum;
	private SecondsCountdown countdown;
	private TimeLeftCountdown gameTimer;

	private long durationMs;
	private static TextView messageView;
	private TextView timerView;
	private long remainingTime;
	private Typeface coolFont;
	public static PowerManager.WakeLock wakeLock;
	public static Typeface titleFont;
	public static Context appContext;

	Dialog menuDialog;

	final int menuDialogId = 100;
	/**
	 * Works only after onCreate has set messageView; ScoreUpdater calls it on the UI thread.
	 */
	public static void setMessage(String message) {
		messageView.setText(message);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 3 closes this activity when the activity started with it returns.
		if (requestCode == 3)
			finish();
	}
	@Override
	public void onBackPressed() {
		showDialog(menuDialogId);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
				getClass().getName());
		// Not counted, so the one release undoes the acquire of every resume.
		wakeLock.setReferenceCounted(false);
		setContentView(R.layout.main);
		pendulum = (DrawPendulum) findViewById(R.id.myPendulum);
		// The view's xdpi is set in its constructor, so it is available before layout.
		// Above 300 dpi text is dpi / 11 (320 gives about 29); otherwise dpi / 7.
		float xdpi = pendulum.getXdpi();

		messageView = (TextView) findViewById(R.id.tView);
		titleFont = Typeface.createFromAsset(getAssets(),
				"fonts/phillysansps.otf");
		coolFont = Typeface.createFromAsset(getAssets(), "fonts/cool.ttf");
		messageView.setTypeface(titleFont);
		if (xdpi > 300) {
			messageView.setTextSize(pendulum.getXdpi() / 11);
		} else {
			messageView.setTextSize(pendulum.getXdpi() / 7);
		}

		messageView.setTextColor(Color.BLACK);

		TextView countdownView = (TextView) findViewById(R.id.threesec);
		countdownView.setTypeface(coolFont);
		countdownView.setTextSize(90);
		countdownView.setTextColor(Color.RED);

		// The start countdown lasts 7 s and ticks each second; run starts it when the game timer
		// reaches 6 s.
		long countTime = 7000;

		countdown = new SecondsCountdown(countTime, 1000, countdownView, this);

		// Round length depends on difficulty: 60, 70 or 80 s. If no difficulty is set, durationMs
		// stays 0.
		if (StartApp.getDifficulty() == Difficulty.EASY)
			durationMs = 60000;
		if (StartApp.getDifficulty() == Difficulty.MEDIUM)
			durationMs = 70000;
		if (StartApp.getDifficulty() == Difficulty.HARD)
			durationMs = 80000;
		timerView = (TextView) findViewById(R.id.timerView);
		timerView.setTypeface(titleFont);
		if (xdpi > 300) {
			timerView.setTextSize(xdpi / 11);
		} else {
			timerView.setTextSize(xdpi / 7);
		}
		timerView.setTextColor(Color.BLACK);
		// remainingTime carries the time left across pauses, and onResume builds each timer from
		// it.
		remainingTime = durationMs;
		appContext = getBaseContext();

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean dialogStatus = prefs.getBoolean("dialogStatus", false);


		// dialogStatus defaults to false, so the instructions appear until a true value is stored.
		// The checkbox is handed to CheckBoxSaveListener on the Got it button.
		if (!dialogStatus)
		{
			View checkBoxView = View.inflate(this, R.layout.instructions, null);
			CheckBox checkBox = (CheckBox)checkBoxView.findViewById(R.id.checkbox);
			checkBox.setText("Don't show this again");
			checkBox.setTypeface(titleFont);
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setIcon(R.drawable.handi);
			builder1.setTitle("Instructions");
			builder1.setMessage(" Tilt your device left and right to give acceleration to the ball and try to keep it on the cup in order to gain points! ");
			builder1.setView(checkBoxView).setCancelable(false)
			.setPositiveButton("Got it", new CheckBoxSaveListener(this, checkBox))
			.show();
	
		}


	}

	@Override
	public Dialog onCreateDialog(int id) {

		switch (id) {
		case menuDialogId:
			menuDialog = new Dialog(this);
			menuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			menuDialog.setContentView(R.layout.mainmenu);
			Button yesButton = (Button) menuDialog.findViewById(R.id.yes);
			Button noButton = (Button) menuDialog.findViewById(R.id.no);
			TextView msg = (TextView) menuDialog.findViewById(R.id.msg);
			msg.setTypeface(coolFont);
			msg.setTextColor(Color.WHITE);
			msg.setGravity(Gravity.CENTER);
			yesButton.setTypeface(coolFont);
			noButton.setTypeface(coolFont);
			yesButton.setOnClickListener(new ReturnToStartListener(this));
			noButton.setOnClickListener(new MoveBobDialogDismissListener(this));
			return menuDialog;
		default:
			return menuDialog;
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Result code 3 is set on both stop and destroy.
		setResult(3);
		// Checked first because the activity may be destroyed without the lock being held.
		if (wakeLock.isHeld())
			wakeLock.release();
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
		// gameTimer exists here because onResume runs before onPause. The time left is read after
		// cancel and becomes the start of the next timer.
		gameTimer.cancel();
		countdown.cancel();
		remainingTime = gameTimer.getRemainingMillis();
		pendulum.stopSimulation();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		wakeLock.acquire();
		// A fresh timer is built on each resume from the saved time left, so a paused round
		// continues where it stopped.
		gameTimer = new TimeLeftCountdown(remainingTime, 1000, timerView, this);
		new Thread(this).start();
		gameTimer.start();
		pendulum.startSimulation();
	}
	@Override
	public void onStop() {
		super.onStop();
		setResult(3);

	}

	@Override
	public void run() {
		while (Math.round(gameTimer.getRemainingMillis() / 1000) != 6);

		countdown.start();
	}

}
