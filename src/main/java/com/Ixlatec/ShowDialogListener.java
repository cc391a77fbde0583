/*
 * Button handler that asks StartApp to show its difficulty dialog through the activity's managed
 * showDialog mechanism.
 */
package com.Ixlatec;

import android.view.View;
import android.view.View.OnClickListener;

class ShowDialogListener implements OnClickListener {
	final StartApp startApp;

	ShowDialogListener(StartApp startApp) {
		this.startApp = startApp;
	}

	@Override
	public void onClick(View v) {
		startApp.showDialog(startApp.difficultyDialogId);

	}
}
