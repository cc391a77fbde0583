/*
 * Button handler that selects the easy level through the static StartApp.difficulty, then launches
 * MoveBob with request code 2.
 */
package com.Ixlatec;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class EasyModeListener implements OnClickListener {
	final StartApp startApp;

	EasyModeListener(StartApp startApp) {
		this.startApp = startApp;
	}

	@Override
	public void onClick(View v) {
		StartApp.difficulty = Difficulty.EASY;
		Intent intent = new Intent(startApp, MoveBob.class);
		startApp.startActivityForResult(intent, 2);

	}

}
