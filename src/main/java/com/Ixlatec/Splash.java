/*
 * Shows the splash layout and hands the activity to a SplashTimer, which later opens the start
 * screen for a result; when that screen returns under request code 1, the splash finishes as well.
 */
package com.Ixlatec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher screen: shows the splash layout while SplashTimer waits, then the start screen opens.
 */
public class Splash extends Activity {
	static Context context;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is SplashTimer's: the start screen has closed, so the app ends.
		if (requestCode == 1)
			finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The static field keeps the latest splash instance, so it outlives that instance's own
		// lifecycle.
		context = this;
		setContentView(R.layout.splash);
		new SplashTimer(this).start();
	}
}
