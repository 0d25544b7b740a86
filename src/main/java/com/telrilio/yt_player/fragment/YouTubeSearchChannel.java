/*
 * Searches for channels matching a query and lists them through YouTubeApi.searchChannel with
 * getCountItems() and mQuery. Instead of playing a row, a tap hands its Track to startPage as a
 * CHANNEL page. The constructor caps results at 50 and clears isEndlessScroll. The scroll listener
 * keeps the same rule as the other lists: fetch more only below 50 rows while more exist.
 */
package com.telrilio.yt_player.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.telrilio.yt_player.api.YouTubeApi;
import com.telrilio.yt_player.model.Constant;
import com.telrilio.yt_player.model.PageType;
import com.telrilio.yt_player.model.Track;
import com.telrilio.yt_player.utils.EndlessScrollListener;

import java.util.List;

public class YouTubeSearchChannel extends SearchFragment
{
	protected YouTubeApi mYouTubeAPI;

	public YouTubeSearchChannel()
	{
		// In YouTubeComments, this flag decides whether getOnScrollListener is attached at all.
		isEndlessScroll = false;
		mLimit = 50;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position, final long id)
	{
		// This throws ClassCastException if the adapter holds anything other than a Track at this
		// position.
		Track track = (Track)parent.getItemAtPosition(position);
		startPage(PageType.CHANNEL, track);
	}

	public static YouTubeSearchChannel newInstance(String query)
	{
		Bundle arguments = new Bundle();
		arguments.putString(Constant.EXTRA_QUERY, query);
		YouTubeSearchChannel fragment = new YouTubeSearchChannel();
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		mYouTubeAPI = new YouTubeApi(getActivity(), this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected List<Track> search()
	{
		return mYouTubeAPI.searchChannel(getCountItems(), mQuery);
	}

	@Override
	protected AbsListView.OnScrollListener getOnScrollListener()
	{
		return new EndlessScrollListener() {
			@Override
			public void onLoadMore(int page, int totalItemsCount)
			{
				if (totalItemsCount < mLimit && isHasNext)
					getLoaderManager().restartLoader(LOADER_ID, null, loaderCallbacks).forceLoad();
				else
					mList.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
			}
		};
	}

}
