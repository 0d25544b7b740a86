/*
 * The search page: a query, video or channel, and a search button; the keyboard's search action
 * does the same. The results open in NewWindowActivity.
 */
package com.telrilio.yt_player.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.playtube.HD.R;
import com.telrilio.yt_player.activity.NewWindowActivity;
import com.telrilio.yt_player.model.Constant;
import com.telrilio.yt_player.model.PageType;
import com.telrilio.yt_player.utils.MyUtils;

public class MainSearch extends BaseFragment {

	private EditText mQuery;
	/**
	 * The id of the checked button is what gets saved as the preference.
	 */
	private RadioGroup mVideoOrChannel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_search, container, false);
		mQuery = (EditText) rootView.findViewById(R.id.query);
		mVideoOrChannel = (RadioGroup) rootView.findViewById(R.id.videoOrChannel);
		// The last choice is restored, with the video button on first use. The stored value is a
		// view id, so it only matches while these ids stay the same.
		mVideoOrChannel.check(MyUtils.getGlobalPrefInt(getActivity(), Constant.PREF_SEARCH_VIDEO_CHANNEL, R.id.radioVideo));
		mQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Other actions return false so the editor's default handling still runs.
				if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
				search();
				return true;
			}
		});
		rootView.findViewById(R.id.go).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button and the keyboard action run the same search.
				search();
			}
		});
		return rootView;
	}

	private void search() {
		String query = mQuery.getText().toString().trim();
		if (TextUtils.isEmpty(query)) {
			Toast.makeText(getActivity(), R.string.empty_field, Toast.LENGTH_SHORT).show();
			// A blank query saves nothing and leaves the page open.
			return;
		}
		// The video or channel choice is saved only when a search really starts.
		MyUtils.putGlobalPrefInt(getActivity(), Constant.PREF_SEARCH_VIDEO_CHANNEL, mVideoOrChannel.getCheckedRadioButtonId());
		// The keyboard is hidden before the results screen opens over this page.
		MyUtils.hideKeyboard(getActivity(), mQuery);
		// Only the page type and the query go into the Intent. The video or channel choice is not
		// sent with it; it is kept in the preference saved just above.
		startActivity(new Intent(getActivity(), NewWindowActivity.class)
			.putExtra(Constant.EXTRA_TYPE, PageType.SEARCH)
			.putExtra(Constant.EXTRA_QUERY, query));
	}
}
