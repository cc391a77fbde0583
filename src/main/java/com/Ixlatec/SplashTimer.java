/*
 * Background thread that waits three seconds, then starts StartApp with CLEAR_TOP and EXIT set to
 * true under request code 1; an interrupt skips the launch.
 */
package com.Ixlatec;

import android.content.Intent;

class SplashTimer extends Thread {

	final Splash splash;

	SplashTimer(Splash splash) {
		this.splash = splash;

	}

	@Override
	public void run() {
		try {
			sleep(3000);

			Intent intent = new Intent(Splash.context, StartApp.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("EXIT", true);
			splash.startActivityForResult(intent, 1);

		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

}
