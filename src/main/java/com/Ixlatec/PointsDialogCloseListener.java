/*
 * Button handler that closes the fragment's dialog, which onCreateDialog assigns before attaching
 * this listener.
 */
package com.Ixlatec;

import android.view.View;
import android.view.View.OnClickListener;

class PointsDialogCloseListener implements OnClickListener {
	final PointsDialogFragment fragment;

	PointsDialogCloseListener(PointsDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dialog.dismiss();

	}

}
