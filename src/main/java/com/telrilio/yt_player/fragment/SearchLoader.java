/*
 * Background loader that hands the work to its fragment's search(), so that search runs off the
 * main thread and its list reaches the fragment's loader callbacks.
 */
package com.telrilio.yt_player.fragment;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.telrilio.yt_player.model.Track;

import java.util.List;

public class SearchLoader extends AsyncTaskLoader<List<Track>> {

    private SearchFragment mInstance;

    public SearchLoader(Context context, SearchFragment instance){
        super(context);
        mInstance = instance;
    }

    @Override
    public List<Track> loadInBackground() {

        return mInstance.search();
    }
}
