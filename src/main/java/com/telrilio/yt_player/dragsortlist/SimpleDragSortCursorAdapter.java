/*
 * A SimpleCursorAdapter whose rows can be reordered: drop(from, to) moves the row shown at from
 * to to, and getItem, getItemId and getView follow the order shown.
 */
package com.telrilio.yt_player.dragsortlist;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;

import java.util.ArrayList;

public class SimpleDragSortCursorAdapter extends SimpleCursorAdapter {

	/** The cursor position of each row, in the order shown. */
	private final ArrayList<Integer> mOrder = new ArrayList<Integer>();

	public SimpleDragSortCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
		super(context, layout, c, from, to, flags);
		for (int i = 0; c != null && i < c.getCount(); i++) {
			mOrder.add(i);
		}
	}

	public void drop(int from, int to) {
		mOrder.add(to, mOrder.remove(from));
		notifyDataSetChanged();
	}

	private int cursorPosition(int position) {
		return position < mOrder.size() ? mOrder.get(position) : position;
	}

	@Override
	public Object getItem(int position) {
		return super.getItem(cursorPosition(position));
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(cursorPosition(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(cursorPosition(position), convertView, parent);
	}
}
