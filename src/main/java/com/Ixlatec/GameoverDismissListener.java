/*
 * Button handler that closes Gameover's dialog field, which must be set before any click.
 */
package com.Ixlatec;

import android.view.View;
import android.view.View.OnClickListener;

class GameoverDismissListener implements OnClickListener {
	final Gameover gameover;

	GameoverDismissListener(Gameover gameover) {
		this.gameover = gameover;
	}

	@Override
	public void onClick(View v) {
		gameover.dialog.dismiss();

	}

}
