/* Stand-in for the RevMob SDK's listener, which no registry here serves. */
package com.revmob;

public interface RevMobAdsListener {
	void onRevMobSessionIsStarted();

	void onRevMobSessionNotStarted(String message);

	void onRevMobEulaWasRejected();

	void onRevMobEulaWasAcceptedAndDismissed();

	void onRevMobEulaIsShown();

	void onRevMobAdReceived();

	void onRevMobAdNotReceived(String message);

	void onRevMobAdDisplayed();

	void onRevMobAdDismiss();

	void onRevMobAdClicked();
}
