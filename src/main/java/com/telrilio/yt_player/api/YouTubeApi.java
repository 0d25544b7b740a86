/*
 * Asks the YouTube Data API v3 for the pages of the online lists. The address is the global
 * preference "youtube_api_url" (the public one by default). Each instance keeps the
 * nextPageToken of its last answer, so its next call gets the following page. A failed answer
 * gives null.
 */
package com.telrilio.yt_player.api;

import android.content.Context;
import android.util.Log;

import com.apps.playtube.HD.R;
import com.telrilio.yt_player.app.MySettings;
import com.telrilio.yt_player.fragment.SearchFragment;
import com.telrilio.yt_player.model.Track;
import com.telrilio.yt_player.model.VideoType;
import com.telrilio.yt_player.utils.HumanFriendlyInteger;
import com.telrilio.yt_player.utils.MyUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every method shares mNextPageToken, so one instance should serve one list; a different query on
 * the same instance would be sent with the other list's token.
 */
public class YouTubeApi {

	private static final String TAG = "YouTubeApi";

	/**
	 * Matches each number with its unit letter: in "PT1H2M5S" it finds 1H, 2M and 5S, and skips P
	 * and T because no digits come right before them.
	 */
	private static final Pattern DURATION = Pattern.compile("(\\d+)([DHMS])");

	private final Context mContext;
	private final SearchFragment mFragment;
	/**
	 * This is null before the first page and after the last one. page() sends it as pageToken and
	 * replaces it with each answer's nextPageToken.
	 */
	private String mNextPageToken;

	public YouTubeApi(Context context, SearchFragment fragment) {
		mContext = context;
		mFragment = fragment;
	}

	// The count of the items already shown comes first in every call; the pages follow the
	// kept nextPageToken instead.

	public List<Track> search(int offset, String query) {
		return search(offset, query, null);
	}

	public List<Track> search(int offset, String query, String categoryId) {
		String params = "&type=video&q=" + encode(query) + "&order=" + MySettings.getSortOrderYoutube(mContext);
		// A null categoryId adds no category filter.
		if (categoryId != null) {
			params += "&videoCategoryId=" + encode(categoryId);
		}
		return videos(params);
	}

	public List<Track> searchChannel(int offset, String query) {
		try {
			// Channel results carry their id under id.channelId, so the Track's id and its channel
			// id both get that value.
			JSONObject answer = page("search", "&type=channel&q=" + encode(query) + "&order=" + MySettings.getSortOrderYoutube(mContext));
			List<Track> channels = new ArrayList<Track>();
			JSONArray items = answer.getJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				Track channel = fromSnippet(item.getJSONObject("snippet"));
				channel.setId(item.getJSONObject("id").getString("channelId"));
				channel.setChannelId(channel.getId());
				channels.add(channel);
			}
			return channels;
		} catch (Exception e) {
			Log.e(TAG, "searchChannel", e);
			return null;
		}
	}

	public List<Track> getChannel(int offset, String channelId) {
		// order=date returns the channel's videos newest first.
		return videos("&type=video&order=date&channelId=" + encode(channelId));
	}

	public List<Track> getRelatedVideos(int offset, String videoId) {
		return videos("&type=video&relatedToVideoId=" + encode(videoId));
	}

	public List<Track> getComments(int offset, String videoId) {
		try {
			JSONObject answer = page("commentThreads", "&textFormat=plainText&videoId=" + encode(videoId));
			List<Track> comments = new ArrayList<Track>();
			JSONArray items = answer.getJSONArray("items");
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				// The comment itself sits under snippet.topLevelComment.snippet, while the Track
				// id is the id of the whole thread.
				JSONObject snippet = item.getJSONObject("snippet").getJSONObject("topLevelComment").getJSONObject("snippet");
				Track comment = new Track();
				comment.setId(item.getString("id"));
				comment.setType(VideoType.YOUTUBE.name());
				comment.setChannelTitle(snippet.optString("authorDisplayName"));
				comment.setTitle(snippet.optString("textDisplay"));
				comment.setPublishedAt(date(snippet.optString("publishedAt")));
				// The null fallback leaves the avatar URL null, not "", when the author has no
				// image.
				comment.setThumbnailURL(snippet.optString("authorProfileImageUrl", null));
				comments.add(comment);
			}
			return comments;
		} catch (Exception e) {
			Log.e(TAG, "getComments", e);
			return null;
		}
	}

	/** A page of search results for videos, with their durations and statistics. */
	private List<Track> videos(String params) {
		try {
			JSONArray items = page("search", params).getJSONArray("items");
			HashMap<String, Track> byId = new HashMap<String, Track>();
			List<Track> videos = new ArrayList<Track>();
			StringBuilder ids = new StringBuilder();
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				Track video = fromSnippet(item.getJSONObject("snippet"));
				video.setId(item.getJSONObject("id").getString("videoId"));
				video.setVideo(true);
				videos.add(video);
				byId.put(video.getId(), video);
				// Joins the ids with commas: for ids a, b and c it gives "a,b,c", with no
				// separator before the first one.
				ids.append(i == 0 ? "" : ",").append(video.getId());
			}
			// An empty page returns at once, so no videos request is sent with an empty id list.
			if (videos.isEmpty()) {
				return videos;
			}
			// A single request fetches durations and statistics for all ids on the page. It goes
			// through get() rather than page(), so the page token and the fragment's counts stay
			// those of the search.
			JSONArray details = get("videos", "&part=contentDetails,statistics&id=" + encode(ids.toString())).getJSONArray("items");
			for (int i = 0; i < details.length(); i++) {
				JSONObject detail = details.getJSONObject(i);
				// Each detail is matched to its Track by id, so the order of the answer does not
				// matter.
				Track video = byId.get(detail.getString("id"));
				JSONObject statistics = detail.getJSONObject("statistics");
				// For example, "PT1H2M5S" gives 3725 seconds, which MyUtils.secondsToString
				// formats.
				video.setDuration(MyUtils.secondsToString(seconds(detail.getJSONObject("contentDetails").getString("duration"))));
				// optLong gives 0 when a count is missing from statistics.
				video.setViewsCount(HumanFriendlyInteger.humanReadableInt(statistics.optLong("viewCount")));
				video.setLikesCount(HumanFriendlyInteger.humanReadableInt(statistics.optLong("likeCount")));
				video.setCommentCount(statistics.optString("commentCount", "0"));
			}
			return videos;
		} catch (Exception e) {
			Log.e(TAG, "videos", e);
			return null;
		}
	}

	private Track fromSnippet(JSONObject snippet) throws Exception {
		Track track = new Track();
		track.setType(VideoType.YOUTUBE.name());
		// Only the title is required: a snippet without one throws and fails the whole page. The
		// other fields fall back to empty values.
		track.setTitle(snippet.getString("title"));
		track.setChannelId(snippet.optString("channelId"));
		track.setChannelTitle(snippet.optString("channelTitle"));
		track.setPublishedAt(date(snippet.optString("publishedAt")));
		JSONObject thumbnails = snippet.optJSONObject("thumbnails");
		if (thumbnails != null && thumbnails.has("default")) {
			track.setThumbnailURL(thumbnails.getJSONObject("default").getString("url"));
		}
		return track;
	}

	/** One page of a list resource; keeps its nextPageToken and tells the fragment. */
	private JSONObject page(String resource, String params) throws Exception {
		// The first call sends no pageToken; each later call continues from the previous answer.
		String token = mNextPageToken == null ? "" : "&pageToken=" + encode(mNextPageToken);
		JSONObject answer = get(resource, "&part=snippet&maxResults=" + MySettings.ITEMS_COUNT + params + token);
		// On the last page the token becomes null and the fragment is told there is nothing more;
		// a further call would fetch the first page again.
		mNextPageToken = answer.optString("nextPageToken", null);
		mFragment.setHasNext(mNextPageToken != null);
		JSONObject pageInfo = answer.optJSONObject("pageInfo");
		// Without pageInfo the fragment keeps the total it was given last.
		if (pageInfo != null) {
			mFragment.setTotalVideos(pageInfo.optInt("totalResults"));
		}
		return answer;
	}

	private JSONObject get(String resource, String params) throws Exception {
		// The resource name is appended to the base as is, so the base has to end where a resource
		// name can follow, for example with "/".
		String base = MyUtils.getGlobalPrefString(mContext, "youtube_api_url", mContext.getString(R.string.youtube_api_url));
		// The key comes first after "?", so every params string, each starting with "&", can be
		// appended directly.
		URL url = new URL(base + resource + "?key=" + encode(mContext.getString(R.string.youtube_api_key)) + params);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			// A connect or read timeout throws, and the calling method then returns null.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			// Any status other than 200 throws, and the error body is not read.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IllegalStateException(resource + " answered " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// The whole body is collected before it is decoded as UTF-8, so a multi-byte character
			// split across two 8 KB reads still decodes correctly.
			for (int n; (n = in.read(buffer)) != -1; ) {
				body.write(buffer, 0, n);
			}
			return new JSONObject(body.toString("UTF-8"));
		} finally {
			// The connection is dropped on success and on failure alike.
			connection.disconnect();
		}
	}

	/** An ISO 8601 duration such as PT1H2M5S in seconds. */
	private static long seconds(String duration) {
		long seconds = 0;
		Matcher m = DURATION.matcher(duration);
		// Adds up the units: PT1H2M5S gives 3600 + 120 + 5 = 3725, and P1DT2H gives 86400 + 7200 =
		// 93600. The default case is reached only for S.
		while (m.find()) {
			long n = Long.parseLong(m.group(1));
			switch (m.group(2).charAt(0)) {
			case 'D': seconds += n * 86400; break;
			case 'H': seconds += n * 3600; break;
			case 'M': seconds += n * 60; break;
			default: seconds += n; break;
			}
		}
		return seconds;
	}

	/** The day of an RFC 3339 time such as 2024-05-01T10:00:00Z. */
	private static String date(String publishedAt) {
		try {
			// parse() reads from the start of the text and ignores what is left over, so a
			// trailing "Z" or fraction of a second does no harm.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
			// The zone is set to UTC because the pattern skips the "Z" that marks the time as UTC.
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			// Milliseconds are divided down to seconds: 2024-05-01T10:00:00Z gives 1714557600.
			return MyUtils.convertDateToString(format.parse(publishedAt).getTime() / 1000);
		} catch (Exception e) {
			// Text that cannot be parsed, including "", is returned unchanged.
			return publishedAt;
		}
	}

	private static String encode(String value) {
		try {
			// A null value becomes an empty parameter. The catch exists only because the API
			// demands it, since every Java platform supports UTF-8.
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
