/*
 * Button handler that returns to StartApp with CLEAR_TOP and EXIT set to true, then finishes
 * MoveBob so it leaves the back stack.
 */
package com.Ixlatec;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class ReturnToStartListener implements OnClickListener {
	final MoveBob moveBob;

	ReturnToStartListener(MoveBob moveBob) {
		this.moveBob = moveBob;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(moveBob, StartApp.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("EXIT", true);
		moveBob.startActivityForResult(i, 2);
		moveBob.finish();

	}

}
