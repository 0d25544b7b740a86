/*
 * Calls YouTubeApi directly against the local video service. A bare YouTubeSearch fragment
 * receives the paging state that each call writes.
 */
package com.telrilio.yt_player.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telrilio.yt_player.AppTestBase;
import com.telrilio.yt_player.api.YouTubeApi;
import com.telrilio.yt_player.model.Track;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class YouTubeApiTest extends AppTestBase {

	private final YouTubeSearch fragment = new YouTubeSearch();
	private final YouTubeApi api = new YouTubeApi(RuntimeEnvironment.getApplication(), fragment);

	@Test
	public void eachCallGetsTheNextPageUntilTheLast() {
		List<Track> first = api.search(0, "piano");
		assertEquals(2, first.size());
		assertTrue(fragment.isHasNext);
		assertEquals(4, fragment.mTotalVideos);
		Track morning = first.get(0);
		assertEquals("12:30", morning.getDuration());
		assertEquals("154.0 k", morning.getViewsCount());
		assertEquals("3.2 k", morning.getLikesCount());
		assertEquals("3", morning.getCommentCount());
		assertEquals("2024-05-01", morning.getPublishedAt());
		assertEquals("Harbor Sound", morning.getChannelTitle());

		// The offset is the number of items already loaded, which is 2 after the two-item first
		// page.
		List<Track> second = api.search(2, "piano");
		assertEquals("Swimming Technique Piano Slow", second.get(0).getTitle());
		// Items 2 and 3 are the last of the 4, so no next page token comes back and isHasNext
		// turns false.
		assertFalse(fragment.isHasNext);
	}

	@Test
	public void hoursShowInTheDuration() {
		assertEquals("1:02:05", api.search(0, "guitar", "10").get(0).getDuration());
	}

	@Test
	public void aFailedAnswerGivesNull() {
		assertNull(api.getComments(0, "noSuchVideo"));
		// With the server stopped the request cannot connect, and that failure also gives null.
		service.stop();
		assertNull(api.searchChannel(0, "harbor"));
	}
}
