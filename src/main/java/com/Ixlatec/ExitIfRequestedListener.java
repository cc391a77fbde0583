/*
 * Button handler that finishes StartApp only when its launching intent carries EXIT set to true; a
 * missing extra counts as false.
 */
package com.Ixlatec;

import android.view.View;
import android.view.View.OnClickListener;

class ExitIfRequestedListener implements OnClickListener {
	final StartApp startApp;

	ExitIfRequestedListener(StartApp startApp) {
		this.startApp = startApp;
	}

	@Override
	public void onClick(View v) {
		if (startApp.getIntent().getBooleanExtra("EXIT", false)) {
			startApp.finish();
		}
	}
}
