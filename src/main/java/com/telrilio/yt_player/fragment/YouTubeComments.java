/*
 * Shows the comments of one video in a list, fetched through YouTubeApi.getComments. Unlike its
 * siblings it builds its own view: it inflates the list layout, moves the shared fail and progress
 * views into it, fits a CommentAdapter and starts the first fetch at once. Later pages come from
 * the scroll listener restarting the same loader, and tapping a comment does nothing.
 */
package com.telrilio.yt_player.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.apps.playtube.HD.R;
import com.telrilio.yt_player.adapter.CommentAdapter;
import com.telrilio.yt_player.api.YouTubeApi;
import com.telrilio.yt_player.model.Constant;
import com.telrilio.yt_player.model.Track;
import com.telrilio.yt_player.utils.EndlessScrollListener;

import java.util.List;

public class YouTubeComments extends SearchFragment
{
	private YouTubeApi mYouTubeAPI;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
	}

	public static YouTubeComments newInstance(String videoId)
	{
		Bundle arguments = new Bundle();
		arguments.putString(Constant.EXTRA_ID, videoId);
		YouTubeComments fragment = new YouTubeComments();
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
		return mYouTubeAPI.getComments(getCountItems(), mVideoId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mRootView = inflater.inflate(R.layout.fragment_list, container, false);
		// Detach the fail/progress views from any previous parent before adding them here
		ViewGroup vg = (ViewGroup) mFailLoad.getParent();
		if (vg != null )
			vg.removeAllViews();

		((ViewGroup)mRootView).addView(mFailLoad);
		((ViewGroup)mRootView).addView(mProgress);
		mList = (AbsListView) mRootView.findViewById(R.id.grid);
		mList.setOnItemClickListener(this);

		if (isEndlessScroll)
		{
			mList.setOnScrollListener(getOnScrollListener());
		}
		mAdapter = new CommentAdapter(getActivity());
		mList.setAdapter(mAdapter);
		// Restarting rather than initialising the loader discards any earlier result, and
		// forceLoad makes it fetch now instead of waiting.
		getActivity().getSupportLoaderManager().restartLoader(LOADER_ID, null, loaderCallbacks).forceLoad();

		return mRootView;
	}

	@Override
	protected AbsListView.OnScrollListener getOnScrollListener()
	{
		return new EndlessScrollListener() {
			@Override
			public void onLoadMore(int page, int totalItemsCount)
			{
				// For example, with mLimit at 50 and 50 comments shown, no fetch starts and
				// overscroll is turned on.
				if (totalItemsCount < mLimit && isHasNext)
					getLoaderManager().restartLoader(LOADER_ID, null, loaderCallbacks).forceLoad();
				else
					mList.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
			}
		};
	}

}
