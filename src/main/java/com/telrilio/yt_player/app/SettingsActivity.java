/*
 * The settings screen. A change reaches BaseActivity's statics at once; a layout change restarts
 * the app so that the pages rebuild with the other rows.
 */
package com.telrilio.yt_player.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.apps.playtube.HD.R;
import com.telrilio.yt_player.utils.MyUtils;

public class SettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences pref, String key) {
		MyApp.getInstance().loadSettings();
		if ("layout".equals(key)) {
			MyUtils.restartApplication(this);
		}
	}
}
