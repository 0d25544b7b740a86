/*
 * Turns the one global sort index, BaseActivity.sSortOrder, into the order value each video source
 * expects. The index is set by MyApp.loadSettings and runs 0 to 3, and any other value falls back
 * to each method's initial default. ITEMS_COUNT holds the page size of 25.
 */
package com.telrilio.yt_player.app;

import android.content.Context;
import android.provider.MediaStore;
import android.util.Log;

import com.telrilio.yt_player.activity.BaseActivity;

public class MySettings {

	/** user defaults */

	public final static int ITEMS_COUNT = 25;

	/**
	 * Example: with sSortOrder equal to 2 this returns "rating". An out-of-range index such as 7
	 * keeps the initial "relevance".
	 */
	public static String getSortOrderYoutube(Context ctx) {	

		int sortOrder 				= BaseActivity.sSortOrder;
		String order 			= "relevance";		
		
		Log.i("getSortOrderYoutube()", String.valueOf(sortOrder));
		
		switch (sortOrder) {
		
			case 0:
				order = "relevance";
				break;
			case 1:
				order = "viewCount";
				break;
			case 2:
				order = "rating";
				break;
			case 3:
				order = "date";
				break;
			default:
				break;
		}
		
		return order;
	}
	
	/**
	 * Index 0 yields "relevant", while an out-of-range index returns the initial "relevance".
	 */
	public static String getSortOrderVimeo(Context ctx) {

		int sortOrder 				= BaseActivity.sSortOrder;
		String order 			= "relevance";		
		
		Log.i("getSortOrderVimeo()", String.valueOf(sortOrder));
		
		switch (sortOrder) {
		
			case 0:
				order = "relevant";
				break;
			case 1:
				order = "plays";
				break;
			case 2:
				order = "likes";
				break;
			case 3:
				order = "date";
				break;
			default:
				break;
		}
		
		return order;
	}
	
	/**
	 * Example: with sSortOrder equal to 1 this returns "visited".
	 */
	public static String getSortOrderDM(Context ctx) {
		
		int sortOrder 				= BaseActivity.sSortOrder;
		String order 			= "relevance";		
		
		Log.i("getSortOrderVimeo()", String.valueOf(sortOrder));
		
		switch (sortOrder) {
		
			case 0:
				order = "relevance";
				break;
			case 1:
				order = "visited";
				break;
			case 2:
				order = "trending";
				break;
			case 3:
				order = "old";
				break;
			default:
				break;
		}
		
		return order;
	}

	/**
	 * Only index 3 produces a clause, sorting newest first by date added. Every other index
	 * returns null, which a ContentResolver query treats as the provider's default order.
	 */
	public static String getSortOrderMedia(Context ctx) {
		
		int sortOrder 				= BaseActivity.sSortOrder;
		String order 			= null;		
		
		Log.i("getSortOrderMedia()", String.valueOf(sortOrder));
		
		switch (sortOrder) {

			case 3:
				order = MediaStore.Images.Media.DATE_ADDED  + " DESC";
				break;
			default:
				break;
		}
		
		return order;
	}
}
