/*
 * Shows Track search results in list or grid rows and opens the menu screen from a row's menu
 * button. The constructor fixes the layout from BaseActivity.sLayout. getView reuses rows through
 * a ViewHolder kept in the view's tag, and each bind sets the text, the visibility for videos and
 * other results, and the thumbnail. The menu button is tagged with the Track object itself, so
 * onClick needs no lookup.
 */
package com.telrilio.yt_player.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.playtube.HD.R;
import com.telrilio.yt_player.activity.BaseActivity;
import com.telrilio.yt_player.activity.MenuActivity;
import com.telrilio.yt_player.model.Constant;
import com.telrilio.yt_player.model.Track;

public class SearchAdapter extends MyBaseAdapter implements View.OnClickListener {

	private Context ctx;
	private int mLayoutId = R.layout.row_search_video;
	private boolean isGrid;

	public SearchAdapter(Context context) {
		super(context);
		ctx = context;
		isGrid = BaseActivity.sLayout != 0;
		// Any non-zero sLayout switches every row of this adapter to the grid layout.
		if (isGrid) {
			mLayoutId = R.layout.row_search_video_grid;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		Track track = null;
		if (convertView == null) {
			convertView = mInflater.inflate(mLayoutId, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.views = (TextView) convertView.findViewById(R.id.views);
			viewHolder.likes = (TextView) convertView.findViewById(R.id.likes);
			viewHolder.publishedAt = (TextView) convertView
					.findViewById(R.id.titlePublishedAt);
			viewHolder.menuToggleButton = (ImageButton) convertView
					.findViewById(R.id.menuButton);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.thumbnail);
			// The holder saves repeated findViewById calls when the list hands back a recycled
			// row.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		track = getItem(position);

		viewHolder.menuToggleButton.setTag(track);
		viewHolder.menuToggleButton.setOnClickListener(this);
		viewHolder.title.setText(track.getName());
		// Grid rows leave the publish date untouched, so only list rows show it.
		if (!isGrid) {
			viewHolder.publishedAt.setText(track.getPublishedAt());
		}

		boolean isVideo = track.isVideo();

		// Visibility is set in both branches because a recycled row may have last shown a track of
		// the other kind.
		if (isVideo) {
			viewHolder.menuToggleButton.setVisibility(View.VISIBLE);
			viewHolder.time.setVisibility(View.VISIBLE);
			viewHolder.views.setVisibility(View.VISIBLE);
			// Likes are set only in list mode and only when the layout has that view, since
			// findViewById returns null for a missing id.
			if (!isGrid && viewHolder.likes != null) {
				viewHolder.likes.setVisibility(View.VISIBLE);
				viewHolder.likes.setText(track.getLikesCount());
			}
			viewHolder.time.setText(track.getDuration());
			viewHolder.views.setText(track.getViewsCount());
		} else {
			viewHolder.menuToggleButton.setVisibility(View.GONE);
			if (!isGrid && viewHolder.likes != null) {
				viewHolder.likes.setVisibility(View.GONE);
			}
			viewHolder.time.setVisibility(View.GONE);
			viewHolder.views.setVisibility(View.GONE);
		}

		// Clears the recycled row's old thumbnail before the new one is requested.
		viewHolder.image.setImageBitmap(null);
		mImageUtil.loadImage(track.getThumbnailURL(), viewHolder.image);

		return convertView;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();

		if (viewId == R.id.menuButton) {
			// The tag set in getView is the Track shown in that row, so it is read directly and
			// sent as not a favorite.
			Track track = (Track) v.getTag();

			ctx.startActivity(new Intent(ctx, MenuActivity.class).putExtra(
					Constant.EXTRA_TRACK, track).putExtra(Constant.EXTRA_IS_FAVORITE, false));
		}
	}

	private static class ViewHolder {
		private TextView title;
		private TextView time;
		private TextView views;
		private TextView likes;
		private TextView publishedAt;
		private ImageButton menuToggleButton;
		private ImageView image;
	}

}
