/*
 * Binds favorite tracks from a cursor to list or grid rows and opens a menu screen for a tapped
 * track. The row layout is fixed at construction from BaseActivity.sLayout, newView inflates it,
 * and bindView lets the parent fill the mapped columns before it sets duration, publish date and
 * thumbnail. The menu button carries its cursor position as a tag, which onClick uses to rebuild
 * the Track and send it with the playlist name.
 */
package com.telrilio.yt_player.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.apps.playtube.HD.R;
import com.telrilio.yt_player.activity.BaseActivity;
import com.telrilio.yt_player.activity.MenuActivity;
import com.telrilio.yt_player.app.MyApp;
import com.telrilio.yt_player.db.MySql;
import com.telrilio.yt_player.model.Constant;
import com.telrilio.yt_player.model.Track;
import com.telrilio.yt_player.utils.MyImageUtil;

/**
 * my favorite adapter
 *
 */
public class FavoriteAdapter extends SimpleCursorAdapter implements
		View.OnClickListener {

	private Context ctx;
	private LayoutInflater mInflater;
	private MyImageUtil mMyImageUtil;
	private int row;
	private boolean isGrid;
	private String mPlaylistName;

	public FavoriteAdapter(FragmentActivity context, int layout, Cursor c,
			String[] from, int[] to, String playlistName) {
		super(context, layout, c, from, to, 0);
		row = layout;
		mPlaylistName = playlistName;
		ctx = context;
		mInflater = LayoutInflater.from(context);
		mMyImageUtil = MyApp.getInstance().getMyImageUtil();
		// Any non-zero sLayout replaces the passed layout with the grid row, and the choice is
		// made only here, so a later change to sLayout needs a new adapter.
		isGrid = BaseActivity.sLayout != 0;
		if (isGrid) {
			row = R.layout.row_video_grid;
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return mInflater.inflate(row, null);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		super.bindView(view, context, cursor);

		ImageButton menuToggleButton = (ImageButton) view
				.findViewById(R.id.menuButton);
		TextView duration = (TextView) view.findViewById(R.id.time);
		TextView titlePublishedAt = (TextView) view
				.findViewById(R.id.titlePublishedAt);

		final String thumb = cursor.getString(cursor
				.getColumnIndex("artwork"));
		final String timeTxt = cursor.getString(cursor
				.getColumnIndex("track_duration"));
		final String publishedAt = cursor.getString(cursor
				.getColumnIndex("publishedAt"));

		// Stores the position, not the row data, so the click handler can re-read that row from
		// the adapter's cursor later.
		menuToggleButton.setTag(cursor.getPosition());
		menuToggleButton.setOnClickListener(this);

		duration.setVisibility(View.VISIBLE);
		duration.setText(timeTxt);

		ImageView image = (ImageView) view.findViewById(R.id.thumbnail);
		// Clears the bitmap left by a recycled view so the previous row's thumbnail does not show
		// if the new one is not set at once.
		image.setImageBitmap(null);
		mMyImageUtil.loadImage(thumb, image);

		titlePublishedAt.setText(publishedAt);

	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();

		if (viewId == R.id.menuButton) {
			int position = (Integer) v.getTag();
			Cursor c = getCursor();
			// This moves the adapter's own cursor: tapping the fourth row gives tag 3, so the
			// cursor lands on index 3 before MySql.initTrack reads it.
			c.moveToPosition(position);

			Track track = MySql.initTrack(c);

			// The menu screen is told this track is a favorite and which playlist it came from.
			ctx.startActivity(new Intent(ctx, MenuActivity.class).putExtra(
					Constant.EXTRA_TRACK, track).putExtra(Constant.EXTRA_IS_FAVORITE, true)
					.putExtra(Constant.EXTRA_PLAYLIST_NAME, mPlaylistName));
		}
	}
}
