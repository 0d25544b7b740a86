/*
 * Drives SettingsActivity's preferences and checks three things: each change shows at once in
 * BaseActivity's static fields, only the layout choice leads on to MainActivity, and a search page
 * opened afterwards lists its results in a GridView whose rows have no likes view.
 */
package com.telrilio.yt_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.widget.AbsListView;
import android.widget.GridView;

import com.apps.playtube.HD.R;
import com.telrilio.yt_player.activity.BaseActivity;
import com.telrilio.yt_player.activity.MainActivity;
import com.telrilio.yt_player.app.SettingsActivity;
import com.telrilio.yt_player.model.PageType;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsTest extends AppTestBase {

	@Test
	public void aChangeReachesTheStaticsAndTheGridLayoutRestartsWithGridRows() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		((CheckBoxPreference) settings.findPreference("high_quality")).setChecked(true);
		((CheckBoxPreference) settings.findPreference("fullscreen_mode")).setChecked(true);
		((CheckBoxPreference) settings.findPreference("sleep_mode_off")).setChecked(true);
		// The flags are read from BaseActivity's statics, not from the preference store, so each
		// setChecked must reach them directly.
		assertTrue(BaseActivity.isHighQuality && BaseActivity.isFullscreenMode && BaseActivity.isSleepMode);
		assertNull(next(settings));

		((ListPreference) settings.findPreference("layout")).setValue("1");
		assertEquals(1, BaseActivity.sLayout);
		assertEquals(MainActivity.class.getName(), next(settings).getComponent().getClassName());

		AbsListView list = list(openPage(PageType.SEARCH, null, "piano"));
		assertTrue(list instanceof GridView);
		// Results arrive after the page opens, so the count is polled before any row view is
		// built.
		waitFor(() -> list.getCount() >= 2);
		// the grid row has no likes
		assertNull(list.getAdapter().getView(0, null, list).findViewById(R.id.likes));
		assertEquals("Morning Piano Session", titles(list).get(0));
	}
}
