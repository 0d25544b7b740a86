/*
 * Drives browsing from the main screen against the local service: category tags open paged
 * category lists, and the search dialog opens video or channel results. The sort dialog reloads
 * results in a new order, and a channel row opens that channel's videos. A stopped service leaves
 * an empty list and a visible retry text. With the base's page size of 2, a second page appears
 * only after scrolling to the end.
 */
package com.telrilio.yt_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.playtube.HD.R;
import com.telrilio.yt_player.activity.MainActivity;
import com.telrilio.yt_player.activity.NewWindowActivity;
import com.telrilio.yt_player.model.PageType;
import com.telrilio.yt_player.model.Track;
import com.telrilio.yt_player.views.TagGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

public class BrowseTest extends AppTestBase {

	/** Lets the list lay out frame after frame, as a user scrolling to its end would see it. */
	static void scrollToEnd(AbsListView list, int rows) {
		// Each round selects the last row and advances the clock by 50 ms, so the scroll listener
		// sees the last row on screen and asks for the next page; this repeats until rows rows are
		// held or waitFor times out.
		waitFor(() -> {
			list.setSelection(list.getCount() - 1);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return list.getCount() >= rows;
		});
	}

	/** Taps the category's tag on the main screen; returns the page it opens. */
	private static Intent tapCategory(String name) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TagGroup tags = (TagGroup) main.findViewById(R.id.tag_group);
		for (int i = 0; i < tags.getChildCount(); i++) {
			// Matches the tag text exactly; if no tag matches, nothing starts and the method
			// returns null.
			if (name.equals(((TextView) tags.getChildAt(i)).getText().toString())) tags.getChildAt(i).performClick();
		}
		return next(main);
	}

	@Test
	public void categoryListsItsVideosAndScrollingLoadsTheNextPage() {
		Intent intent = tapCategory("Music");
		assertEquals(PageType.CATEGORIES, intent.getSerializableExtra("EXTRA_TYPE"));
		NewWindowActivity page = Robolectric.buildActivity(NewWindowActivity.class, intent).setup().get();
		AbsListView list = list(page);
		// The first page holds two rows, the page size.
		waitFor(() -> list.getCount() >= 2);
		assertEquals(Arrays.asList("Morning Piano Session", "Harbor Live Guitar Set"), titles(list).subList(0, 2));

		// Four rows need a second page, so this only passes if scrolling loads more.
		scrollToEnd(list, 4);
		assertEquals(Arrays.asList("Morning Piano Session", "Harbor Live Guitar Set", "Evening Piano Improvisation", "Game Soundtrack on Piano"), titles(list));
	}

	@Test
	public void comedyOpensTheComedyCategoryAndNotTheMovieOne() {
		// The "Comedy" tag must carry category id "23".
		assertEquals("23", ((Track) tapCategory("Comedy").getParcelableExtra("EXTRA_TRACK")).getId());
	}

	private static NewWindowActivity search(String query, int radio) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.searchButton).performClick();
		// Idles so that the search views are shown before the query is typed.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) main.findViewById(R.id.query)).setText(query);
		main.findViewById(radio).performClick();
		main.findViewById(R.id.go).performClick();
		Intent intent = next(main);
		// A refused query, such as a blank one, starts no page.
		if (intent == null) return null;
		// The page gets the query with its outer spaces trimmed.
		assertEquals(query.trim(), intent.getStringExtra("EXTRA_QUERY"));
		return Robolectric.buildActivity(NewWindowActivity.class, intent).setup().get();
	}

	@Test
	public void searchRefusesAnEmptyQuery() {
		assertNull(search("   ", R.id.radioVideo));
		assertEquals("Please fill in the field", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchListsVideosAndTheSortDialogReordersThem() {
		NewWindowActivity page = search("piano", R.id.radioVideo);
		waitFor(() -> list(page).getCount() >= 2);
		assertEquals(Arrays.asList("Morning Piano Session", "Evening Piano Improvisation"), titles(list(page)).subList(0, 2));

		page.findViewById(R.id.menuSorting).performClick();
		ListView orders = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.grid);
		// Picks the order at position 1. The wait also requires the first title to start with
		// "Evening", because the old rows stay shown until the reload arrives.
		orders.performItemClick(null, 1, 1);
		waitFor(() -> list(page).getCount() >= 2 && titles(list(page)).get(0).startsWith("Evening"));
		assertEquals(Arrays.asList("Evening Piano Improvisation", "Game Soundtrack on Piano"), titles(list(page)).subList(0, 2));
	}

	@Test
	public void channelSearchListsChannelsAndATapOpensTheChannelsVideos() {
		NewWindowActivity page = search("harbor", R.id.radioChannel);
		waitFor(() -> list(page).getCount() == 1);
		// Rows of a channel search are Track objects that hold the channel's data.
		Track channel = (Track) list(page).getItemAtPosition(0);
		assertEquals("Harbor Sound", channel.getTitle());

		list(page).performItemClick(null, 0, 0);
		Intent intent = next(page);
		assertEquals(PageType.CHANNEL, intent.getSerializableExtra("EXTRA_TYPE"));
		NewWindowActivity channelPage = Robolectric.buildActivity(NewWindowActivity.class, intent).setup().get();
		// The channel page's header shows the title of the channel that was tapped.
		assertEquals("Harbor Sound", ((TextView) channelPage.findViewById(R.id.title)).getText().toString());
		waitFor(() -> list(channelPage).getCount() >= 2);
		assertEquals(Arrays.asList("Evening Piano Improvisation", "Harbor Live Guitar Set"), titles(list(channelPage)).subList(0, 2));
	}

	@Test
	public void aStoppedServiceShowsTheRetryText() {
		// The search runs against a stopped service, so its load fails and the retry text shows in
		// place of rows.
		service.stop();
		NewWindowActivity page = search("piano", R.id.radioVideo);
		waitFor(() -> retryText(page) != null);
		assertEquals(0, list(page).getCount());
	}

	private static TextView retryText(NewWindowActivity page) {
		ArrayList<View> found = new ArrayList<View>();
		page.getWindow().getDecorView().findViewsWithText(found, "Loading failed. Tap to retry", View.FIND_VIEWS_WITH_TEXT);
		// Returns null while the text is missing or hidden, so waitFor keeps polling.
		return found.isEmpty() || found.get(0).getVisibility() != View.VISIBLE ? null : (TextView) found.get(0);
	}
}
