/*
 * Backs a drag-sortable list of cursor rows and mirrors the user's reordering in a separate list
 * of row ids. The constructor copies each row's _id in cursor order, drop() lets the parent
 * adapter move the row and then applies the same move to the id list, and getDragModel() hands out
 * that live list so callers can read the new order. getView fills a reused row with the track name
 * and artwork.
 */
package com.telrilio.yt_player.adapter;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.playtube.HD.R;
import com.telrilio.yt_player.app.MyApp;
import com.telrilio.yt_player.dragsortlist.SimpleDragSortCursorAdapter;
import com.telrilio.yt_player.utils.MyImageUtil;

import java.util.LinkedList;

/**
 * Drag-and-drop sortable adapter that keeps the row ids in display order.
 */
public class DragListAdapter extends SimpleDragSortCursorAdapter {

	private Context ctx;
	protected LayoutInflater mInflater;
	private int mLayoutId;
	private MyImageUtil mMyImageUtil;

	/**
	 * Holds the _id values in display order: once drops are applied, index i is the id of the row
	 * shown at position i.
	 */
	final LinkedList<String> dragModels = new LinkedList<String>();

	private static final String TAG = "DragListAdapter";

	private static class ViewHolder {
		private TextView title;
		private TextView desc;
		private ImageView image;
	}

	public DragListAdapter(Context context, int layout, Cursor c, String[] from,
			int[] to, int flags) {
		super(context, layout, c, from, to, flags);
		ctx = context;
		mInflater = LayoutInflater.from(context);
		mLayoutId = layout;
		mMyImageUtil = MyApp.getInstance().getMyImageUtil();

		// An empty cursor leaves the id list empty; a null cursor would throw here.
		if (c.moveToFirst()) {
			do {
				dragModels.add(c.getString(c.getColumnIndex("_id")));
			} while (c.moveToNext());
		}

	}

	public LinkedList<String> getDragModel() {
		// Returns the live list rather than a copy, so later drops show up in what the caller
		// holds.
		return dragModels;
	}

	@Override
	public void drop(int from, int to) {
		super.drop(from, to);
		Log.i("drop old", dragModels.toString());

		// Removing then inserting shifts the rows in between: for [a, b, c, d], drop(0, 2) removes
		// a to leave [b, c, d], then inserts it at index 2, giving [b, c, a, d].
		String dm = dragModels.remove(from);
		dragModels.add(to, dm);
		Log.i("drop new", dragModels.toString());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(mLayoutId, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Cursor c = (Cursor) getItem(position);
		final String title = c.getString(c.getColumnIndex("track_name"));
		final String thumb = c.getString(c.getColumnIndex("artwork"));

		viewHolder.title.setText(title);
		
		mMyImageUtil.loadImage(thumb, viewHolder.image);

		return convertView;
	}

}
