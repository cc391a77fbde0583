// Stand-in for the AdBuddiz ad network's SDK, which is not rebuilt here: it shows no ads and
// reaches no server. It holds only the members that StartApp and Gameover call.
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;

public final class AdBuddiz {
	private AdBuddiz() {
	}

	/**
	 * The key is ignored here, whereas the real SDK keeps it for the ad requests it makes later.
	 */
	public static void setPublisherKey(String publisherKey) {
	}

	public static void a(Activity activity) {
	}

	public static void b(Activity activity) {
	}
}
