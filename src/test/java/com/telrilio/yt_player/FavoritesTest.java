/*
 * Exercises favorites and playlists through their screens. The video menu adds a track to the
 * default list, whose name is "", or to a playlist made through MakePlaylistActivity. The favorite
 * menu moves, renames and removes entries. Favorites are rebuilt in memory after a restart, and
 * the main screen's favorites page shows one playlist at a time while its search covers all of
 * them. favorites() reads the stored rows back in _id order to check each step.
 */
package com.telrilio.yt_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.apps.playtube.HD.R;
import com.telrilio.yt_player.activity.MainActivity;
import com.telrilio.yt_player.activity.MakePlaylistActivity;
import com.telrilio.yt_player.activity.MenuActivity;
import com.telrilio.yt_player.activity.MoveToOtherPlaylistActivity;
import com.telrilio.yt_player.activity.MoveToPlaylistActivity;
import com.telrilio.yt_player.app.MyApp;
import com.telrilio.yt_player.db.MyProvider;
import com.telrilio.yt_player.db.MySql;
import com.telrilio.yt_player.fragment.SearchFavorite;
import com.telrilio.yt_player.model.Track;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FavoritesTest extends AppTestBase {

	private final Context ctx = RuntimeEnvironment.getApplication();
	private final Track morning = video("vidMusic001", "Morning Piano Session");

	/** track_name per playlist_name of the stored favorites. */
	private List<String> favorites() {
		List<String> rows = new ArrayList<String>();
		Cursor c = ctx.getContentResolver().query(MyProvider.FAVORITE_URI, null, null, null, "_id");
		while (c.moveToNext()) {
			// Each row becomes "playlist:track"; a row in the default list reads as ":Morning
			// Piano Session".
			rows.add(c.getString(c.getColumnIndex("playlist_name")) + ":" + c.getString(c.getColumnIndex("track_name")));
		}
		c.close();
		return rows;
	}

	/** Makes a playlist through the dialog's New button and MakePlaylistActivity. */
	private static void newPlaylist(Activity dialog, String name) {
		dialog.findViewById(R.id.newButton).performClick();
		// The New button starts MakePlaylistActivity for a result; the test feeds back RESULT_OK
		// with EXTRA_ALBUM_TITLE instead of running that screen.
		Intent request = shadowOf(dialog).getNextStartedActivityForResult().intent;
		assertEquals(MakePlaylistActivity.class.getName(), request.getComponent().getClassName());
		shadowOf(dialog).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("EXTRA_ALBUM_TITLE", name));
		ListView playlists = (ListView) dialog.findViewById(R.id.grid);
		// The new playlist is the only one, so the dialog's list holds exactly one row once it
		// shows.
		waitFor(() -> playlists.getCount() == 1);
	}

	@Test
	public void menuAddsAVideoToTheDefaultListAndToANewPlaylist() {
		MenuActivity menu = VideoMenuTest.menu(morning);
		// Add shows and remove hides while the track is not a favorite.
		assertEquals(View.VISIBLE, menu.findViewById(R.id.menuAddToFavorite).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.menuRemoveToFavorite).getVisibility());
		menu.findViewById(R.id.menuAddToFavorite).performClick();
		Intent add = next(menu);

		MoveToPlaylistActivity dialog = Robolectric.buildActivity(MoveToPlaylistActivity.class, add).setup().get();
		// OK with no playlist chosen stores the track in the default list.
		dialog.findViewById(R.id.ok).performClick();
		waitFor(dialog::isFinishing);
		assertTrue(MyApp.getInstance().isFavorite(morning));

		// The same add intent opens the dialog again, this time for a new playlist.
		MoveToPlaylistActivity again = Robolectric.buildActivity(MoveToPlaylistActivity.class, add).setup().get();
		newPlaylist(again, "Road trip");
		((ListView) again.findViewById(R.id.grid)).performItemClick(null, 0, 0);
		waitFor(again::isFinishing);
		// Two rows, one for each list, in insertion order.
		assertEquals(Arrays.asList(":Morning Piano Session", "Road trip:Morning Piano Session"), favorites());
	}

	@Test
	public void makePlaylistRefusesAnEmptyName() {
		MakePlaylistActivity dialog = Robolectric.buildActivity(MakePlaylistActivity.class).setup().get();
		((EditText) dialog.findViewById(R.id.titleEdit)).setText("  ");
		dialog.findViewById(R.id.ok).performClick();
		assertEquals("Please fill in the field", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isFinishing());

		((EditText) dialog.findViewById(R.id.titleEdit)).setText("Road trip");
		dialog.findViewById(R.id.ok).performClick();
		// An accepted name goes back to the caller under EXTRA_ALBUM_TITLE.
		assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
		assertEquals("Road trip", shadowOf(dialog).getResultIntent().getStringExtra("EXTRA_ALBUM_TITLE"));
	}

	private MenuActivity favoriteMenu() {
		Intent intent = new Intent(ctx, MenuActivity.class).putExtra("EXTRA_TRACK", (android.os.Parcelable) morning)
			.putExtra("EXTRA_IS_FAVORITE", true).putExtra("EXTRA_PLAYLIST_NAME", "");
		return Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
	}

	@Test
	public void favoriteMenuMovesRenamesAndRemoves() {
		MySql.addToPlaylist(ctx, morning, "");

		MenuActivity menu = favoriteMenu();
		menu.findViewById(R.id.moveFavorite).performClick();
		Intent move = shadowOf(menu).getNextStartedActivityForResult().intent;
		MoveToOtherPlaylistActivity dialog = Robolectric.buildActivity(MoveToOtherPlaylistActivity.class, move).setup().get();
		newPlaylist(dialog, "Road trip");
		((ListView) dialog.findViewById(R.id.grid)).performItemClick(null, 0, 0);
		waitFor(dialog::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
		// A move leaves one row, now under "Road trip", with no copy in the default list.
		assertEquals(Arrays.asList("Road trip:Morning Piano Session"), favorites());

		// After the move, the rename menu has to name "Road trip", the list the track is in now.
		Intent renameIn = new Intent(ctx, MenuActivity.class).putExtra("EXTRA_TRACK", (android.os.Parcelable) morning)
			.putExtra("EXTRA_IS_FAVORITE", true).putExtra("EXTRA_PLAYLIST_NAME", "Road trip");
		MenuActivity rename = Robolectric.buildActivity(MenuActivity.class, renameIn).setup().get();
		rename.findViewById(R.id.menuEditFavorite).performClick();
		AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) edit.findViewById(R.id.titleEdit)).setText("Piano at dawn");
		edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The rename changes track_name and keeps the playlist.
		waitFor(() -> favorites().equals(Arrays.asList("Road trip:Piano at dawn")));

		// The plain video menu shows remove while the track is still stored.
		MenuActivity remove = VideoMenuTest.menu(morning);
		assertEquals(View.VISIBLE, remove.findViewById(R.id.menuRemoveToFavorite).getVisibility());
		remove.findViewById(R.id.menuRemoveToFavorite).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Removing clears both the stored row and the in-memory favorite check.
		waitFor(() -> favorites().isEmpty() && !MyApp.getInstance().isFavorite(morning));
	}

	@Test
	public void favoritesStoredEarlierShowTheFavoriteActionsAfterARestart() {
		MySql.addToPlaylist(ctx, morning, "Road trip");
		// Clearing the in-memory favorites and running onCreate again rebuilds them from the
		// database, as an app restart would.
		MyApp.getInstance().clearFavoriteMap();
		MyApp.getInstance().onCreate();

		MenuActivity menu = VideoMenuTest.menu(morning);
		assertEquals(View.GONE, menu.findViewById(R.id.menuAddToFavorite).getVisibility());
		// A stored favorite shows the move action and hides add.
		assertEquals(View.VISIBLE, menu.findViewById(R.id.moveFavorite).getVisibility());
	}

	@Test
	public void favoritesPageShowsTheChosenPlaylistAndSearchesAll() {
		// The playlist is made first, so the spinner lists it after the default list.
		MySql.createPlaylist(ctx, "Road trip");
		MySql.addToPlaylist(ctx, morning, "");
		MySql.addToPlaylist(ctx, video("vidSport002", "Cycling the Coast Road"), "Road trip");

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.favoriteButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> titles(list(main)).equals(Arrays.asList("Morning Piano Session")));

		((Spinner) main.findViewById(R.id.playlists)).setSelection(1);
		waitFor(() -> titles(list(main)).equals(Arrays.asList("Cycling the Coast Road")));

		EditText query = (EditText) main.findViewById(R.id.query);
		query.setText("coast");
		// The search action switches the page to SearchFavorite, which searches every playlist;
		// "coast" matches the track in "Road trip".
		query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(StartTest.page(main) instanceof SearchFavorite);
		waitFor(() -> titles(list(main)).equals(Arrays.asList("Cycling the Coast Road")));

		list(main).performItemClick(null, 0, 0);
		// A tap starts exactly one intent, which carries the video's watch address, and nothing
		// after it.
		assertEquals("https://www.youtube.com/watch?v=vidSport002", next(main).getDataString());
		assertNull(next(main));
	}
}
