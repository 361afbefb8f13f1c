/* Stand-in for the AppLovin SDK's ad service, which no registry here serves. */
package com.applovin.sdk;

public interface AppLovinAdService {
	void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener);
}
