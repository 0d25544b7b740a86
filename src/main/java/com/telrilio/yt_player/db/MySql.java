/*
 * Reads and writes the app's tables through MyProvider's URIs: favorites and playlists, the
 * last-viewed list and bookmarks. Values always go in as selection arguments.
 */
package com.telrilio.yt_player.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.telrilio.yt_player.app.MyApp;
import com.telrilio.yt_player.model.PageType;
import com.telrilio.yt_player.model.Track;

public class MySql {

	/** "" is the default favorites list. False when the track is already in that playlist. */
	public static boolean addToPlaylist(Context ctx, Track track, String playlist) {
		if (count(ctx, MyProvider.FAVORITE_URI, "track_id = ? AND playlist_name = ?", track.getId(), playlist) > 0) {
			return false;
		}
		ContentValues values = trackValues(track);
		values.put("playlist_name", playlist);
		boolean added = ctx.getContentResolver().insert(MyProvider.FAVORITE_URI, values) != null;
		if (added) {
			MyApp.getInstance().addToFavoriteMap(track);
		}
		return added;
	}

	/** Moves the track's favorite rows to the playlist; false when no row changed. */
	public static boolean moveToPlaylist(Context ctx, Track track, String playlist) {
		ContentValues values = new ContentValues();
		values.put("playlist_name", playlist);
		return ctx.getContentResolver().update(MyProvider.FAVORITE_URI, values, "track_id = ?", new String[] {track.getId()}) > 0;
	}

	/** False for an empty name or one that exists already. */
	public static boolean createPlaylist(Context ctx, String name) {
		if (TextUtils.isEmpty(name)) {
			return false;
		}
		ContentValues values = new ContentValues();
		values.put("playlist_name", name);
		return ctx.getContentResolver().insert(MyProvider.PLAYLIST_URI, values) != null;
	}

	/** Removes the track from the playlist, or from every playlist when playlist is null. */
	public static void removeFavorite(Context ctx, Track track, String playlist) {
		ctx.getContentResolver().delete(MyProvider.FAVORITE_URI, inPlaylist(playlist), inPlaylistArgs(track, playlist));
		if (count(ctx, MyProvider.FAVORITE_URI, "track_id = ?", track.getId()) == 0) {
			MyApp.getInstance().removeFromFavoriteMap(track);
		}
	}

	/** Renames the track in the playlist, or in every playlist when playlist is null. */
	public static void renameFavorite(Context ctx, Track track, String playlist, String newTitle) {
		ContentValues values = new ContentValues();
		values.put("track_name", newTitle);
		ctx.getContentResolver().update(MyProvider.FAVORITE_URI, values, inPlaylist(playlist), inPlaylistArgs(track, playlist));
	}

	/** A Track from a row of table_favorite. */
	public static Track initTrack(Cursor c) {
		Track track = new Track();
		track.setId(c.getString(c.getColumnIndex("track_id")));
		track.setTitle(c.getString(c.getColumnIndex("track_name")));
		track.setType(c.getString(c.getColumnIndex("type")));
		track.setChannelId(c.getString(c.getColumnIndex("channel_id")));
		track.setChannelTitle(c.getString(c.getColumnIndex("channel_title")));
		track.setDuration(c.getString(c.getColumnIndex("track_duration")));
		track.setThumbnailURL(c.getString(c.getColumnIndex("artwork")));
		track.setPublishedAt(c.getString(c.getColumnIndex("publishedAt")));
		track.setVideo(true);
		return track;
	}

	/** A Track from a row of table_last_view, which has the same columns. */
	public static Track initTrackLastView(Cursor c) {
		return initTrack(c);
	}

	/** Keeps one row per track, the latest view last inserted. */
	public static void addToLastView(Context ctx, Track track) {
		ContentResolver resolver = ctx.getContentResolver();
		resolver.delete(MyProvider.LAST_VIEW_URI, "track_id = ?", new String[] {track.getId()});
		resolver.insert(MyProvider.LAST_VIEW_URI, trackValues(track));
	}

	public static boolean checkIfBookmarkExist(Context ctx, PageType pageType, String title) {
		return count(ctx, MyProvider.BOOKMARK_URI, "type = ? AND name = ?", pageType.name(), title) > 0;
	}

	public static boolean addToBookmark(Context ctx, String videoType, PageType pageType, String title, String id) {
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("name", title);
		values.put("type", pageType.name());
		values.put("video_type", videoType);
		return ctx.getContentResolver().insert(MyProvider.BOOKMARK_URI, values) != null;
	}

	public static void removeFromBookmark(Context ctx, String videoType, String pageType, String title) {
		ctx.getContentResolver().delete(MyProvider.BOOKMARK_URI, "video_type = ? AND type = ? AND name = ?", new String[] {videoType, pageType, title});
	}

	/** The track's rows in the playlist, or in every playlist when playlist is null. */
	private static String inPlaylist(String playlist) {
		return playlist == null ? "track_id = ?" : "track_id = ? AND playlist_name = ?";
	}

	private static String[] inPlaylistArgs(Track track, String playlist) {
		return playlist == null ? new String[] {track.getId()} : new String[] {track.getId(), playlist};
	}

	private static ContentValues trackValues(Track track) {
		ContentValues values = new ContentValues();
		values.put("track_id", track.getId());
		values.put("track_name", track.getName());
		values.put("type", track.getType());
		values.put("channel_id", track.getChannelId());
		values.put("channel_title", track.getChannelTitle());
		values.put("track_duration", track.getDuration());
		values.put("artwork", track.getThumbnailURL());
		values.put("publishedAt", track.getPublishedAt());
		values.put("stream", track.getLink());
		return values;
	}

	private static int count(Context ctx, Uri uri, String selection, String... args) {
		Cursor c = ctx.getContentResolver().query(uri, new String[] {"_id"}, selection, args, null);
		try {
			return c.getCount();
		} finally {
			c.close();
		}
	}
}
