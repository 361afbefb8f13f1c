/*
 * Tests the privacy-policy gate on SplashActivity. On a first launch, a dialog loads the policy
 * page and its accept controls appear only after the page finishes. Accept stays disabled until
 * the check box is ticked, back does not dismiss the dialog, and accepting stores "true" and opens
 * MainActivity. Once the policy is accepted, no dialog appears and MainActivity opens after a
 * delay of about 3000 ms.
 */
package com.telsaren.funnyphotoeffectsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	/**
	 * The policy page address the dialog is expected to load and the privacy link is expected to
	 * open.
	 */
	private static final String POLICY_URL = "http://privacy.example/ios/FunnyPhotoEffectsPrivacy.html";

	@Test
	public void firstLaunchAcceptOpensMainActivity() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		WebView web = dialog.findViewById(R.id.webView_policy);
		View accept = dialog.findViewById(R.id.tv_accept_policy);
		View check = dialog.findViewById(R.id.chk_policy);
		assertEquals(POLICY_URL, shadowOf(web).getLastLoadedUrl());
		// The accept control stays hidden while the page is still loading.
		assertEquals(View.GONE, accept.getVisibility());

		// Finishing the policy page reveals the check box, its label and accept. Accept stays
		// disabled until the box is ticked.
		shadowOf(web).getWebViewClient().onPageFinished(web, POLICY_URL);
		assertEquals(View.VISIBLE, check.getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvIhave).getVisibility());
		assertEquals(View.VISIBLE, accept.getVisibility());
		assertFalse(accept.isEnabled());

		// A full back press, down then up, leaves the dialog showing, so the gate cannot be
		// skipped with back.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(dialog.isShowing());

		check.performClick();
		assertTrue(accept.isEnabled());
		accept.performClick();
		// The acceptance is stored as the string "true" and read back through PreferencesManager.
		assertEquals("true", PreferencesManager.getIsacceptPolicy());
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void pageErrorHidesAcceptControlsUntilPolicyReloads() {
		Robolectric.buildActivity(SplashActivity.class).setup();
		Dialog dialog = ShadowDialog.getLatestDialog();
		WebView web = dialog.findViewById(R.id.webView_policy);
		WebViewClient client = shadowOf(web).getWebViewClient();

		// An error on the policy page is followed by a blank page starting and finishing. All
		// three accept controls are expected to stay hidden and a toast asks for a connection, so
		// finishing the blank page must not reveal accept.
		client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", POLICY_URL);
		client.onPageStarted(web, "about:blank", null);
		client.onPageFinished(web, "about:blank");
		assertEquals(View.GONE, dialog.findViewById(R.id.chk_policy).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.tvIhave).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.tv_accept_policy).getVisibility());
		assertEquals("Please check your Internet connection", ShadowToast.getTextOfLatestToast());

		// With the policy page then the blank page in the history, back is expected to call goBack
		// once. When the policy page starts and finishes again, accept shows again.
		shadowOf(web).pushEntryToHistory(POLICY_URL);
		shadowOf(web).pushEntryToHistory("about:blank");
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		client.onPageStarted(web, POLICY_URL, null);
		client.onPageFinished(web, POLICY_URL);
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_accept_policy).getVisibility());
	}

	@Test
	public void acceptedLaunchWaitsThenOpensMainActivity() {
		PreferencesManager.setIsacceptPolicy("true");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// With the policy already accepted, no dialog is shown.
		assertNull(ShadowDialog.getLatestDialog());

		// The privacy link is expected to open the policy page through an ACTION_VIEW intent,
		// which is read off first so that the later check sees only the MainActivity start.
		splash.findViewById(R.id.txt_privacy_policy).performClick();
		Intent view = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(POLICY_URL, view.getDataString());

		// Nothing starts by 2900 ms, and MainActivity starts by 3000 ms, so the delay falls after
		// 2900 and no later than 3000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rotatedSplashOpensMainActivityOnce() {
		PreferencesManager.setIsacceptPolicy("true");
		// recreate destroys the activity and builds a new one, as a rotation does. After 3000 ms
		// exactly one start is recorded, so the launch scheduled by the destroyed instance must
		// not add a second.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().recreate().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertNotNull(shadowOf(splash).getNextStartedActivity());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
