/*
 * Binds bookmark rows to list items and handles removal from each row's menu button.
 * SimpleCursorAdapter fills the title from "name", and bindView adds an icon for the row's page
 * type. bindView also tags the menu button with a Track whose id field carries the row's
 * video_type. Tapping that button asks for confirmation and then deletes the bookmark on a
 * background thread through MySql.removeFromBookmark.
 */
package com.telrilio.yt_player.bookmarks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.apps.playtube.HD.R;
import com.telrilio.yt_player.db.MySql;
import com.telrilio.yt_player.model.PageType;
import com.telrilio.yt_player.model.Track;

public class BookmarksCursorAdapter extends SimpleCursorAdapter {

	private Context ctx;
	protected LayoutInflater mInflater;
	private int row;

	private Handler mHandler;
	
	private View.OnClickListener mMenuListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			
			// The tag was set in bindView, so it describes the row this button currently belongs
			// to.
			Track track = (Track)v.getTag();
			
			final String type = track.getType();
			final String title = track.getTitle();
			// The track's id holds the row's video_type, because bindView stores it there, so this
			// local really is the video type.
			final String videoType = track.getId();
			
			final Context context = BookmarksCursorAdapter.this.ctx;
			
			// Without a context the tap does nothing, and no dialog is shown.
			if(context != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				String msg = context.getString(R.string.remove_to_bookmark_msg)+title + " ?";
				builder.setTitle(R.string.remove_to_bookmark_title);
				builder.setMessage(msg);
				builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {						
						// The delete runs on a new thread, so the database work stays off the UI
						// thread that runs this click handler.
						new Thread(new Runnable() {
							@Override
							public void run() {
								MySql.removeFromBookmark(context, videoType, type, title);
							}
						}).start();
					}
				});
				
				builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
			
			AlertDialog alert = builder.create();
			alert.show();	
			}
		}	
	};
	
	public BookmarksCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
		// Flags of 0 turn off automatic requerying. New data arrives only when the fragment calls
		// swapCursor.
		super(context, layout, c, from, to, 0);
		row = layout;
		ctx = context;
        mInflater = LayoutInflater.from(context);
        mHandler = new Handler();
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflating with a null parent drops the layout_ attributes of the row's root view.
        return mInflater.inflate(row, null);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		super.bindView(view, context, cursor);
				
		ImageButton image = (ImageButton)view.findViewById(R.id.image);
		ImageButton menuButton = (ImageButton)view.findViewById(R.id.menuButton);
		TextView title = (TextView)view.findViewById(R.id.title);
		
		String videoType = cursor.getString(cursor.getColumnIndex("video_type"));		
		String type = cursor.getString(cursor.getColumnIndex("type"));		
		String entityTitle = cursor.getString(cursor.getColumnIndex("name"));		
		
		// Rows are recycled, so the old image is cleared first. A type that is empty or not
		// recognised leaves the row without an icon.
		image.setImageBitmap(null);
		
		if(!TextUtils.isEmpty(type)) {
			
			if(PageType.CATEGORIES.name().equals(type)) {
				image.setImageResource(R.drawable.ic_cat_small);				
			}
			else if(PageType.CHANNEL.name().equals(type)) {
				image.setImageResource(R.drawable.ic_channel_smallr);				
			}									
			else if(PageType.RELATED_VIDEOS.name().equals(type)) {
				image.setImageResource(R.drawable.ic_related_small);				
			}									
			else if(PageType.COMMENTS.name().equals(type)) {
				image.setImageResource(R.drawable.ic_comment_small);				
			}									
		}
			
		title.setText(entityTitle);
		
		// The menu listener reads the video type from the track id
		Track track = new Track();
		track.setId(videoType);
		track.setType(type);
		track.setTitle(entityTitle);
		
		
		// The tag and listener are reset on every bind, so a recycled button always refers to the
		// row it now shows.
		menuButton.setTag(track);
		menuButton.setOnClickListener(mMenuListener);
		
	}
}
