/*
 * Button handler that closes MoveBob's menu dialog; menuDialog must be set before the click.
 */
package com.Ixlatec;

import android.view.View;
import android.view.View.OnClickListener;

class MoveBobDialogDismissListener implements OnClickListener {
	final MoveBob moveBob;

	MoveBobDialogDismissListener(MoveBob moveBob) {
		this.moveBob = moveBob;
	}

	@Override
	public void onClick(View v) {
		moveBob.menuDialog.dismiss();
	}
}
