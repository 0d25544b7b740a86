/*
 * The favorites page: a playlist chooser (the default list first) over the favorites of the
 * chosen playlist, and a field that searches all favorites.
 */
package com.telrilio.yt_player.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.apps.playtube.HD.R;
import com.telrilio.yt_player.activity.BaseActivity;
import com.telrilio.yt_player.db.MyProvider;

public class MainFavorite extends Favorite {

	/**
	 * Position 0 is always the localized label of the default list; onResume refills the list each
	 * time.
	 */
	private ArrayAdapter<String> names;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_favorite, container, false);
		ViewGroup list = (ViewGroup) rootView.findViewById(R.id.list);
		// With attachToRoot true, inflate returns the container, and the list or grid is found
		// inside it.
		grid = (AbsListView) inflater.inflate(getLayout(), list, true).findViewById(R.id.grid);

		names = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item);
		Spinner playlists = (Spinner) rootView.findViewById(R.id.playlists);
		playlists.setAdapter(names);
		playlists.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 maps to "" because its text is a display label, not a stored playlist
				// name.
				String name = position == 0 ? "" : names.getItem(position);
				// The spinner also reports its first selection, and this check skips a reload when
				// that playlist is already shown, for example position 0 while mPlaylistName is
				// "".
				if (!name.equals(mPlaylistName)) {
					mPlaylistName = name;
					// initList builds a new adapter and restarts the loader, and that loader's
					// query reads mPlaylistName, so the name has to be set first.
					initList();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		((TextView) rootView.findViewById(R.id.query)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				String query = v.getText().toString().trim();
				if (!TextUtils.isEmpty(query)) {
					((BaseActivity) getActivity()).changePage(SearchFavorite.newInstance(query));
				}
				// Every editor action is consumed, even when the query is blank and nothing
				// happens.
				return true;
			}
		});
		// The default list loads before the spinner has any items.
		initList();
		return rootView;
	}

	/** The playlists anew, also those made in a dialog over this page. */
	@Override
	public void onResume() {
		super.onResume();
		names.clear();
		names.add(getString(R.string.default_playlist));
		// Sorting by _id keeps the playlists in a stable order on every refill.
		Cursor c = getActivity().getContentResolver().query(MyProvider.PLAYLIST_URI, new String[] {"playlist_name"}, null, null, "_id");
		while (c.moveToNext()) {
			names.add(c.getString(0));
		}
		// The cursor is read once into the adapter and then closed here.
		c.close();
	}
}
