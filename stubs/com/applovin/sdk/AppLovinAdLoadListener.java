/* Stand-in for the AppLovin SDK's load listener, which no registry here serves. */
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
	void adReceived(AppLovinAd ad);

	void failedToReceiveAd(int errorCode);
}
