/*
 * Starts a new MoveBob round, then finishes Gameover so it is not left beneath the new game.
 */
package com.Ixlatec;

import android.content.Intent;
import android.view.View;

class PlayAgainListener implements View.OnClickListener {
	final Gameover gameover;

	PlayAgainListener(Gameover gameover) {
		this.gameover = gameover;
	}

	@Override
	public void onClick(View v) {
		Intent mIntent = new Intent(gameover, MoveBob.class);
		gameover.startActivity(mIntent);
		gameover.finish();
	}
}
