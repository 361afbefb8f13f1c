/* Stand-in for the RevMob SDK, which no registry here serves. */
package com.revmob;

import android.app.Activity;

import com.revmob.ads.fullscreen.RevMobFullscreen;

public class RevMob {
	/** Set only by tests: every load fails to fill. */
	public static boolean noFill;

	public static RevMob start(Activity activity) {
		return new RevMob();
	}

	public RevMobFullscreen createFullscreen(Activity activity, RevMobAdsListener listener) {
		return new RevMobFullscreen(activity, listener, noFill);
	}
}
