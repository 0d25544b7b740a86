/*
 * Feeds onScroll fixed first-visible, visible-count and total values and records each onLoadMore
 * call as page/total.
 */
package com.telrilio.yt_player.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EndlessScrollListenerTest {

	private final List<String> loads = new ArrayList<String>();

	private final EndlessScrollListener listener = new EndlessScrollListener() {
		@Override
		public void onLoadMore(int page, int totalItemsCount) {
			loads.add(page + "/" + totalItemsCount);
		}
	};

	@Test
	public void loadsOnceAtTheEndOfEachNewPage() {
		listener.onScroll(null, 0, 0, 0);
		listener.onScroll(null, 0, 5, 25);
		listener.onScroll(null, 20, 5, 25);
		listener.onScroll(null, 20, 5, 25);
		assertEquals(Arrays.asList("2/25"), loads);

		// Only after the total grows to 50 does reaching its end (45 + 5 = 50) ask for page 3.
		listener.onScroll(null, 20, 5, 50);
		listener.onScroll(null, 30, 5, 50);
		listener.onScroll(null, 45, 5, 50);
		assertEquals(Arrays.asList("2/25", "3/50"), loads);
	}
}
