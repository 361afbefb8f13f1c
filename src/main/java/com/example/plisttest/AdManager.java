/*
 * Loads and shows one full-screen interstitial ad at a time from three ad networks, stepping to
 * the next network whenever one fails to deliver. All state is held in static fields shared by
 * every method, so onCreate must run first to set the activity, initialise the networks and create
 * the failure handler before any load starts. Each load posts its work to the UI thread. An
 * AppLovin or AdMob ad is shown as soon as it arrives, while RevMob shows its ad itself once
 * created. Each failure callback passes its network number to onAdFailed, which wraps the number
 * around and calls LoadAds again.
 */
package com.example.plisttest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;
import android.util.Log;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.fullscreen.RevMobFullscreen;

public class AdManager {
	static AppLovinSdk sdkInstance;
	static AppLovinAd cachedAd;
	public static InterstitialAd interstitialAd;
	static Activity mActivity;
	static onAdFailed FailToLoad;
	private static RevMob revmob;
	private static RevMobFullscreen fullscreen;
	
	public static String id1,id2,id3,id4;
	public static String deviceId ;
	private static String admobId = "ca-app-pub-0000000000000000/0000000000";
	/**
	 * The numbers must stay 1, 2 and 3 because onAdFailed advances by one and wraps 4 back to 1.
	 */
	public static int AppLovinNo = 2;
	public static int AdMobNo = 1;
	public static int RevMobNo = 3;
	/**
	 * Starts at 1, so the first load uses AdMob; onAdFailed overwrites it after each failure.
	 */
	static int currentAdNo = 1 ;
	/**
	 * mActivity is assigned first because isInternetAvail and Init both read it, and FailToLoad is
	 * created before the first load so failure callbacks can reach it.
	 */
	public static void onCreate(Activity act)
	{
		mActivity = act;
		isInternetAvail();
		deviceId = Settings.Secure.getString(
				mActivity.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		Init(mActivity);
		FailToLoad = new onAdFailed();
		
		mActivity.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				LoadAds(currentAdNo);	
			}
		});
	}
	
	/**
	 * The AdMob and RevMob objects are built from mActivity rather than act, so mActivity must
	 * already be set.
	 */
	public static void Init(Activity act)
	{
		interstitialAd = new InterstitialAd(mActivity);
		interstitialAd.setAdUnitId(admobId);
		revmob = RevMob.start(mActivity);
		AppLovinSdk.initializeSdk(act);
	}
	
	/**
	 * A number matching none of the three networks loads nothing and triggers no failure handling.
	 */
	public static void LoadAds(int AdNo)
	{
		if(AdNo == AppLovinNo) AppLovinLoadAds();
		else if(AdNo == AdMobNo) AdMobLoadAds();
		else if(AdNo == RevMobNo) RevMobLoadAds();
	}
	
	private static void RevMobLoadAds() {
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// RevMob shows its ad right here, which is why ShowAds has no RevMob branch.
				fullscreen = revmob.createFullscreen(mActivity, revmobListener);			
				if(fullscreen != null) fullscreen.show();
			}
		});
	}
	
	static RevMobAdsListener revmobListener = new RevMobAdsListener() {
		
		@Override
		public void onRevMobSessionIsStarted() {
			Log.e("RevMob ","onRevMobSessionIsStarted");
		}
		
		@Override
		public void onRevMobSessionNotStarted(String arg0) {
			Log.e("RevMob ","onRevMobSessionNotStarted");
		}
		
		@Override
		public void onRevMobEulaWasRejected() {
			Log.e("RevMob ","onRevMobEulaWasRejected");
		}
		
		@Override
		public void onRevMobEulaWasAcceptedAndDismissed() {
			Log.e("RevMob ","onRevMobEulaWasAcceptedAndDismissed");
		}
		
		@Override
		public void onRevMobEulaIsShown() {
			Log.e("RevMob ","onRevMobEulaIsShown");
		}
		
		@Override
		public void onRevMobAdReceived() {
			Log.e("RevMob ","onRevMobAdReceived");
		}
		
		@Override
		public void onRevMobAdNotReceived(String arg0) {
			// A RevMob failure gives 3 + 1 = 4, which onAdFailed wraps back to 1, so AdMob is
			// tried next.
			FailToLoad.onTaskComplete(RevMobNo);
			Log.e("RevMob ","onRevMobAdNotReceived");
		}
		
		@Override
		public void onRevMobAdDisplayed() {
			Log.e("RevMob ","onRevMobAdDisplayed");
		}
		
		@Override
		public void onRevMobAdDismiss() {
			
		}
		
		@Override
		public void onRevMobAdClicked() {
			Log.e("RevMob ","onRevMobAdClicked");
		}
	};
	
	private static void AppLovinLoadAds()
	{
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				sdkInstance = AppLovinSdk.getInstance(mActivity);
				sdkInstance.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
					
					@Override
					public void adReceived(AppLovinAd arg0) {
						// AppLovinShowAds later reads cachedAd and sdkInstance, so both must be
						// set before ShowAds is called.
						cachedAd = arg0;
						ShowAds(AppLovinNo);
					}
					
					@Override
					public void failedToReceiveAd(int arg0) {
						FailToLoad.onTaskComplete(AppLovinNo);
					}
				});
			}
		});
	}
	
	private static void AdMobLoadAds() {
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				AdRequest adrequest = new AdRequest.Builder().build();
				interstitialAd.loadAd(adrequest);
				interstitialAd.setAdListener(new AdListener()
				{
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						// The ad is shown as soon as it loads, with no separate show step.
						ShowAds(AdMobNo);
					}
					
					@Override
					public void onAdFailedToLoad(int arg0) {
						super.onAdFailedToLoad(arg0);
						FailToLoad.onTaskComplete(AdMobNo);
					}
				});
			}
		});
		
	}

	/**
	 * Covers only AppLovin and AdMob, because RevMob displays its own ad during loading.
	 */
	public static void ShowAds(int AdNo)
	{
		
		if(AdNo == AppLovinNo)  AppLovinShowAds();
		else if(AdNo == AdMobNo) AdMobShowAds();
	}
	
	private static void AppLovinShowAds() {
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				final AppLovinInterstitialAdDialog adDialog = AppLovinInterstitialAd.create(sdkInstance, mActivity); 
				adDialog.showAndRender(cachedAd);	
			}
		});
		
	}

	private static void AdMobShowAds() {
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				interstitialAd.show();
			}
		});
	}
	
	/**
	 * Only shows a dialog whose Ok button finishes the activity; it returns nothing, so onCreate
	 * goes on initialising and loading ads.
	 */
	private static void isInternetAvail() {

		ConnectionDetector cn = new ConnectionDetector(mActivity);
		if (!cn.isConnetionToInternet() ) {
			AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
			alert.setTitle("Network Error");
			alert.setMessage(" Internet access reqiure for this application");

			alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					mActivity.finish();

				}
			});
			alert.create().show();
		}
	}
	
	/**
	 * Chooses the next network after a failure: AdMob (1) moves to AppLovin (2), and RevMob (3)
	 * wraps to AdMob (1).
	 */
	public static class onAdFailed  implements 
	AsyncTaskCompleteListener<Integer>
	{

		@Override
		public void onTaskComplete(Integer result) {
			currentAdNo = result + 1;
			if(currentAdNo == 4) currentAdNo = 1;
			LoadAds(currentAdNo);
		}

		@Override
		public void onError(String check) {
			
		}	
	}
}
