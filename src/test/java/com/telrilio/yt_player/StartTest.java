/*
 * Checks which fragment MainActivity holds in its main container on first launch, after each menu
 * button, and on a later launch. Every check goes through page(), which idles the main looper
 * first so that work queued by a click has run before the lookup. The first test relies on the
 * chosen page outliving the activity: a second instance opens on Bookmarks, the page the first one
 * left.
 */
package com.telrilio.yt_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.apps.playtube.HD.R;
import com.telrilio.yt_player.activity.MainActivity;
import com.telrilio.yt_player.app.SettingsActivity;
import com.telrilio.yt_player.bookmarks.Bookmarks;
import com.telrilio.yt_player.fragment.MainFavorite;
import com.telrilio.yt_player.fragment.MainLastView;
import com.telrilio.yt_player.fragment.MainSearch;
import com.telrilio.yt_player.fragment.YouTubeCategories;
import com.telrilio.yt_player.views.TagGroup;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestBase {

	static Fragment page(MainActivity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.main);
	}

	@Test
	public void firstStartShowsCategoriesAndTheNextReopensTheLastPage() {
		MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(page(first) instanceof YouTubeCategories);
		// More than ten tags shows that the categories were actually loaded, not only that the
		// page exists.
		assertTrue(((TagGroup) first.findViewById(R.id.tag_group)).getChildCount() > 10);

		first.findViewById(R.id.bookmarkButton).performClick();
		assertTrue(page(first) instanceof Bookmarks);
		first.findViewById(R.id.logo).performClick();

		MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(page(next) instanceof Bookmarks);
	}

	@Test
	public void eachMenuButtonShowsItsPage() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.searchButton).performClick();
		assertTrue(page(activity) instanceof MainSearch);
		activity.findViewById(R.id.favoriteButton).performClick();
		assertTrue(page(activity) instanceof MainFavorite);
		activity.findViewById(R.id.lastViewButton).performClick();
		assertTrue(page(activity) instanceof MainLastView);
		// Pressing the logo does not change the page, so MainLastView stays.
		activity.findViewById(R.id.logo).performClick();
		assertTrue(page(activity) instanceof MainLastView);
		activity.findViewById(R.id.categoriesButton).performClick();
		assertTrue(page(activity) instanceof YouTubeCategories);

		activity.findViewById(R.id.settingsButton).performClick();
		// Settings is its own activity, so this button is checked by the Intent it starts rather
		// than by a fragment.
		assertEquals(SettingsActivity.class.getName(), next(activity).getComponent().getClassName());
	}
}
