/*
 * The last viewed videos, newest first; a tap plays the video.
 */
package com.telrilio.yt_player.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.apps.playtube.HD.R;
import com.telrilio.yt_player.adapter.LastViewAdapter;
import com.telrilio.yt_player.db.MyProvider;
import com.telrilio.yt_player.db.MySql;

public class MainLastView extends DBFragment {

	/**
	 * Gives this page a loader id of its own on the activity's LoaderManager, which the pages
	 * share.
	 */
	protected static int LOADER_ID = "MainLastView".hashCode();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(getLayout(), container, false);
		grid = (AbsListView) rootView.findViewById(R.id.grid);
		// The adapter starts with no cursor; the loader's cursor arrives in onLoadFinished.
		grid.setAdapter(new LastViewAdapter(getActivity(), R.layout.row_video, null, new String[] {"track_name"}, new int[] {R.id.title}));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Last-viewed rows have the same columns as favorites, so the row turns into a
				// playable Track the same way.
				playVideo(MySql.initTrackLastView((Cursor) parent.getItemAtPosition(position)));
			}
		});
		// restartLoader drops any earlier loader under this id, so each new view runs a fresh
		// query for its new adapter.
		getActivity().getLoaderManager().restartLoader(LOADER_ID, null, this);
		return rootView;
	}

	@Override
	protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
		// addToLastView deletes a track's old row and inserts a new one, so a video played again
		// gets the newest row and moves to the top.
		return new CursorLoader(getActivity(), MyProvider.LAST_VIEW_URI, null, null, null, "_id DESC");
	}
}
