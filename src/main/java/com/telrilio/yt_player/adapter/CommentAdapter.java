/*
 * Binds each comment Track to a recycled row, inflating rows and loading avatars through the
 * inflater and image loader inherited from MyBaseAdapter. A row holds its views in a ViewHolder
 * kept in the row's tag.
 */
package com.telrilio.yt_player.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.playtube.HD.R;
import com.telrilio.yt_player.model.Track;

/**
 * A row per comment: author, text, date and avatar.
 */
public class CommentAdapter extends MyBaseAdapter {

	public CommentAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A row is inflated only when no recycled one is passed in, and findViewById runs only
		// then.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.row_comment, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.author = (TextView) convertView.findViewById(R.id.title);
			viewHolder.text = (TextView) convertView.findViewById(R.id.comment);
			viewHolder.publishedAt = (TextView) convertView.findViewById(R.id.titlePublishedAt);
			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.thumbnail);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A comment is stored as a Track whose channel title is the author and whose title is the
		// comment text, as YouTubeApi.getComments fills them.
		Track comment = getItem(position);
		viewHolder.author.setText(comment.getChannelTitle());
		viewHolder.text.setText(comment.getTitle());
		viewHolder.publishedAt.setText(comment.getPublishedAt());
		// Clearing the image first keeps a recycled row from showing the previous comment's
		// avatar.
		viewHolder.avatar.setImageBitmap(null);
		mImageUtil.loadImage(comment.getThumbnailURL(), viewHolder.avatar);
		return convertView;
	}

	private static class ViewHolder {
		private TextView author;
		private TextView text;
		private TextView publishedAt;
		private ImageView avatar;
	}
}
