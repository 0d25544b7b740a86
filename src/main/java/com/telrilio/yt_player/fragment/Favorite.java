/*
 * The favorites of one playlist ("" is the default list); a tap plays the video. The pages that
 * extend it make its view and call initList.
 */
package com.telrilio.yt_player.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.apps.playtube.HD.R;
import com.telrilio.yt_player.adapter.FavoriteAdapter;
import com.telrilio.yt_player.db.MyProvider;
import com.telrilio.yt_player.db.MySql;

public class Favorite extends DBFragment {

	protected static int LOADER_ID = "Favorite".hashCode();

	protected FavoriteAdapter adapter;

	/** The playlist shown; "" is the default list. */
	protected String mPlaylistName = "";

	protected void initList() {
		String[] uiBindFrom = new String[] {"track_name"};
		int[] uiBindTo = new int[] {R.id.title};

		adapter = new FavoriteAdapter(getActivity(), R.layout.row_video, null, uiBindFrom, uiBindTo, mPlaylistName);
		grid.setAdapter(adapter);
		getActivity().getLoaderManager().restartLoader(getLoaderId(), null, this);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				playVideo(MySql.initTrack((Cursor) parent.getItemAtPosition(position)));
			}
		});
	}

	protected int getLoaderId() {
		return LOADER_ID;
	}

	@Override
	protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
		return new CursorLoader(getActivity(), MyProvider.FAVORITE_URI, null, "playlist_name = ?", new String[] {mPlaylistName}, null);
	}
}
