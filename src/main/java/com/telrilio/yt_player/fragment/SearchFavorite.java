/*
 * Lists favorite tracks whose name contains a search query, reusing Favorite's screen with its own
 * loader id and cursor query. The query comes from the newInstance arguments and is read in
 * onCreate, which runs before onCreateView, so it is already set when initList restarts the
 * loader. Tapping a row builds a Track from that cursor row and plays it.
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
import com.telrilio.yt_player.adapter.FavoriteAdapter;
import com.telrilio.yt_player.app.MySettings;
import com.telrilio.yt_player.db.MyProvider;
import com.telrilio.yt_player.db.MySql;
import com.telrilio.yt_player.model.Constant;
import com.telrilio.yt_player.model.Track;

public class SearchFavorite extends Favorite {
    
    private String mQuery;
    
    protected static int LOADER_ID = "SearchFavorite".hashCode();
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayout(), container, false);
        grid = (AbsListView) rootView.findViewById(R.id.grid);
        initList();
        return rootView;
    }
    
    @Override
    protected void initList() {

        String[] uiBindFrom = new String[] {"track_name"};
        int[] uiBindTo = new int[] {R.id.title};

        // Starts with no cursor, and only the track_name column is bound, to the row's title view.
        adapter = new FavoriteAdapter(getActivity(), R.layout.row_video, null, uiBindFrom, uiBindTo, "");
        grid.setAdapter(adapter);
        // restartLoader, not initLoader, so each new view runs a fresh query instead of reusing an
        // earlier cursor.
        getActivity().getLoaderManager().restartLoader(getLoaderId(), null, this);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item is the cursor moved to the tapped row, so initTrack reads that
                // row's columns.
                Track track = MySql.initTrack((Cursor) parent.getItemAtPosition(position));
                playVideo(track);
            }
        });
    }

    
    public static SearchFavorite newInstance(String query) {
        Bundle bundle = new Bundle();
        bundle.putString(Constant.EXTRA_QUERY, query);
        SearchFavorite fragment = new SearchFavorite();
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mQuery = bundle.getString(Constant.EXTRA_QUERY);
        }       
    }
    
    @Override
    protected int getLoaderId() {
        return LOADER_ID;
    }
    
    @Override
    protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
        String sort = MySettings.getSortOrderMedia(getActivity());
        String selection = "track_name like ?";
        // The query is wrapped in % wildcards and bound as an argument, so "rock" matches any
        // track name containing "rock".
        String[] selArg = new String[] {"%" + mQuery + "%"};
        return new CursorLoader(getActivity(), MyProvider.FAVORITE_URI, null, selection, selArg, sort); 
    }
    
}
