/*
 * Reads and writes the policy-acceptance flag as a string in App's preferences. A flag that was
 * never set reads as null.
 */
package com.telsaren.funnyphotoeffectsfree;

/**
 * Values kept across launches in App.getPrefs().
 */
public class PreferencesManager {
	private static final String IS_ACCEPT_POLICY = "IsacceptPolicy";

	public static String getIsacceptPolicy() {
		return App.getPrefs().getString(IS_ACCEPT_POLICY, null);
	}

	public static void setIsacceptPolicy(String value) {
		// commit writes synchronously, so a read right after it sees the new value.
		App.getPrefs().edit().putString(IS_ACCEPT_POLICY, value).commit();
	}
}
