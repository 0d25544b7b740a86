/*
 * Shared constants: request codes for activity results, the intent action and extra keys passed
 * between screens, and preference keys for stored settings.
 */
package com.telrilio.yt_player.model;

public class Constant {
	
	/**
	 * Request codes only need to differ from each other, so a returned result can be matched to
	 * the request that started it.
	 */
	public static final int REQUEST_MOVE_TO_PLAYLIST = 220;
	public static final int REQUEST_VOICE_SEARCH = 10;
	public static final String ACTION_UPDATE_MAIN_FAVORITE = "ACTION_UPDATE_MAIN_FAVORITE";
	public static final String EXTRA_IS_FAVORITE = "EXTRA_IS_FAVORITE";
	public static final String EXTRA_POSITION = "EXTRA_POSITION";
	public static final String EXTRA_TYPE = "EXTRA_TYPE";
	public static final String EXTRA_TRACK = "EXTRA_TRACK";
	public static final String EXTRA_FROM_LAST_VIEW = "EXTRA_FROM_LAST_VIEW";
	public static final String EXTRA_PLAYLIST_ID = "EXTRA_PLAYLIST_ID";
	public static final String EXTRA_PLAYLIST_NAME = "EXTRA_PLAYLIST_NAME";
	public static final String EXTRA_IS_FROM_PLAYER = "EXTRA_IS_FROM_PLAYER";
	public static final String EXTRA_ALBUM_TITLE = "EXTRA_ALBUM_TITLE";
	public static final String EXTRA_ID = "EXTRA_ID";
	public static final String EXTRA_ORDER = "EXTRA_ORDER";
	public static final String EXTRA_QUERY = "EXTRA_QUERY";
	public static final String EXTRA_VIDEOS = "EXTRA_VIDEOS";
	/**
	 * These preference key fields are not final, so reassigning one changes the key used by every
	 * later read or write.
	 */
	public static String PREF_SEARCH_ORDERS = "PREF_SEARCH_ORDERS";
	public static String PREF_LAST_OPEN_PAGE = "PREF_LAST_OPSEN_PAGE";
	public static String PREF_SEARCH_VIDEO_CHANNEL= "PREF_SEARCH_VIDEO_CHANNEL";
}
