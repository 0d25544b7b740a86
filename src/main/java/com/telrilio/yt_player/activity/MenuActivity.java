/*
 * Shows an options sheet for one Track passed in the launching intent: its thumbnail, title and
 * channel, plus actions for favorites, related videos, comments, the channel page and sharing.
 * init reads the extras and decides which favorite actions are visible. onClick routes each
 * action, mostly by starting another activity and then finishing. Removing and renaming ask for
 * confirmation in a dialog, then write through MySql on a background thread and close. Moving to
 * another playlist is started for a result, and onActivityResult broadcasts
 * ACTION_UPDATE_MAIN_FAVORITE before closing.
 */
package com.telrilio.yt_player.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.playtube.HD.R;
import com.telrilio.yt_player.app.MyApp;
import com.telrilio.yt_player.db.MySql;
import com.telrilio.yt_player.model.Constant;
import com.telrilio.yt_player.model.PageType;
import com.telrilio.yt_player.model.Track;
import com.telrilio.yt_player.utils.MyImageUtil;
import com.telrilio.yt_player.utils.MyUtils;

public class MenuActivity extends Activity implements View.OnClickListener {

	/**
	 * Ties the move-to-playlist launch to its result in onActivityResult.
	 */
	private static final int REQUEST_CODE_FROM_FAVORITE = 220;

	private TextView menuRelatedVideos;

	private TextView menuShareLink;

	private Track mTrack;

	private MyImageUtil mMyImageUtil;

	/**
	 * Playlist the track belongs to, passed to MySql for removal and renaming; null when the extra
	 * is absent.
	 */
	private String mPlaylistName;

	/**
	 * True when the caller says the track is a favorite; then the favorite actions are shown
	 * without asking MyApp.
	 */
	private Boolean mIsFavorite;

	private Boolean mIsFromLastView;

	private boolean isShareFile;

	/**
	 * Prefix of the removal message; removeFavorite appends the track name and " ?".
	 */
	private String deleteBody;

	private TextView menuComments;

	private TextView menuChannel;

	private TextView menuEditFavorite;

	private TextView menuAddToFavorite;

	private TextView menuRemoveToFavorite;

	private TextView moveFavorite;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		init();
	}

	private void init() {
		mMyImageUtil = MyApp.getInstance().getMyImageUtil();
		Intent i = getIntent();

		deleteBody = getString(R.string.dialog_delete_from_favorite_body);
		// Required: the track is dereferenced a few lines below, so launching without EXTRA_TRACK
		// ends in a NullPointerException.
		mTrack = i.getParcelableExtra(Constant.EXTRA_TRACK);
		mIsFavorite  = i.getBooleanExtra(Constant.EXTRA_IS_FAVORITE, false);
		mIsFromLastView = i.getBooleanExtra(Constant.EXTRA_FROM_LAST_VIEW, false);
		mPlaylistName = i.getStringExtra(Constant.EXTRA_PLAYLIST_NAME);

		menuAddToFavorite = (TextView) findViewById(R.id.menuAddToFavorite);
		menuRemoveToFavorite = (TextView) findViewById(R.id.menuRemoveToFavorite);
		menuEditFavorite = (TextView) findViewById(R.id.menuEditFavorite);
		menuRelatedVideos = (TextView) findViewById(R.id.menuRelatedVideos);
		menuShareLink = (TextView) findViewById(R.id.menuShareLink);
		menuComments = (TextView) findViewById(R.id.menuComments);
		menuChannel = (TextView) findViewById(R.id.menuChannel);
		moveFavorite = (TextView) findViewById(R.id.moveFavorite);

		ImageView image = (ImageView) findViewById(R.id.thumbnail);
		String artwork = mTrack.getThumbnailURL();

		mMyImageUtil.loadImage(artwork, image);

		// Hides comments only when the count is the string "0"; a null count keeps the entry
		// visible, because "0".equalsIgnoreCase(null) is false.
		if("0".equalsIgnoreCase(mTrack.getCommentCount()))
			menuComments.setVisibility(View.GONE);

		menuChannel.setVisibility(View.VISIBLE);
		menuChannel.setText(mTrack.getChannelTitle());

		TextView title = (TextView) findViewById(R.id.title);
		title.setText(mTrack.getName());

		TextView close = (TextView) findViewById(R.id.close);

		// The favorite actions appear when either the caller or MyApp.isFavorite says the track is
		// a favorite; otherwise only Add is shown.
		if(!mIsFavorite){
			if(!MyApp.getInstance().isFavorite(mTrack)){
				moveFavorite.setVisibility(View.GONE);
				menuAddToFavorite.setVisibility(View.VISIBLE);
				menuRemoveToFavorite.setVisibility(View.GONE);
				menuEditFavorite.setVisibility(View.GONE);
			}else{
			  moveFavorite.setVisibility(View.VISIBLE);
			  menuAddToFavorite.setVisibility(View.GONE);
			  menuRemoveToFavorite.setVisibility(View.VISIBLE);
			  menuEditFavorite.setVisibility(View.VISIBLE);
			  // moveFavorite gets its listener only in the branches that make it visible.
			  moveFavorite.setOnClickListener(this);
			}
		} else {

			moveFavorite.setVisibility(View.VISIBLE);
			menuAddToFavorite.setVisibility(View.GONE);
			menuRemoveToFavorite.setVisibility(View.VISIBLE);
			menuEditFavorite.setVisibility(View.VISIBLE);
			moveFavorite.setOnClickListener(this);
		}


		// These listeners are attached even to entries hidden above; views set to GONE receive no
		// clicks.
		menuChannel.setOnClickListener(this);
		menuRelatedVideos.setOnClickListener(this);
		menuComments.setOnClickListener(this);
		menuAddToFavorite.setOnClickListener(this);
		menuRemoveToFavorite.setOnClickListener(this);
		menuEditFavorite.setOnClickListener(this);
		menuShareLink.setOnClickListener(this);
		close.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			finish();
			break;
		case R.id.menuAddToFavorite:
			// CLEAR_TOP reuses a MoveToPlaylistActivity already in the task and closes the
			// activities above it, instead of stacking a new one.
			startActivity(new Intent(this, MoveToPlaylistActivity.class)
			.putExtra(Constant.EXTRA_TRACK, mTrack)
			.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
			);
			finish();
			break;
		
		case R.id.menuRemoveToFavorite:
			removeFavorite(mTrack);
			break;
			
		case R.id.moveFavorite:
			// Started for a result, and the menu is not finished here, so it is still open to
			// receive onActivityResult.
			startActivityForResult(new Intent(this, MoveToOtherPlaylistActivity.class)
			.putExtra(Constant.EXTRA_TRACK, mTrack), REQUEST_CODE_FROM_FAVORITE
			);
			break;
		case R.id.menuEditFavorite:
			editFavorite(mTrack);
			break;


		case R.id.menuChannel:
			startActivity(new Intent(this, NewWindowActivity.class)
			.putExtra(Constant.EXTRA_TRACK, mTrack)
			.putExtra(Constant.EXTRA_TYPE, PageType.CHANNEL));
			finish();
			break;

		case R.id.menuRelatedVideos:
			startActivity(new Intent(this, NewWindowActivity.class)
			.putExtra(Constant.EXTRA_TRACK, mTrack)
			.putExtra(Constant.EXTRA_TYPE, PageType.RELATED_VIDEOS)
			);
			finish();
			break;

		case R.id.menuComments:
			startActivity(new Intent(this, NewWindowActivity.class)
			.putExtra(Constant.EXTRA_TRACK, mTrack)
			.putExtra(Constant.EXTRA_TYPE, PageType.COMMENTS)
			);
			finish();
			break;


		case R.id.menuShareLink:
			if(isShareFile){
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("video/*");
				share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///"	+ mTrack.getPath()));
				// Checks that some app can handle the intent before opening the chooser; otherwise
				// a toast is shown.
				if (MyUtils.isCanLaunchIntent(this, share)) {
					startActivity(Intent.createChooser(share, getResources().getString(R.string.share_video)));
				} else {
					Toast.makeText(this, R.string.cannot_share, Toast.LENGTH_SHORT).show();
				}
			}
			else {

				Intent share = new Intent(android.content.Intent.ACTION_SEND);

				share.setType("text/plain");

				String link = mTrack.getLink();

				// Name and link go on two lines; a track named Intro is shared as "Intro", a
				// newline, then its link.
				share.putExtra(Intent.EXTRA_TEXT, mTrack.getName() + "\n"+ link);

				if (MyUtils.isCanLaunchIntent(this, share)) {
					startActivity(Intent.createChooser(share,	getString(R.string.share_link)));
				} else {
					Toast.makeText(this, R.string.cannot_share,	Toast.LENGTH_SHORT).show();
				}
			}
			// Runs whether or not sharing started.
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUEST_CODE_FROM_FAVORITE){
			// Only RESULT_OK broadcasts and closes; a cancelled move, e.g. Back, leaves the menu
			// open.
			if(resultCode == RESULT_OK){
				sendBroadcast(new Intent (Constant.ACTION_UPDATE_MAIN_FAVORITE));
				finish();
			}
		}
	}

	/**
	 * track is final so the dialog listener and the worker thread can capture it.
	 */
	private void removeFavorite(final Track track) {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle(R.string.dialog_delete_from_favorite_title);
		adb.setMessage(deleteBody + track.getName() + " ?");
		adb.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The database write runs off the main thread, and finish does not wait for it to
				// complete.
				new Thread(new Runnable() {
					@Override
					public void run() {
						MySql.removeFavorite(getApplicationContext(), track, mPlaylistName);
					}
				}).start();
				finish();
			}
		});
		adb.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alert = adb.create();
		alert.show();
	}

	private void editFavorite(final Track track) {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_edit_video, null);
		final EditText inputTitle = (EditText) view.findViewById(R.id.titleEdit);
		try {
			String title = track.getTitle();
			inputTitle.setText(title);
			// A null title makes title.length() throw, and the catch absorbs it; otherwise the
			// cursor is placed after the last character.
			inputTitle.setSelection(title.length());
		} catch (Exception e) {
			// the track may have no title; leave the field empty
		}

		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle(R.string.rename);

		
		alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// Trimmed, so a title of only spaces counts as empty; the toast is shown and the
				// dialog closes without saving.
				final String newTitle = inputTitle.getText().toString().trim();
				if (TextUtils.isEmpty(newTitle)) {
					Toast.makeText(MenuActivity.this, R.string.empty_field, Toast.LENGTH_SHORT).show();
				} else {
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Renames the track within mPlaylistName off the main thread; the
							// activity finishes without waiting.
							MySql.renameFavorite(getApplicationContext(), track, mPlaylistName, newTitle);
						}
					}).start();
					finish();
				}
			}
		});
		alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// Cancel leaves the title unchanged and keeps the menu open.
				dialog.cancel();
			}
		});

		alert.setView(view);
		alert.show();
	}
}
