/*
 * Covers bookmarks from end to end. A page is saved through its bookmark button and a confirm
 * dialog, then listed on the main screen's bookmark page. It is reopened with the same page type,
 * then removed through the row's menu. A channel page opened from a video is bookmarked under the
 * video's channel title, and its button stays hidden once it is saved.
 */
package com.telrilio.yt_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;

import com.apps.playtube.HD.R;
import com.telrilio.yt_player.activity.MainActivity;
import com.telrilio.yt_player.activity.NewWindowActivity;
import com.telrilio.yt_player.db.MySql;
import com.telrilio.yt_player.model.PageType;
import com.telrilio.yt_player.model.Track;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

public class BookmarksTest extends AppTestBase {

	/** Taps the page's bookmark button and confirms. */
	private static void bookmark(NewWindowActivity page) {
		View button = page.findViewById(R.id.bookmarkButton);
		// The button is only clicked once it shows; the test waits for it to appear.
		waitFor(() -> button.getVisibility() == View.VISIBLE);
		button.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The button hides once the bookmark is saved, so its GONE state marks the end of the
		// save.
		waitFor(() -> button.getVisibility() == View.GONE);
	}

	@Test
	public void bookmarkButtonSavesThePageAndTheBookmarksPageReopensAndRemovesIt() {
		Track music = new Track();
		music.setId("10");
		music.setTitle("Music");
		music.setType("YOUTUBE");
		// A category page for id "10" titled "Music".
		bookmark(openPage(PageType.CATEGORIES, music, null));

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.bookmarkButton).performClick();
		// Idles the looper so that the switch to the bookmark list runs before the list is read.
		shadowOf(Looper.getMainLooper()).idle();
		AbsListView list = list(main);
		waitFor(() -> list.getCount() == 1);
		assertEquals(Arrays.asList("Music"), titles(list));

		list.performItemClick(null, 0, 0);
		Intent reopen = next(main);
		assertEquals(PageType.CATEGORIES, reopen.getSerializableExtra("EXTRA_TYPE"));
		NewWindowActivity page = Robolectric.buildActivity(NewWindowActivity.class, reopen).setup().get();
		// The reopened page loads at least one page of rows, and its bookmark button stays hidden
		// because the bookmark already exists.
		waitFor(() -> list(page).getCount() >= 2);
		assertEquals(View.GONE, page.findViewById(R.id.bookmarkButton).getVisibility());

		// Opens the menu of a freshly built row 0; confirming the dialog removes the bookmark and
		// empties the list.
		list.getAdapter().getView(0, null, list).findViewById(R.id.menuButton).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> list.getCount() == 0);
	}

	@Test
	public void aChannelOpenedFromAVideoIsBookmarkedUnderTheChannel() {
		Track video = video("vidMusic001", "Morning Piano Session");
		bookmark(openPage(PageType.CHANNEL, video, null));
		// The bookmark is stored under the video's channel title, not under the video's title.
		assertTrue(MySql.checkIfBookmarkExist(RuntimeEnvironment.getApplication(), PageType.CHANNEL, "Harbor Sound"));

		NewWindowActivity again = openPage(PageType.CHANNEL, video, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, again.findViewById(R.id.bookmarkButton).getVisibility());
	}
}
