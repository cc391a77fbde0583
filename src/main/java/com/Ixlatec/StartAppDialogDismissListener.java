/*
 * Button handler that closes StartApp's dialog field; that field must already hold the shown
 * dialog when clicked.
 */
package com.Ixlatec;

import android.view.View;
import android.view.View.OnClickListener;

class StartAppDialogDismissListener implements OnClickListener {
	final StartApp startApp;

	StartAppDialogDismissListener(StartApp startApp) {
		this.startApp = startApp;
	}

	@Override
	public void onClick(View v) {
		startApp.dialog.dismiss();
	}

}
