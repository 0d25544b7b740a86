/*
 * Base of the screens that show pages: holds the settings that MyApp reads at start, puts a page
 * into the R.id.main container and shows the banner.
 */
package com.telrilio.yt_player.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.apps.playtube.HD.R;
import com.telrilio.yt_player.AdManager.AdManager;
import com.telrilio.yt_player.app.MyApp;

public class BaseActivity extends FragmentActivity {

	public static boolean isHighQuality;
	public static boolean isFullscreenMode;
	public static boolean isSleepMode;
	public static int sSortOrder;
	/** 0 shows the pages as lists, 1 as grids. */
	public static int sLayout;

	/** Shows the page in R.id.main. */
	public void changePage(Fragment page) {
		getSupportFragmentManager().beginTransaction().replace(R.id.main, page).commit();
	}

	public void initAds(String adUnitId, boolean isShowBanner) {
		if (isShowBanner && MyApp.isShowBanners(this)) {
			AdManager.createBanner(this, adUnitId);
		}
	}
}
