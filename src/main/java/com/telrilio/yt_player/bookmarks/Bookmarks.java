/*
 * Shows saved bookmarks whose video_type is YOUTUBE in a list, sorted by their type column.
 * createInstance puts the type index into the arguments, and onCreate reads it back. onCreateView
 * binds the grid and calls initList, which attaches a BookmarksCursorAdapter and restarts the
 * loader. The loader queries the bookmark provider, and onLoadFinished swaps the result into the
 * adapter. Tapping a row rebuilds a Track from the cursor and opens the page its stored type
 * names.
 */
package com.telrilio.yt_player.bookmarks;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.apps.playtube.HD.R;
import com.telrilio.yt_player.db.MyProvider;
import com.telrilio.yt_player.fragment.DBFragment;
import com.telrilio.yt_player.model.PageType;
import com.telrilio.yt_player.model.Track;
import com.telrilio.yt_player.model.VideoType;

public class Bookmarks extends DBFragment {
	
	public static final String EXTRA_INDEX = "EXTRA_INDEX";
	
	/**
	 * Derived from the class name's hash, so every Bookmarks instance uses the same id in the
	 * activity's LoaderManager.
	 */
	protected static int LOADER_ID = Bookmarks.class.getSimpleName().hashCode();
	
	/**
	 * Set from EXTRA_INDEX in onCreate. It stays 0 when the fragment has no arguments.
	 */
	private int mType;

	private BookmarksCursorAdapter mAdapter;
	
	public static Bookmarks createInstance(int type) {
		Bookmarks frag = new Bookmarks();
		Bundle b = new Bundle();
		b.putInt(EXTRA_INDEX, type);
		frag.setArguments(b);
		return frag;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arg = getArguments();
		if(arg!=null) {
			mType = arg.getInt(EXTRA_INDEX);
		}
	}

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
    	// A null cursor is ignored. The adapter is still null until initList has run from
    	// onCreateView.
    	if(mAdapter!=null && cursor!=null) {    		
    		mAdapter.swapCursor(cursor);
    		Log.i("onLoadFinished", String.valueOf(cursor.getCount()));
    	}
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
		int layout = R.layout.fragment_list;
        View rootView = inflater.inflate(layout, container, false);

        	// grid is a field of DBFragment and must be set before initList, which attaches the
        	// adapter and the listeners to it.
        	grid = (AbsListView)rootView.findViewById(R.id.grid);
			initList();        
        return rootView;
    }

	public void filter(String string) {
		
		// Does nothing before the view exists. Otherwise the adapter's filter narrows the rows by
		// the given text.
		if(mAdapter!=null) {
			Log.i("filter", String.valueOf(string));
			mAdapter.getFilter().filter(string);	
		}
	}
	
	protected void initList() {
		
		String[] uiBindFrom = { "name" };
        int[] uiBindTo = { R.id.title };
        
        int resRow = R.layout.row_bookmarks;
        
		mAdapter = new BookmarksCursorAdapter(getActivity(), resRow, null, uiBindFrom, uiBindTo);
		grid.setAdapter(mAdapter);

		grid.setTextFilterEnabled(true);

		//init the loader
		getActivity().getLoaderManager().restartLoader(LOADER_ID, null, this);
		
        // Set the OnItemClickListener
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Cursor cursor = (Cursor) parent.getItemAtPosition(position);
				// Prefixing with an empty string turns a null id into the text "null" instead of
				// leaving it null.
				String entityId					= ""+cursor.getString(cursor.getColumnIndex("id"));
				String entityTitle			= cursor.getString(cursor.getColumnIndex("name"));
				String pageType 			= cursor.getString(cursor.getColumnIndex("type"));
				String videoType 			= cursor.getString(cursor.getColumnIndex("video_type"));
				
				Track track = new Track();
				track.setType(videoType);
				track.setId(entityId);
				track.setTitle(entityTitle);
				// The channel id and title repeat the entity's id and name, so a channel page
				// opens on the bookmarked entity itself.
				track.setChannelId(entityId);
				track.setChannelTitle(entityTitle);
				
				// CHANNEL is the fallback for unrecognised type names. A null or empty type opens
				// nothing, because startPage is only reached inside this check.
				PageType pt = PageType.CHANNEL;
				if(!TextUtils.isEmpty(pageType)) {

					if(PageType.COMMENTS.name().equals(pageType)) {
						pt = PageType.COMMENTS;
					}
					else if(PageType.CHANNEL.name().equals(pageType)) {
						pt = PageType.CHANNEL;
					}										
					else if(PageType.CATEGORIES.name().equals(pageType)) {
						pt = PageType.CATEGORIES;
					}										
					else if(PageType.RELATED_VIDEOS.name().equals(pageType)) {
						pt = PageType.RELATED_VIDEOS;
					}										
					
					startPage(pt, track);
				}
			} 
		});
	}

	@Override
	protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
		
		// Only YouTube bookmarks
        String selection = "video_type = ?";
		
        // The single placeholder is bound to YOUTUBE's enum name, and sorting by type groups rows
        // of the same page type together.
        String[] selectionArgs ={ VideoType.YOUTUBE.name() };
        String sortOrder = "type";
        Uri uri = MyProvider.BOOKMARK_URI;
            
        return new CursorLoader(getActivity(), uri, null, selection, selectionArgs, sortOrder);
	}
}
