/*
 * Tests the ad rotation on the editor. Before each test AdManager is reset to the AdMob slot and
 * every network's no-fill flag is cleared. Each network's show puts up a dialog titled with its
 * name, so the latest dialog title tells which ad appeared. Loads answer on the main looper, so
 * the looper is idled before any check.
 */
package com.example.plisttest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.InterstitialAd;
import com.revmob.RevMob;
import com.telsaren.funnyphotoeffectsfree.MainActivity2;
import com.telsaren.funnyphotoeffectsfree.MainActivityTest;
import com.telsaren.funnyphotoeffectsfree.R;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
	private MainActivity2 editor;

	@Before
	public void openEditor() throws IOException {
		// These fields are static, so each test resets them to keep the previous test's rotation
		// and fill settings out.
		AdManager.currentAdNo = AdManager.AdMobNo;
		InterstitialAd.noFill = false;
		AppLovinSdk.noFill = false;
		RevMob.noFill = false;
		editor = MainActivityTest.openEditor();
	}

	private static String latestDialogTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	/**
	 * Starts AdManager on the editor, then runs the posted load callbacks so that the chosen ad's
	 * dialog exists before it is read.
	 */
	private String adShown() {
		AdManager.onCreate(editor);
		shadowOf(Looper.getMainLooper()).idle();
		return latestDialogTitle();
	}

	@Test
	public void adShowsAfterSave() {
		editor.findViewById(R.id.save).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("AdMob", latestDialogTitle());
	}

	/**
	 * Unfilled AdMob falls through to AppLovin. With AdMob and AppLovin unfilled it falls to
	 * RevMob. With only RevMob unfilled, the rotation comes back to AdMob.
	 */
	@Test
	public void unfilledNetworkHandsOverToNext() {
		InterstitialAd.noFill = true;
		assertEquals("AppLovin", adShown());
		// Starts the second round from the AdMob slot again.
		AdManager.currentAdNo = AdManager.AdMobNo;
		AppLovinSdk.noFill = true;
		assertEquals("RevMob", adShown());
		InterstitialAd.noFill = false;
		RevMob.noFill = true;
		assertEquals("AdMob", adShown());
	}

	@Test
	public void offlineShowsNetworkErrorAndOkClosesEditor() {
		ConnectivityManager connectivity = (ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, a connectivity check reports offline. Save is then expected to
		// show "Network Error", and its OK is expected to finish the editor.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		editor.findViewById(R.id.save).performClick();
		// The dialog is kept before its button is clicked, so the click goes to this dialog.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Network Error", latestDialogTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(editor.isFinishing());
	}
}
