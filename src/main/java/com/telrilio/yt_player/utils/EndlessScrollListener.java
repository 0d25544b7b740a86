/*
 * Calls onLoadMore once each time the list shows its last row after new rows came in.
 */
package com.telrilio.yt_player.utils;

import android.widget.AbsListView;

public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {

	private int mPage = 0;
	private int mPreviousTotal = 0;
	private boolean isLoading = true;

	public abstract void onLoadMore(int page, int totalItemsCount);

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// isLoading starts true, so the first rows that arrive count as page 1: a first batch of 2
		// rows sets mPreviousTotal to 2 and mPage to 1.
		if (isLoading && totalItemCount > mPreviousTotal) {
			isLoading = false;
			mPreviousTotal = totalItemCount;
			mPage++;
		}
		// The call fires only after new rows came in, so with 2 rows and the last one shown,
		// onLoadMore(2, 2) runs once.
		if (!isLoading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			isLoading = true;
			onLoadMore(mPage + 1, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
