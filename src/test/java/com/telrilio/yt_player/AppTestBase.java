/*
 * Base for the Robolectric tests: before each test it starts a VideoServiceStub with pageSize()
 * items per page and stores its address in the global preference "youtube_api_url"; after each
 * test it stops it. Helpers open NewWindowActivity from type, track and query extras, find the
 * list under R.id.grid, read each adapter row's title, build video Tracks and take the next
 * started activity. waitFor drives the main looper while the app's loaders run, so tests call it
 * before reading any loaded list.
 */
package com.telrilio.yt_player;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.telrilio.yt_player.activity.NewWindowActivity;
import com.telrilio.yt_player.model.PageType;
import com.telrilio.yt_player.model.Track;
import com.telrilio.yt_player.utils.MyUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import videoservice.VideoServiceStub;

/** Starts the video service stand-in for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected VideoServiceStub service;

	@Before
	public void startService() throws Exception {
		// pageSize() is called here, so a subclass that overrides it changes the service's page
		// size before any screen loads.
		service = VideoServiceStub.start(pageSize());
		// Stored before any activity is built, so every loader started in the test reads this
		// address.
		MyUtils.putGlobalPrefString(RuntimeEnvironment.getApplication(), "youtube_api_url", service.url());
	}

	/** At most this many items a page: small, so that paging shows on little data. */
	protected int pageSize() {
		return 2;
	}

	@After
	public void stopService() {
		service.stop();
	}

	/** Runs the main looper until the condition holds, while loaders work on their threads. */
	protected static void waitFor(BooleanSupplier condition) {
		// Polls at most 250 times with a 20 ms sleep, about five seconds of waiting, idling the
		// main looper so that posted results reach the views.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// One last idle and check after the loop, so a condition that became true in the final
		// round passes, and one that is still false fails with "timed out".
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", condition.getAsBoolean());
	}

	protected static NewWindowActivity openPage(PageType type, Track track, String query) {
		// track and query may be null; LastViewTest opens a search page with no track.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewWindowActivity.class)
			.putExtra("EXTRA_TYPE", type).putExtra("EXTRA_TRACK", (Parcelable) track).putExtra("EXTRA_QUERY", query);
		return Robolectric.buildActivity(NewWindowActivity.class, intent).setup().get();
	}

	protected static AbsListView list(Activity activity) {
		return (AbsListView) activity.findViewById(com.apps.playtube.HD.R.id.grid);
	}

	/** The titles of the rows the list's adapter holds. */
	protected static List<String> titles(AbsListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a fresh row each time, so every held row
			// is read, not only those on screen.
			View row = list.getAdapter().getView(i, null, list);
			titles.add(((TextView) row.findViewById(com.apps.playtube.HD.R.id.title)).getText().toString());
		}
		return titles;
	}

	protected static Track video(String id, String title) {
		Track track = new Track();
		track.setId(id);
		track.setTitle(title);
		track.setType("YOUTUBE");
		// The channel id and title let channel pages opened from this video resolve; BookmarksTest
		// expects a channel bookmark under "Harbor Sound".
		track.setChannelId("UCmusic0000000000000001");
		track.setChannelTitle("Harbor Sound");
		track.setVideo(true);
		return track;
	}

	protected static Intent next(Activity activity) {
		// Each call takes the intent off Robolectric's queue of started activities, so a second
		// call returns the next one, or null when none is left.
		return shadowOf(activity).getNextStartedActivity();
	}
}
