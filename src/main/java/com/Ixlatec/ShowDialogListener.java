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
		// Opens StartApp's managed dialog with id 100; StartApp must create a dialog for that id.
		startApp.showDialog(100);

	}
}
