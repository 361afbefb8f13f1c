/*
 * Stand-in for AppLovin's interstitial, which no registry here serves: showing puts up a plain
 * dialog titled "AppLovin".
 */
package com.applovin.adview;

import android.app.Activity;
import android.app.AlertDialog;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
	/**
	 * Ignores sdk, unlike the real SDK.
	 */
	public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, final Activity activity) {
		return new AppLovinInterstitialAdDialog() {
			@Override
			public void showAndRender(AppLovinAd ad) {
				new AlertDialog.Builder(activity).setTitle("AppLovin").setPositiveButton("Close", null).show();
			}
		};
	}
}
