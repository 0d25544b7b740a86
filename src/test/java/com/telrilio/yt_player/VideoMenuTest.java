/*
 * Opens MenuActivity for one video and checks each entry. Related videos, comments and channel
 * must finish the menu and send an Intent whose EXTRA_TYPE is the matching PageType. open() then
 * builds NewWindowActivity from that same Intent, and the tests read its list. Share must hand
 * over the title and link, and close must finish the menu.
 */
package com.telrilio.yt_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;
import android.widget.AbsListView;

import com.apps.playtube.HD.R;
import com.telrilio.yt_player.activity.MenuActivity;
import com.telrilio.yt_player.activity.NewWindowActivity;
import com.telrilio.yt_player.model.PageType;
import com.telrilio.yt_player.model.Track;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class VideoMenuTest extends AppTestBase {

	static MenuActivity menu(Track track) {
		// The cast picks putExtra's Parcelable overload for the track.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class).putExtra("EXTRA_TRACK", (Parcelable) track);
		return Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
	}

	private static NewWindowActivity open(int entry, PageType expected) {
		MenuActivity menu = menu(video("vidMusic001", "Morning Piano Session"));
		menu.findViewById(entry).performClick();
		assertTrue(menu.isFinishing());
		Intent intent = next(menu);
		assertEquals(expected, intent.getSerializableExtra("EXTRA_TYPE"));
		// The page is built from the exact Intent the menu sent, so any extra the menu leaves out
		// shows up in the list checks.
		return Robolectric.buildActivity(NewWindowActivity.class, intent).setup().get();
	}

	@Test
	public void relatedVideosAreOthersOfItsCategoryOrChannel() {
		AbsListView list = list(open(R.id.menuRelatedVideos, PageType.RELATED_VIDEOS));
		waitFor(() -> list.getCount() >= 2);
		// vidMusic001 itself never appears among its related videos, because the service drops the
		// source video from those results.
		assertEquals(Arrays.asList("Harbor Live Guitar Set", "Drum Basics for Beginners"), titles(list).subList(0, 2));
	}

	@Test
	public void commentsListAuthorTextAndDate() {
		AbsListView list = list(open(R.id.menuComments, PageType.COMMENTS));
		waitFor(() -> list.getCount() >= 2);
		// Comment rows are Track items too, with the author in channelTitle and the comment text
		// in title.
		Track comment = (Track) list.getItemAtPosition(0);
		assertEquals("Lena K", comment.getChannelTitle());
		assertEquals("Lovely way to start the day", comment.getTitle());
		assertEquals("2024-05-02", comment.getPublishedAt());
		assertEquals(Arrays.asList("Lena K", "Omar P"), titles(list).subList(0, 2));
	}

	@Test
	public void channelOpensTheVideosChannel() {
		AbsListView list = list(open(R.id.menuChannel, PageType.CHANNEL));
		waitFor(() -> list.getCount() >= 2);
		assertEquals("Harbor Sound", ((Track) list.getItemAtPosition(0)).getChannelTitle());
	}

	@Test
	public void shareSendsTheNameAndLinkAndCloseCloses() {
		ResolveInfo sharer = new ResolveInfo();
		sharer.activityInfo = new ActivityInfo();
		sharer.activityInfo.packageName = "share.app";
		sharer.activityInfo.name = "Share";
		// Registers one text/plain ACTION_SEND handler, so the share Intent has a target in the
		// test's package manager.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
			.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sharer);

		MenuActivity menu = menu(video("vidMusic001", "Morning Piano Session"));
		menu.findViewById(R.id.menuShareLink).performClick();
		// The send Intent arrives wrapped under EXTRA_INTENT of the Intent the menu started.
		Intent share = next(menu).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Morning Piano Session\nhttps://www.youtube.com/watch?v=vidMusic001", share.getStringExtra(Intent.EXTRA_TEXT));

		// Close is tried on a fresh menu, so the earlier share click cannot have finished it
		// already.
		MenuActivity other = menu(video("vidMusic001", "Morning Piano Session"));
		other.findViewById(R.id.close).performClick();
		assertTrue(other.isFinishing());
	}
}
