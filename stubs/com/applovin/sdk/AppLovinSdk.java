/*
 * Stand-in for the AppLovin SDK, which no registry here serves. A load is answered on the main
 * looper after the call returns.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
	/** Set only by tests: every load fails to fill. */
	public static boolean noFill;

	/**
	 * Does nothing here, unlike the real SDK's initialization.
	 */
	public static void initializeSdk(Context context) {
	}

	public static AppLovinSdk getInstance(Context context) {
		return new AppLovinSdk();
	}

	public AppLovinAdService getAdService() {
		return new AppLovinAdService() {
			@Override
			public void loadNextAd(AppLovinAdSize size, final AppLovinAdLoadListener listener) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (noFill)
							listener.failedToReceiveAd(204);
						else
							listener.adReceived(new AppLovinAd() {
							});
					}
				});
			}
		};
	}
}
