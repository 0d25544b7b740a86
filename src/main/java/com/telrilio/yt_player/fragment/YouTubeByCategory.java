/*
 * Shows YouTube videos of one category, fetched through YouTubeApi in batches as the user scrolls,
 * with the number of items already loaded passed as the offset.
 */
package com.telrilio.yt_player.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.telrilio.yt_player.api.YouTubeApi;
import com.telrilio.yt_player.model.Constant;
import com.telrilio.yt_player.model.Track;
import com.telrilio.yt_player.utils.EndlessScrollListener;

import java.util.List;

public class YouTubeByCategory extends SearchFragment {
    private YouTubeApi mYouTubeAPI;
    private String mCategoryId;
   
    public YouTubeByCategory() {
        // Caps endless scrolling at 50 items instead of the base 1000.
        mLimit = 50;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        playVideos(mAdapter, position);
    }
    
    public static YouTubeByCategory newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(Constant.EXTRA_ID, id);
        YouTubeByCategory fragment = new YouTubeByCategory();
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate; the arguments are read without a null check, so the fragment
        // must be built through newInstance.
        mYouTubeAPI = new YouTubeApi(getActivity(), this);
        mCategoryId = getArguments().getString(Constant.EXTRA_ID);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected List<Track> search() {
        // Each call asks for the next batch, starting after the items already counted, with an
        // empty query and the category id.
        return mYouTubeAPI.search(getCountItems(), "", mCategoryId);
    }
    
    @Override
    protected AbsListView.OnScrollListener getOnScrollListener() {
        return new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Unlike the base listener, loading more depends on isHasNext rather than on a
                // total count.
                if (totalItemsCount < mLimit && isHasNext) {
                    getLoaderManager().restartLoader(LOADER_ID, null, loaderCallbacks).forceLoad();
                } else {
                    mList.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
                }
            }
        };
    }  
}
