/*
 * Checks MySql and MyProvider directly. A track is added once per playlist, and a removal covers
 * either one playlist or, with a null name, all of them, which also updates the in-memory favorite
 * check. A playlist needs a new non-empty name. The row address returned by an insert is used for
 * update and query. Bookmarks are found by page type and title until removed.
 */
package com.telrilio.yt_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.telrilio.yt_player.app.MyApp;
import com.telrilio.yt_player.db.MyProvider;
import com.telrilio.yt_player.db.MySql;
import com.telrilio.yt_player.model.PageType;
import com.telrilio.yt_player.model.Track;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MySqlTest extends AppTestBase {

	private final Context ctx = RuntimeEnvironment.getApplication();
	private final Track morning = video("vidMusic001", "Morning Piano Session");

	private int favoriteRows() {
		Cursor c = ctx.getContentResolver().query(MyProvider.FAVORITE_URI, null, null, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void aTrackIsAddedOncePerPlaylist() {
		// A second add to the same list returns false; another playlist accepts the same track.
		assertTrue(MySql.addToPlaylist(ctx, morning, ""));
		assertFalse(MySql.addToPlaylist(ctx, morning, ""));
		assertTrue(MySql.addToPlaylist(ctx, morning, "Road trip"));
	}

	@Test
	public void removingFromOnePlaylistKeepsTheOthersAndNullRemovesFromAll() {
		MySql.addToPlaylist(ctx, morning, "");
		MySql.addToPlaylist(ctx, morning, "Road trip");
		MySql.addToPlaylist(ctx, morning, "Evening");

		// Removing from "Road trip" leaves 2 rows, so the track still counts as a favorite.
		MySql.removeFavorite(ctx, morning, "Road trip");
		assertTrue(favoriteRows() == 2 && MyApp.getInstance().isFavorite(morning));

		// A null playlist name removes the track from every list.
		MySql.removeFavorite(ctx, morning, null);
		assertTrue(favoriteRows() == 0 && !MyApp.getInstance().isFavorite(morning));
	}

	@Test
	public void aPlaylistNeedsANewNonEmptyName() {
		// An empty or repeated name is refused. moveToPlaylist returns false here, where the track
		// is in no list.
		assertFalse(MySql.createPlaylist(ctx, ""));
		assertTrue(MySql.createPlaylist(ctx, "Road trip"));
		assertFalse(MySql.createPlaylist(ctx, "Road trip"));
		assertFalse(MySql.moveToPlaylist(ctx, morning, "Road trip"));
	}

	@Test
	public void aPlaylistRowIsRenamedAndReadBackThroughTheUriItsInsertReturns() {
		ContentValues values = new ContentValues();
		values.put("playlist_name", "Road trip");
		// The returned row address serves both the update, which changes 1 row, and the query,
		// which returns only that row.
		Uri row = ctx.getContentResolver().insert(MyProvider.PLAYLIST_URI, values);
		values.put("playlist_name", "Long drive");
		assertEquals(1, ctx.getContentResolver().update(row, values, null, null));
		Cursor c = ctx.getContentResolver().query(row, new String[] {"playlist_name"}, null, null, null);
		assertTrue(c.moveToFirst() && "Long drive".equals(c.getString(0)) && !c.moveToNext());
		c.close();
	}

	@Test
	public void aBookmarkIsFoundByPageTypeAndTitleUntilRemoved() {
		// A bookmark is keyed by page type and title, so the same title under COMMENTS is not
		// found.
		assertTrue(MySql.addToBookmark(ctx, "YOUTUBE", PageType.RELATED_VIDEOS, "Morning Piano Session", "vidMusic001"));
		assertTrue(MySql.checkIfBookmarkExist(ctx, PageType.RELATED_VIDEOS, "Morning Piano Session"));
		assertFalse(MySql.checkIfBookmarkExist(ctx, PageType.COMMENTS, "Morning Piano Session"));

		// removeFromBookmark takes the page type as its name string.
		MySql.removeFromBookmark(ctx, "YOUTUBE", PageType.RELATED_VIDEOS.name(), "Morning Piano Session");
		assertFalse(MySql.checkIfBookmarkExist(ctx, PageType.RELATED_VIDEOS, "Morning Piano Session"));
	}
}
