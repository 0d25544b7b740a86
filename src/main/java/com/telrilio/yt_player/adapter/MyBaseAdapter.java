/*
 * Shared base for Track list adapters: both constructors set up the inflater, the hosting activity
 * and the app-wide image loader, and differ only in whether the list starts empty or with given
 * data.
 */
package com.telrilio.yt_player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import com.telrilio.yt_player.activity.BaseActivity;
import com.telrilio.yt_player.app.MyApp;
import com.telrilio.yt_player.model.Track;
import com.telrilio.yt_player.utils.MyImageUtil;

import java.util.ArrayList;

public class MyBaseAdapter extends ArrayAdapter<Track> {

	protected static final String TAG = "MyBaseAdapter";

	protected LayoutInflater mInflater;
	protected BaseActivity ctx;
	protected MyImageUtil mImageUtil;
	protected MyApp app;

	public MyBaseAdapter(Context context) {
		// Resource id 0 gives the inherited getView no layout to inflate, so rows must come from
		// an overriding getView such as SearchAdapter's; the cast below throws if the context is
		// not a BaseActivity.
		super(context, 0);
		ctx = (BaseActivity) context;
		mInflater = LayoutInflater.from(context);
		app = MyApp.getInstance();
		mImageUtil = app.getMyImageUtil();
	}

	public MyBaseAdapter(Context context, ArrayList<Track> data) {
		super(context, 0, data);
		ctx = (BaseActivity) context;
		mInflater = LayoutInflater.from(context);
		app = MyApp.getInstance();
		mImageUtil = app.getMyImageUtil();
	}

}
