/*
 * Lists the videos of one channel, fetched page by page through YouTubeApi.getChannel. newInstance
 * stores the channel id in the arguments, and onCreate reads it back and builds the API object.
 * search then runs the fetch for the shared SearchFragment loader, and the scroll listener
 * restarts that loader for more rows. Tapping a row plays the adapter's videos from that position.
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

public class YouTubeChannel extends SearchFragment
{
	private YouTubeApi mYouTubeAPI;
	private String mChannelId;

	public YouTubeChannel()
	{
		isForceLoad = true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position, final long id)
	{
		playVideos(mAdapter, position);
	}

	public static YouTubeChannel newInstance(String channelId)
	{
		Bundle arguments = new Bundle();
		arguments.putString(Constant.EXTRA_ID, channelId);
		YouTubeChannel fragment = new YouTubeChannel();
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		mYouTubeAPI = new YouTubeApi(getActivity(), this);
		// This throws if the fragment was made without newInstance, because getArguments() then
		// returns null.
		mChannelId = getArguments().getString(Constant.EXTRA_ID);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected List<Track> search()
	{
		return mYouTubeAPI.getChannel(countPagination, mChannelId);
	}

	@Override
	protected AbsListView.OnScrollListener getOnScrollListener()
	{
		return new EndlessScrollListener() {
			@Override
			public void onLoadMore(int page, int totalItemsCount)
			{
				// It fetches again only while fewer than mLimit rows are shown and the last fetch
				// reported more; otherwise the list switches to overscroll feedback.
				if (totalItemsCount < mLimit && isHasNext)
					getLoaderManager().restartLoader(LOADER_ID, null, loaderCallbacks).forceLoad();
				else
					mList.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
			}
		};
	}

}
