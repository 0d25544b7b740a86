/*
 * Lets the user choose a stored playlist and adds the track from the launching intent to it.
 * Playlists are loaded through a CursorLoader on the playlist provider and swapped into a
 * SimpleCursorAdapter. Tapping a row, or pressing OK with an empty playlist name, calls
 * addToPlaylist. That method writes to the database on a worker thread, then uses the shared
 * handler to toast, set the result and finish on the UI thread. A playlist created in
 * MakePlaylistActivity is saved on a worker thread, after which the loader is restarted to refresh
 * the list.
 */
package com.telrilio.yt_player.activity;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.apps.playtube.HD.R;
import com.telrilio.yt_player.db.MyProvider;
import com.telrilio.yt_player.db.MySql;
import com.telrilio.yt_player.model.Constant;
import com.telrilio.yt_player.model.Track;

public class MoveToPlaylistActivity extends Activity implements LoaderManager.LoaderCallbacks<Cursor>,View.OnClickListener {
    private ListView list;
	private ImageView mNew;
	protected CustomCursorAdapter adapter;
	/**
	 * Identifies the MakePlaylistActivity return in onActivityResult.
	 */
	protected static final int REQUEST_CREATE_PLAYLIST = 3340;
	private Track track;

	/**
	 * Bound to the main looper because the activity is built on the UI thread; results from worker
	 * threads come back through it.
	 */
	private Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		track = i.getParcelableExtra(Constant.EXTRA_TRACK);
		if (track == null) {
			finish();
		}
		setContentView(R.layout.activity_move_to_playlist);
		list = (ListView) findViewById(R.id.grid);
		mNew = (ImageView) findViewById(R.id.newButton);
		mNew.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MoveToPlaylistActivity.this,MakePlaylistActivity.class);
				startActivityForResult(intent, REQUEST_CREATE_PLAYLIST);
			}
		});
		Button cancel = (Button) findViewById(R.id.cancel);
		Button ok = (Button) findViewById(R.id.ok);
		cancel.setOnClickListener(this);
		// Both buttons are handled by this activity's onClick, keyed by view id.
		ok.setOnClickListener(this);
		initList();
	}

	private void initList() {
		String[] uiBindFrom = {"playlist_name"};
		int[] uiBindTo = {R.id.title};
		
		// The adapter is created without a cursor and fills in once the loader delivers one.
		adapter = new CustomCursorAdapter(this, R.layout.row_add_to_playlist, null, uiBindFrom, uiBindTo, 0);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The adapter returns its cursor moved to the tapped position, so the column read
				// gives that row's name.
				Cursor cur = (Cursor) parent.getItemAtPosition(position);
				if (cur != null) {
					final String playlistName = cur.getString(cur.getColumnIndex("playlist_name"));
					addToPlaylist(playlistName);
				}
			}
		});
		// restartLoader in onActivityResult uses the same id 12345 to refresh this loader.
		getLoaderManager().initLoader(12345, null, this);
	}
	

	/**
	 * The bindView override adds nothing to SimpleCursorAdapter's binding of playlist_name into
	 * R.id.title.
	 */
	protected class CustomCursorAdapter extends SimpleCursorAdapter {


		public CustomCursorAdapter(Context context, int row, Cursor c, String[] uiBindFrom, int[] uiBindTo, int flags) {
			super(context, row, c, uiBindFrom, uiBindTo, flags);
		}

		@Override
		public void bindView(View convertView, Context context, Cursor c) {

			super.bindView(convertView, context, c);
		}
		
		
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// No projection, filter or ordering, so every playlist is returned with all columns.
		return new CursorLoader(this, MyProvider.PLAYLIST_URI, null, null, null,null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// Null cursors are skipped, leaving the current rows in place.
		if (adapter != null) {
			if (cursor != null) {
				adapter.swapCursor(cursor);
			}
		}
		
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Releases the adapter's cursor before the loader discards it.
		if (adapter != null) {
			adapter.swapCursor(null);
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the create-playlist request triggers a save.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CREATE_PLAYLIST) {
			final String name = data.getStringExtra(Constant.EXTRA_ALBUM_TITLE);
			final Context activity = MoveToPlaylistActivity.this;
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					final boolean result = MySql.createPlaylist(activity.getApplicationContext(), name);
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							if (result) {
								// Forces a new query so the freshly created playlist is listed.
								getLoaderManager().restartLoader(12345, null, MoveToPlaylistActivity.this);
							} else {
								Toast.makeText(activity, R.string.playlist_created_fail, Toast.LENGTH_LONG).show();
							}
							
						}
					});
					
				}
			}).start();
			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			finish();
			break;
		case R.id.ok:
			// OK adds the track with an empty playlist name.
			addToPlaylist("");
			break;
		}
	}

	/**
	 * Runs the add on a background thread; on success a toast and RESULT_OK follow, on failure
	 * only a toast. The activity finishes either way.
	 */
	private void addToPlaylist(final String playlistName) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Blocking database write, kept off the UI thread.
				final boolean added = MySql.addToPlaylist(getApplicationContext(), track, playlistName);
				
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						if (added) {
							Toast.makeText(MoveToPlaylistActivity.this, track.getName() + " " + getResources().getString(R.string.added_in_favorite), Toast.LENGTH_SHORT).show();
							setResult(Activity.RESULT_OK);
						} else {
							Toast.makeText(MoveToPlaylistActivity.this, track.getName() + " " + getResources().getString(R.string.cannot_add_into_favorite), Toast.LENGTH_SHORT).show();
						}
						finish();
					}
				});
			}
		}).start();
	
	}

	
}
