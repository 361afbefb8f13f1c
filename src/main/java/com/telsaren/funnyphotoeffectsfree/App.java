/*
 * Keeps the running Application in a static field at creation, so static code such as
 * PreferencesManager can reach its private "app_prefs" SharedPreferences.
 */
package com.telsaren.funnyphotoeffectsfree;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * The application; it hands PreferencesManager the app's SharedPreferences.
 */
public class App extends Application {
	private static App instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/**
	 * Precondition: onCreate must have run first, because that is where instance is set.
	 */
	public static SharedPreferences getPrefs() {
		return instance.getSharedPreferences("app_prefs", MODE_PRIVATE);
	}
}
