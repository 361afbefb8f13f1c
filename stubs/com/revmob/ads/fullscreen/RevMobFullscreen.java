/*
 * Stand-in for RevMob's fullscreen ad, which no registry here serves. Its load is answered on the
 * main looper after it is created; show() puts up a plain dialog titled "RevMob" once it filled.
 */
package com.revmob.ads.fullscreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.revmob.RevMobAdsListener;

public class RevMobFullscreen {
	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final boolean filled;

	public RevMobFullscreen(Activity activity, final RevMobAdsListener listener, boolean noFill) {
		this.activity = activity;
		filled = !noFill;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (filled)
					listener.onRevMobAdReceived();
				else
					listener.onRevMobAdNotReceived("no fill");
			}
		});
	}

	// Posted after the load's answer, so it sees whether the ad filled.
	public void show() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!filled)
					return;
				new AlertDialog.Builder(activity).setTitle("RevMob").setPositiveButton("Close", null).show();
			}
		});
	}
}
