/*
 * One entry of a list: a video, a channel or a comment. Passed between screens as a Parcelable
 * under "EXTRA_TRACK"; getName and getTitle read the same title.
 */
package com.telrilio.yt_player.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field is a String except isVideo, and the parcel stores them all in one fixed order.
 */
public class Track implements Parcelable {

	private String id;
	private String type;
	private String title;
	private String channelId;
	private String channelTitle;
	private String thumbnailURL;
	private String duration;
	private String viewsCount;
	private String likesCount;
	private String commentCount;
	private String publishedAt;
	/**
	 * Only the Parcel constructor assigns path in this class, so a Track built with new Track()
	 * and the setters returns null from getPath.
	 */
	private String path;
	private boolean isVideo;

	public Track() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; a field added or moved in one
	 * method but not the other shifts every later value into the wrong field.
	 */
	private Track(Parcel in) {
		id = in.readString();
		type = in.readString();
		title = in.readString();
		channelId = in.readString();
		channelTitle = in.readString();
		thumbnailURL = in.readString();
		duration = in.readString();
		viewsCount = in.readString();
		likesCount = in.readString();
		commentCount = in.readString();
		publishedAt = in.readString();
		path = in.readString();
		// Any stored int other than 1 reads back as false.
		isVideo = in.readInt() == 1;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
		out.writeString(type);
		out.writeString(title);
		out.writeString(channelId);
		out.writeString(channelTitle);
		out.writeString(thumbnailURL);
		out.writeString(duration);
		out.writeString(viewsCount);
		out.writeString(likesCount);
		out.writeString(commentCount);
		out.writeString(publishedAt);
		out.writeString(path);
		// The boolean travels as 1 or 0 and is read back by comparing with 1.
		out.writeInt(isVideo ? 1 : 0);
	}

	@Override
	public int describeContents() {
		// None of the fields holds a file descriptor, so no content flags are reported.
		return 0;
	}

	/**
	 * Android rebuilds Track extras, such as the one under "EXTRA_TRACK", through this public
	 * static field named CREATOR.
	 */
	public static final Parcelable.Creator<Track> CREATOR = new Parcelable.Creator<Track>() {
		@Override
		public Track createFromParcel(Parcel in) {
			return new Track(in);
		}

		@Override
		public Track[] newArray(int size) {
			// The returned array holds size null entries for the parcel code to fill.
			return new Track[size];
		}
	};

	/** The video's watch address, shared and opened to play. */
	public String getLink() {
		// String concatenation turns a null id into the text "null"; an id of "vidSport002" gives
		// an address ending in v=vidSport002, which FavoritesTest expects.
		return "https://www.youtube.com/watch?v=" + id;
	}

	public String getName() { return title; }

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }

	public String getType() { return type; }
	public void setType(String type) { this.type = type; }

	public String getChannelId() { return channelId; }
	public void setChannelId(String channelId) { this.channelId = channelId; }

	public String getChannelTitle() { return channelTitle; }
	public void setChannelTitle(String channelTitle) { this.channelTitle = channelTitle; }

	public String getThumbnailURL() { return thumbnailURL; }
	public void setThumbnailURL(String thumbnailURL) { this.thumbnailURL = thumbnailURL; }

	public String getDuration() { return duration; }
	public void setDuration(String duration) { this.duration = duration; }

	public String getViewsCount() { return viewsCount; }
	public void setViewsCount(String viewsCount) { this.viewsCount = viewsCount; }

	public String getLikesCount() { return likesCount; }
	public void setLikesCount(String likesCount) { this.likesCount = likesCount; }

	public String getCommentCount() { return commentCount; }
	public void setCommentCount(String commentCount) { this.commentCount = commentCount; }

	public String getPublishedAt() { return publishedAt; }
	public void setPublishedAt(String publishedAt) { this.publishedAt = publishedAt; }

	public String getPath() { return path; }

	public boolean isVideo() { return isVideo; }
	public void setVideo(boolean isVideo) { this.isVideo = isVideo; }
}
