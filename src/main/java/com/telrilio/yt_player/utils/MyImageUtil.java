/*
 * Loads remote images into views with Picasso, using the context supplied at construction.
 */
package com.telrilio.yt_player.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class MyImageUtil {

	private Context mContext;

	public MyImageUtil(Context context) {
		mContext = context;
	}

	public void loadImage(String artworkUrl, ImageView image) {
			// A null or empty URL is skipped, so the view keeps whatever image it already shows.
			if (!TextUtils.isEmpty(artworkUrl))
				Picasso.with(mContext).load(artworkUrl).into(image);
	}
	
	
}
