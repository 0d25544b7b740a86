/*
 * Shows the main screen, where a row of image buttons swaps the content fragment through
 * changePage, which BaseActivity supplies. One shared listener handles every button: it picks the
 * fragment, recolors the icons so only the chosen page looks active, stores the button id in a
 * global preference and hands the fragment over. On start the stored id is read back, and that
 * button's performClick replays the same path, so the last page reopens. Interstitial ads are
 * created in onCreate and onResume and shown on most menu taps.
 */
package com.telrilio.yt_player.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.apps.playtube.HD.R;
import com.telrilio.yt_player.AdManager.AdManager;
import com.telrilio.yt_player.app.SettingsActivity;
import com.telrilio.yt_player.bookmarks.Bookmarks;
import com.telrilio.yt_player.fragment.YouTubeCategories;
import com.telrilio.yt_player.fragment.MainFavorite;
import com.telrilio.yt_player.fragment.MainLastView;
import com.telrilio.yt_player.fragment.MainSearch;
import com.telrilio.yt_player.model.Constant;
import com.telrilio.yt_player.utils.MyUtils;

public class MainActivity extends BaseActivity {

	private ImageView mSettingsButton;
	private ImageView mLastViewButton;
	private ImageView mLogo;
	private ImageView mSearchButton;
	private ImageView mCategoriesButton;
	private ImageView mBookmarkButton;
	private ImageView mFavoriteButton;
	/**
	 * Id of the button whose page is on screen; written on every page tap, and read only by the
	 * switch in onCreate.
	 */
	private int mCurrentPageId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main);
		super.onCreate(savedInstanceState);

		// Created before the restoring performClick below, because that click already reaches
		// showAndCreateInterstitialAd through menuListener.
		AdManager.createInterstitialAd(this, "ca-app-pub-0000000000000000/0000000000");
		mSettingsButton = (ImageView) findViewById(R.id.settingsButton);
		mSettingsButton.setOnClickListener(menuListener);
		mLastViewButton = (ImageView) findViewById(R.id.lastViewButton);
		mLastViewButton.setOnClickListener(menuListener);
		mLogo = (ImageView) findViewById(R.id.logo);
		mLogo.setOnClickListener(menuListener);

		mSearchButton = (ImageView) findViewById(R.id.searchButton);
		mSearchButton.setOnClickListener(menuListener);

		mCategoriesButton = (ImageView) findViewById(R.id.categoriesButton);
		mCategoriesButton.setOnClickListener(menuListener);

		mBookmarkButton = (ImageView) findViewById(R.id.bookmarkButton);
		mBookmarkButton.setOnClickListener(menuListener);

		mFavoriteButton = (ImageView) findViewById(R.id.favoriteButton);
		mFavoriteButton.setOnClickListener(menuListener);


		// Falls back to categories when nothing has been stored yet, e.g. on first launch. The
		// stored value is a view id, so it only matches while the layout keeps the same ids.
		mCurrentPageId = MyUtils.getGlobalPrefInt(this, Constant.PREF_LAST_OPEN_PAGE,	R.id.categoriesButton);
		
		// Reopen the page that was shown last
		switch (mCurrentPageId) {
		case R.id.searchButton:
			AdManager.showAndCreateInterstitialAd(this, "ca-app-pub-0000000000000000/0000000000");
			// performClick runs menuListener at once, so the icons are recolored, the same id is
			// saved again and the fragment is changed, just as for a real tap.
			mSearchButton.performClick();
			break;
		case R.id.categoriesButton:
			mCategoriesButton.performClick();
			break;
		case R.id.favoriteButton:
			mFavoriteButton.performClick();
			break;
		case R.id.lastViewButton:
			mLastViewButton.performClick();
			break;
		case R.id.bookmarkButton:
			mBookmarkButton.performClick();
			break;
		// Any stored id that matches no page opens search.
		default:
			mSearchButton.performClick();
			break;
		}

		initAds("ca-app-pub-0000000000000000/1111111111", true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Recreated on each resume, including after returning from SettingsActivity.
		AdManager.createInterstitialAd(this, "ca-app-pub-0000000000000000/0000000000");
	}

	/**
	 * A field initializer, so it is already set when onCreate passes it to setOnClickListener.
	 */
	protected View.OnClickListener menuListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Fragment frag = null;
			switch (v.getId()) {
			// Settings opens its own activity and returns early, so it is never saved as the last
			// page and never passed to changePage.
			case R.id.settingsButton:
				AdManager.showAndCreateInterstitialAd(MainActivity.this, "ca-app-pub-0000000000000000/0000000000");
				startActivity(new Intent(MainActivity.this, SettingsActivity.class));
				return;
			case R.id.lastViewButton:
				frag = new MainSearch();
				AdManager.showAndCreateInterstitialAd(MainActivity.this, "ca-app-pub-0000000000000000/0000000000");
				// Each page case sets all five page icons, the active one for itself and the
				// inactive ones for the rest; adding a page means updating every case.
				mLastViewButton.setImageResource(R.drawable.ic_menu_watch_active);
				mSearchButton.setImageResource(R.drawable.ic_search_gray);
				mFavoriteButton.setImageResource(R.drawable.ic_favorite_gray);
				mCategoriesButton.setImageResource(R.drawable.ic_cat_gray);
				mBookmarkButton.setImageResource(R.drawable.ic_bookmark);
				frag = new MainLastView();
				break;
			case R.id.searchButton:
				frag = new MainSearch();
				AdManager.showAndCreateInterstitialAd(MainActivity.this, "ca-app-pub-0000000000000000/0000000000");
				mLastViewButton.setImageResource(R.drawable.ic_menu_watch);
				mSearchButton.setImageResource(R.drawable.ic_search_blue);
				mFavoriteButton.setImageResource(R.drawable.ic_favorite_gray);
				mCategoriesButton.setImageResource(R.drawable.ic_cat_gray);
				mBookmarkButton.setImageResource(R.drawable.ic_bookmark);
				frag = new MainSearch();
				break;
			
			case R.id.bookmarkButton:
				frag = new Bookmarks();
				AdManager.showAndCreateInterstitialAd(MainActivity.this, "ca-app-pub-0000000000000000/0000000000");
				mLastViewButton.setImageResource(R.drawable.ic_menu_watch);
				mCategoriesButton.setImageResource(R.drawable.ic_cat_gray);
				mSearchButton.setImageResource(R.drawable.ic_search_gray);
				mFavoriteButton.setImageResource(R.drawable.ic_favorite_gray);
				mBookmarkButton.setImageResource(R.drawable.ic_bookmark_active);
				break;
			case R.id.categoriesButton:
				frag = new YouTubeCategories();
				AdManager.showAndCreateInterstitialAd(MainActivity.this, "ca-app-pub-0000000000000000/0000000000");
				mLastViewButton.setImageResource(R.drawable.ic_menu_watch);
				mCategoriesButton.setImageResource(R.drawable.ic_cat_blue);
				mSearchButton.setImageResource(R.drawable.ic_search_gray);
				mFavoriteButton.setImageResource(R.drawable.ic_favorite_gray);
				mBookmarkButton.setImageResource(R.drawable.ic_bookmark);
				break;
			case R.id.favoriteButton:
				// Unlike the other page cases, favorites shows no interstitial.
				frag = new MainFavorite();
				mLastViewButton.setImageResource(R.drawable.ic_menu_watch);
				mSearchButton.setImageResource(R.drawable.ic_search_gray);
				mFavoriteButton.setImageResource(R.drawable.ic_favorite_blue);
				mCategoriesButton.setImageResource(R.drawable.ic_cat_gray);
				mBookmarkButton.setImageResource(R.drawable.ic_bookmark);
				break;
			// An id with no page, such as the logo, changes nothing and is not stored.
			default:
				return;
			}

			// Saved after the switch so the next launch reopens this page; for example, tapping
			// bookmarks stores R.id.bookmarkButton, and the next onCreate takes the bookmarkButton
			// case.
			mCurrentPageId = v.getId();
			MyUtils.putGlobalPrefInt(MainActivity.this, Constant.PREF_LAST_OPEN_PAGE, v.getId());
			
			Log.i("onClick ", "menu");
			changePage(frag);
		}
	};
	
}
