/*
 * Does the same as ExitListener: finishes Gameover, then brings StartApp forward with the
 * activities above it cleared and the EXIT extra set to true.
 */
package com.Ixlatec;

import android.content.Intent;
import android.view.View;

class MainMenuListener implements View.OnClickListener {
	final Gameover gameover;

	MainMenuListener(Gameover gameover) {
		this.gameover = gameover;
	}

	@Override
	public void onClick(View v) {
		gameover.finish();
		Intent mIntent = new Intent(gameover, StartApp.class);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mIntent.putExtra("EXIT", true);
		gameover.startActivity(mIntent);
	}
}
