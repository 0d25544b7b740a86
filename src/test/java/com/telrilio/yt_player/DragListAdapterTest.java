/*
 * Checks that DragListAdapter.drop reorders both the rows the list shows and the row ids that
 * getDragModel returns, over a cursor of three favorites in the default list.
 */
package com.telrilio.yt_player;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.widget.ListView;

import com.apps.playtube.HD.R;
import com.telrilio.yt_player.adapter.DragListAdapter;
import com.telrilio.yt_player.db.MyProvider;
import com.telrilio.yt_player.db.MySql;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class DragListAdapterTest extends AppTestBase {

	@Test
	public void dropReordersTheShownRowsAndTheIdList() {
		Context ctx = RuntimeEnvironment.getApplication();
		MySql.addToPlaylist(ctx, video("a", "First"), "");
		MySql.addToPlaylist(ctx, video("b", "Second"), "");
		MySql.addToPlaylist(ctx, video("c", "Third"), "");
		// Sorted by _id so the rows come in insertion order; the asserts expect ids 1, 2 and 3.
		Cursor c = ctx.getContentResolver().query(MyProvider.FAVORITE_URI, null, null, null, "_id");
		DragListAdapter adapter = new DragListAdapter(ctx, R.layout.row_bookmarks, c, new String[] {"track_name"}, new int[] {R.id.title}, 0);
		ListView list = new ListView(ctx);
		list.setAdapter(adapter);

		// Moving position 0 to 2 turns ids [1, 2, 3] into [2, 3, 1], so getItemId(2) returns 1,
		// the id of "First".
		adapter.drop(0, 2);
		assertEquals(Arrays.asList("Second", "Third", "First"), titles(list));
		assertEquals(Arrays.asList("2", "3", "1"), adapter.getDragModel());
		assertEquals(1, adapter.getItemId(2));
	}
}
