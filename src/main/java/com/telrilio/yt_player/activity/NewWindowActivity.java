/*
 * Hosts a single content page chosen by the PageType extra: a video or channel search, or a
 * track's comments, related videos, category or channel. init sets the title text and icon, then
 * passes the matching fragment to the inherited changePage. Every page except search posts
 * mBookmarkRunnable. It checks whether the page is already bookmarked and, if it is not, shows a
 * bookmark button that stores the page on a worker thread after a confirmation. Search pages show
 * a sort menu; a new choice is saved to preferences and sSortOrder, and init runs again to rebuild
 * the page. onDestroy drops any bookmark check still pending.
 */
package com.telrilio.yt_player.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.playtube.HD.R;
import com.telrilio.yt_player.db.MySql;
import com.telrilio.yt_player.fragment.YouTubeByCategory;
import com.telrilio.yt_player.fragment.YouTubeChannel;
import com.telrilio.yt_player.fragment.YouTubeComments;
import com.telrilio.yt_player.fragment.YouTubeRelatedVideos;
import com.telrilio.yt_player.fragment.YouTubeSearch;
import com.telrilio.yt_player.fragment.YouTubeSearchChannel;
import com.telrilio.yt_player.model.Constant;
import com.telrilio.yt_player.model.PageType;
import com.telrilio.yt_player.model.Track;
import com.telrilio.yt_player.utils.MyUtils;

public class NewWindowActivity extends BaseActivity implements View.OnClickListener{
	private PageType mPageType;
	private Intent mIntent;
	private Track mTrack;
	private TextView mTitle;
	private ImageView mTitleImage;
	private ImageView mBookmarkButton;
	private ImageView mMenuSorting;
	/**
	 * Created on the UI thread; used to defer the bookmark check and to bring worker-thread
	 * results back to the views.
	 */
	private Handler mHandler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_new_window);
		super.onCreate(savedInstanceState);
		mIntent = getIntent();
		mTrack = mIntent.getParcelableExtra(Constant.EXTRA_TRACK);
		// The page type picks which branch of init runs.
		mPageType = (PageType) mIntent.getSerializableExtra(Constant.EXTRA_TYPE);
		mTitle = (TextView) findViewById(R.id.title);
		mTitleImage = (ImageView) findViewById(R.id.titleImage);
		mTitleImage.setOnClickListener(this);
		mBookmarkButton = (ImageView) findViewById(R.id.bookmarkButton);
		mMenuSorting = (ImageView) findViewById(R.id.menuSorting);
		mMenuSorting.setOnClickListener(this);
	
		initAds("YOUR_AD_UNIT_ID", true);
		init();
	}
	
	/**
	 * Runs from onCreate and again after a sort change, rebuilding the title, icon and fragment
	 * from the intent each time.
	 */
	private void init() {
		Fragment page = null;
		switch (mPageType) {
		case SEARCH:
			mMenuSorting.setVisibility(View.VISIBLE);
			// The preference stores a radio button id; -1 means nothing is stored yet, so video
			// search is the default.
			int checkedId = MyUtils.getGlobalPrefInt(this, Constant.PREF_SEARCH_VIDEO_CHANNEL, -1);
			if (checkedId == -1) {
				checkedId = R.id.radioVideo;
			}
			String query = mIntent.getStringExtra(Constant.EXTRA_QUERY);
			// A missing or empty query shows "---" as the title, while the search still receives
			// the query as given.
			if (TextUtils.isEmpty(query)) {
				mTitle.setText("---");
			} else {
				mTitle.setText(query);
			}
			mTitleImage.setImageResource(R.drawable.ic_search_small);
			switch (checkedId) {
			case R.id.radioVideo:
				Log.i("checkedID","video");
				page  = YouTubeSearch.newInstance(query);
				break;
			case R.id.radioChannel:
				Log.i("checkedID","channel");
				page = YouTubeSearchChannel.newInstance(query);
				break;
			}
			changePage(page);
			break;
		case COMMENTS:
			// Posting delays the bookmark check until the current UI work has finished; it then
			// runs on the UI thread.
			mHandler.post(mBookmarkRunnable);
			mTitle.setText(mTrack.getTitle());
			mTitleImage.setImageResource(R.drawable.ic_comment_small);
			page = YouTubeComments.newInstance(mTrack.getId());
			changePage(page);
			break;
		case RELATED_VIDEOS:
			mHandler.post(mBookmarkRunnable);
			mTitle.setText(mTrack.getTitle());
			mTitleImage.setImageResource(R.drawable.ic_related_small);
			page = YouTubeRelatedVideos.newInstance(mTrack.getId());
			changePage(page);
			break;
		
		case CATEGORIES:
			mHandler.post(mBookmarkRunnable);
			mTitle.setText(mTrack.getTitle());
			mTitleImage.setImageResource(R.drawable.ic_cat_small);
			page = YouTubeByCategory.newInstance(mTrack.getId());
			changePage(page);
			break;
		case CHANNEL:
			mHandler.post(mBookmarkRunnable);
			// Channel pages are titled and loaded by the track's channel title and channel id
			// rather than the track's own.
			mTitle.setText(mTrack.getChannelTitle());
			mTitleImage.setImageResource(R.drawable.ic_channel_smallr);
			page = YouTubeChannel.newInstance(mTrack.getChannelId());
			changePage(page);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menuSorting:
			showSort();
			break;
		case R.id.titleImage:
			finish();
			break;
		}
	}
	
	/**
	 * Sort choices are stored as list positions 0 to 3, defaulting to 0 (relevance). For example,
	 * with 0 stored, tapping "rating" saves 2, updates sSortOrder and reruns init so the search
	 * page is rebuilt. Tapping the entry that is already stored only closes the dialog.
	 */
	public void showSort() {
		String[] data = {getString(R.string.relevance),getString(R.string.number_of_views),getString(R.string.rating),getString(R.string.date)};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View content = LayoutInflater.from(this).inflate(R.layout.fragment_list, null);
		final ListView list = (ListView) content.findViewById(R.id.grid);
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, data);
		final int oldPos = MyUtils.getGlobalPrefInt(this, Constant.PREF_SEARCH_ORDERS, 0);
		builder.setTitle(getString(R.string.order));
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
	
		final Activity activity = this;
		final AlertDialog alertDialog = builder.setView(content).create();
		alertDialog.show();
		// The adapter is attached after show(), but the list already belongs to the dialog's
		// content view, so the rows still appear.
		list.setAdapter(adapter);
		list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (oldPos != position) {
					MyUtils.putGlobalPrefInt(activity, Constant.PREF_SEARCH_ORDERS, position);
					// Also updates the inherited sSortOrder field before the page is rebuilt.
					sSortOrder = position;
					init();
				}
				alertDialog.dismiss();
			}
		});
		// Guards against a stored position beyond the four entries; in that case nothing is
		// pre-checked.
		if (oldPos < adapter.getCount()) {
			list.setItemChecked(oldPos, true);
		}
		
		
		
	}
	

	// Shows the bookmark button when the current page is not bookmarked yet
	private Runnable mBookmarkRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				final Activity ctx = NewWindowActivity.this;
				// Captured in a final local so the dialog and worker-thread callbacks below use
				// the page type in effect when the button was set up.
				final PageType pageType = mPageType;
				// A channel's bookmark is stored under the channel's title
				boolean result = MySql.checkIfBookmarkExist(ctx, mPageType, PageType.CHANNEL == pageType ? mTrack.getChannelTitle() : mTrack.getTitle());
				// The button is shown only for pages without a bookmark; otherwise it stays as the
				// layout defines it.
				if (!result) {
					if (mBookmarkButton != null) {
						mBookmarkButton.setVisibility(View.VISIBLE);
						mBookmarkButton.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if (ctx != null) {
									AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
									String msg = ctx.getString(R.string.add_to_bookmark_msg) + mTrack.getTitle() + " ?";
									builder.setTitle(R.string.add_to_bookmark_title);
									builder.setMessage(msg);
									builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											new Thread(new Runnable() {
												
												@Override
												public void run() {
													String title = mTrack.getTitle();
													String id = mTrack.getId();
													// Channel bookmarks are saved under the channel's
													// title and id, which matches the key the existence
													// check above uses.
													if (PageType.CHANNEL == pageType) {
														title = mTrack.getChannelTitle();
														id = mTrack.getChannelId();
													}
													final boolean result = MySql.addToBookmark(ctx, mTrack.getType(), pageType, title, id);
												
													// Back on the UI thread the button is hidden only if
													// the insert succeeded, so after a failure it stays
													// visible for another attempt.
													mHandler.post(new Runnable() {
														
														@Override
														public void run() {
															if (result) {
																if (mBookmarkButton != null) {
																	mBookmarkButton.setVisibility(View.GONE);
																}
															}
														}
													});
												}
											}).start();
										}
									});
									builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});
									builder.create().show();
								}
							}
						});
					}
				}
			} catch (Exception e) {
				// Any exception from the check or the listener setup is only logged, so the page
				// still works without the bookmark button.
				e.printStackTrace();
			}
			
		}
	};
	
	@Override
	public void onDestroy() {
		// Removes a bookmark check that is still queued so it cannot run after the activity is
		// destroyed.
		mHandler.removeCallbacks(mBookmarkRunnable);
		super.onDestroy();
	}
	
}
