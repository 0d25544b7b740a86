/*
 * Stand-in for the ad service: the calls the screens make. It shows no ads.
 */
package com.telrilio.yt_player.AdManager;

import android.app.Activity;

public class AdManager {

	public static void createInterstitialAd(Activity activity, String adUnitId) {
	}

	public static void showAndCreateInterstitialAd(Activity activity, String adUnitId) {
	}

	public static void createBanner(Activity activity, String adUnitId) {
	}
}
