/*
 * End-of-round screen. onCreate loads the cool.ttf face, shows PointsDialogFragment with it, and
 * wires the play-again and main-menu buttons to their listeners. Back does not leave the screen
 * directly. It opens dialog 100, built in onCreateDialog, whose yes button runs ExitListener and
 * whose no button runs GameoverDismissListener.
 */
package com.Ixlatec;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;

public class Gameover extends Activity {

	private Typeface typeface;
	Dialog dialog;

	@Override
	public void onBackPressed() {
		// This is a managed dialog: onCreateDialog builds it on the first request, and the
		// activity reuses it afterwards.
		showDialog(100);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gameover);
		AdBuddiz.b(this);

		// typeface must be loaded before the fragment and the back dialog use it.
		typeface = Typeface.createFromAsset(getAssets(), "fonts/cool.ttf");

		DialogFragment newFragment = new PointsDialogFragment(typeface,
				Gameover.this);
		newFragment.show(getFragmentManager(), "dialog");

		Button playButton = (Button) findViewById(R.id.pAgain);
		playButton.setTypeface(typeface);
		playButton.setOnClickListener(new PlayAgainListener(this));

		Button exitGameButton = (Button) findViewById(R.id.mmenu);
		exitGameButton.setTypeface(typeface);
		exitGameButton.setOnClickListener(new MainMenuListener(this));
	}

	@Override
	public Dialog onCreateDialog(int id) {
		switch (id) {
		case 100:
			dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.mainmenu);
			Button yesButton = (Button) dialog.findViewById(R.id.yes);
			Button noButton = (Button) dialog.findViewById(R.id.no);
			TextView title = (TextView) dialog.findViewById(R.id.msg);
			title.setTypeface(typeface);
			title.setTextColor(Color.WHITE);
			title.setGravity(Gravity.CENTER);
			yesButton.setTypeface(typeface);
			noButton.setTypeface(typeface);
			yesButton.setOnClickListener(new ExitListener(this));
			noButton.setOnClickListener(new GameoverDismissListener(this));
			return dialog;
		// Any other id returns whatever dialog was built last, or null if none was built.
		default:
			return dialog;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}
	@Override
	public void onStop() {
		super.onStop();


	}

}
