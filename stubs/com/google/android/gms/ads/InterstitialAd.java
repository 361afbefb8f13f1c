/*
 * Stand-in for AdMob's InterstitialAd, which no registry here serves. A load is answered on the
 * main looper after the call returns; showing puts up a plain dialog titled "AdMob".
 */
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	/** Set only by tests: every load fails to fill. */
	public static boolean noFill;
	private final Context context;
	private AdListener listener = new AdListener();
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	/**
	 * Ignored here; real AdMob needs an ad unit id before loading.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = !noFill;
				if (loaded)
					listener.onAdLoaded();
				else
					listener.onAdFailedToLoad(3);
			}
		});
	}

	public void show() {
		if (loaded)
			new AlertDialog.Builder(context).setTitle("AdMob").setPositiveButton("Close", null).show();
	}
}
