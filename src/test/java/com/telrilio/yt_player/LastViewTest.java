/*
 * Plays videos from a search page and checks what results. Each tap hands the watch address to a
 * VIEW intent and records the video in the last-viewed list, newest first with no duplicates. That
 * list shows the video's time, and its rows both play and open a menu flagged as coming from last
 * viewed.
 */
package com.telrilio.yt_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;

import com.apps.playtube.HD.R;
import com.telrilio.yt_player.activity.MainActivity;
import com.telrilio.yt_player.activity.MenuActivity;
import com.telrilio.yt_player.activity.NewWindowActivity;
import com.telrilio.yt_player.model.PageType;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class LastViewTest extends AppTestBase {

	@Test
	public void playingAVideoHandsItsLinkOverAndPutsItFirstInLastViewed() {
		// A search page with no track, only the query "piano".
		NewWindowActivity page = openPage(PageType.SEARCH, null, "piano");
		AbsListView results = list(page);
		waitFor(() -> results.getCount() >= 2);
		results.performItemClick(null, 0, 0);
		Intent play = next(page);
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("https://www.youtube.com/watch?v=vidMusic001", play.getDataString());
		// Playing row 1 and then row 0 again leaves two entries, with row 0's video on top.
		results.performItemClick(null, 1, 1);
		results.performItemClick(null, 0, 0);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.lastViewButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AbsListView lastViewed = list(main);
		waitFor(() -> lastViewed.getCount() == 2);
		assertEquals(Arrays.asList("Morning Piano Session", "Evening Piano Improvisation"), titles(lastViewed));
		// The row shows the duration "12:30" that the service reports for this video.
		assertEquals("12:30", ((android.widget.TextView) lastViewed.getAdapter().getView(0, null, lastViewed).findViewById(R.id.time)).getText().toString());

		// Position 1 is the evening video, whose id is vidMusic004.
		lastViewed.performItemClick(null, 1, 1);
		assertEquals("https://www.youtube.com/watch?v=vidMusic004", next(main).getDataString());
		lastViewed.getAdapter().getView(1, null, lastViewed).findViewById(R.id.menuButton).performClick();
		Intent menu = next(main);
		assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
		// A menu opened from this list carries EXTRA_FROM_LAST_VIEW set to true.
		assertTrue(menu.getBooleanExtra("EXTRA_FROM_LAST_VIEW", false));
	}
}
