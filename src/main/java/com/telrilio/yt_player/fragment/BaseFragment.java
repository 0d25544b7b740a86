/*
 * Base of the pages: the list or grid layout chosen in the settings, opening a page in
 * NewWindowActivity and playing a video.
 */
package com.telrilio.yt_player.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.apps.playtube.HD.R;
import com.telrilio.yt_player.activity.BaseActivity;
import com.telrilio.yt_player.activity.NewWindowActivity;
import com.telrilio.yt_player.adapter.MyBaseAdapter;
import com.telrilio.yt_player.model.Constant;
import com.telrilio.yt_player.model.PageType;
import com.telrilio.yt_player.model.Track;
import com.telrilio.yt_player.utils.MyUtils;

public abstract class BaseFragment extends Fragment {

	/** A RelativeLayout holding a ListView, or a GridView in the grid layout, as @id/grid. */
	protected int getLayout() {
		return BaseActivity.sLayout == 0 ? R.layout.fragment_list : R.layout.fragment_grid;
	}

	protected void startPage(PageType pageType, Track track) {
		startActivity(new Intent(getActivity(), NewWindowActivity.class)
			.putExtra(Constant.EXTRA_TRACK, track)
			.putExtra(Constant.EXTRA_TYPE, pageType));
	}

	protected void playVideos(MyBaseAdapter adapter, int position) {
		playVideo(adapter.getItem(position));
	}

	/** Records the video in the last-viewed list and hands its link to the system. */
	protected void playVideo(Track track) {
		MyUtils.addToLastView((BaseActivity) getActivity(), track);
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(track.getLink())));
	}
}
