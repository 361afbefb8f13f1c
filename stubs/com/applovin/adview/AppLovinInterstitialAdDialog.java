/* Stand-in for AppLovin's interstitial dialog, which no registry here serves. */
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;

public interface AppLovinInterstitialAdDialog {
	void showAndRender(AppLovinAd ad);
}
