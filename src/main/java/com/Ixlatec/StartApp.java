/*
 * Launch screen that holds the game's difficulty and opens its dialogs. The play button opens the
 * difficulty dialog through ShowDialogListener, and that dialog's easy, medium and hard buttons
 * each get their own listener. Back opens an exit dialog. difficulty is static, and DrawPendulum
 * and MoveBob read it through getDifficulty.
 */
package com.Ixlatec;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;

public class StartApp extends Activity {

	private Typeface font;
	/**
	 * Static and null until assigned; comparisons against a null value match no mode.
	 */
	static Difficulty difficulty;
	Dialog dialog;
	/**
	 * These ids are passed to showDialog and onCreateDialog switches on them, so they must stay
	 * distinct.
	 */
	final int difficultyDialogId = 100;
	private final int exitDialogId = 200;

	public static Difficulty getDifficulty() {
		return difficulty;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 closes this screen when the activity started with it returns.
		if (requestCode == 2)
			finish();
	}
	@Override
	public void onBackPressed() {
		// Back shows a yes/no exit dialog instead of closing the screen.
		showDialog(exitDialogId);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdBuddiz.setPublisherKey("YOUR_PUBLISHER_KEY");
		AdBuddiz.a(this);
		setContentView(R.layout.startapp);

		font = Typeface.createFromAsset(getAssets(), "fonts/cool.ttf");
		Button playButton = (Button) findViewById(R.id.play);
		playButton.setTypeface(font);
		playButton.setOnClickListener(new ShowDialogListener(this));

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case difficultyDialogId:
			// Each case builds a new Dialog into the shared dialog field and returns it. Managed
			// dialogs are built once per id and then reused.
			dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.difficulty);
			Button easyButton = (Button) dialog.findViewById(R.id.easy);
			TextView difficultyTitle = (TextView) dialog.findViewById(R.id.dif);
			difficultyTitle.setTextColor(Color.WHITE);
			easyButton.setText("Easy");
			easyButton.setTypeface(font);
			difficultyTitle.setTypeface(font);
			Button mediumButton = (Button) dialog.findViewById(R.id.medium);
			mediumButton.setTypeface(font);
			Button hardButton = (Button) dialog.findViewById(R.id.hard);
			hardButton.setTypeface(font);
			easyButton.setOnClickListener(new EasyModeListener(this));
			mediumButton.setOnClickListener(new MediumModeListener(this));
			hardButton.setOnClickListener(new HardModeListener(this));
			return dialog;
		case exitDialogId:
			dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.exitall);
			Button yesButton = (Button) dialog.findViewById(R.id.yes);
			Button noButton = (Button) dialog.findViewById(R.id.no);
			TextView title = (TextView) dialog.findViewById(R.id.msg);
			title.setTypeface(font);
			title.setTextColor(Color.WHITE);
			title.setGravity(Gravity.CENTER);
			yesButton.setTypeface(font);
			noButton.setTypeface(font);
			yesButton.setOnClickListener(new ExitIfRequestedListener(this));
			noButton.setOnClickListener(new StartAppDialogDismissListener(this));
			return dialog;
		default:
			// Unknown ids get the last dialog built, or null if none was built.
			return dialog;
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Result code 2 is set on both stop and destroy.
		setResult(2);

	}
	

	@Override
	public void onStop() {
		super.onStop();
		setResult(2);


	}


}
