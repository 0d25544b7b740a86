/*
 * A page whose list comes from the app's database through the activity's LoaderManager.
 */
package com.telrilio.yt_player.fragment;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.CursorAdapter;

public abstract class DBFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

	/**
	 * Subclasses set this in onCreateView, and its adapter must be a CursorAdapter because the
	 * callbacks below cast it.
	 */
	protected AbsListView grid;

	protected abstract Loader<Cursor> getCursorLoader(int id, Bundle args);

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return getCursorLoader(id, args);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		((CursorAdapter) grid.getAdapter()).swapCursor(cursor);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		((CursorAdapter) grid.getAdapter()).swapCursor(null);
	}
}
