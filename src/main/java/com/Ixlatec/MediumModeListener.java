/*
 * Button handler that selects the medium level, writing StartApp.difficulty before launching
 * MoveBob with request code 2.
 */
package com.Ixlatec;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class MediumModeListener implements OnClickListener {
	final StartApp startApp;

	MediumModeListener(StartApp startApp) {
		this.startApp = startApp;
	}

	@Override
	public void onClick(View v) {
		StartApp.difficulty = Difficulty.MEDIUM;
		Intent intent = new Intent(startApp, MoveBob.class);
		startApp.startActivityForResult(intent, 2);

	}

}
