/*
 * Stand-in for the YouTube Data API v3, which can't be reached here: an HTTP server on 127.0.0.1
 * at a free port that answers the requests the app's YouTubeApi makes (search, videos,
 * commentThreads), computed from videos.json beside it, in the API's JSON shapes for the fields
 * the app reads. Page tokens are the index of the page's first item; like the real service, a
 * page may hold fewer items than maxResults asks for (at most maxPageSize).
 */
package videoservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoServiceStub {

	private final HttpServer server;
	private final JSONObject data;
	private final int maxPageSize;

	private VideoServiceStub(int maxPageSize) throws Exception {
		this.maxPageSize = maxPageSize;
		try (InputStream in = VideoServiceStub.class.getResourceAsStream("videos.json")) {
			data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static VideoServiceStub start() throws Exception {
		return start(50);
	}

	public static VideoServiceStub start(int maxPageSize) throws Exception {
		return new VideoServiceStub(maxPageSize);
	}

	/** The base address to give the app's "youtube_api_url" setting. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws java.io.IOException {
		// The real API requires a part parameter and rejects requests that lack it. This stub
		// ignores part, and any other parameter it does not read, and always returns the same
		// fields.
		Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
		JSONObject answer;
		try {
			switch (exchange.getRequestURI().getPath()) {
			case "/search": answer = search(q); break;
			case "/videos": answer = videos(q); break;
			case "/commentThreads": answer = comments(q); break;
			default: answer = null;
			}
		} catch (Exception e) {
			answer = null;
		}
		// Any failure here gives 404 with a bare error code, including an unknown path or a
		// non-numeric maxResults or pageToken. The real API answers invalid parameters with 400
		// and a fuller error body.
		byte[] body = (answer == null ? "{\"error\":{\"code\":404}}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private JSONObject search(Map<String, String> q) throws Exception {
		List<JSONObject> found = new ArrayList<>();
		String words = q.getOrDefault("q", "").toLowerCase();
		if ("channel".equals(q.get("type"))) {
			for (JSONObject channel : list("channels")) {
				if (channel.getString("title").toLowerCase().contains(words)) found.add(channel);
			}
		} else {
			JSONObject related = q.containsKey("relatedToVideoId") ? find("videos", q.get("relatedToVideoId")) : null;
			for (JSONObject v : list("videos")) {
				// Matching is a case-insensitive substring test on the title only, unlike the real
				// search, which ranks on more than titles.
				boolean match = v.getString("title").toLowerCase().contains(words)
					&& (!q.containsKey("videoCategoryId") || v.getString("categoryId").equals(q.get("videoCategoryId")))
					&& (!q.containsKey("channelId") || v.getString("channelId").equals(q.get("channelId")));
				if (related != null) {
					match &= v != related && (v.getString("categoryId").equals(related.getString("categoryId"))
						|| v.getString("channelId").equals(related.getString("channelId")));
				}
				if (match) found.add(v);
			}
			// The default relevance order keeps the data file's order here instead of ranking
			// results.
			String order = q.getOrDefault("order", "relevance");
			if (order.equals("viewCount")) found.sort(Comparator.comparingLong((JSONObject v) -> v.optLong("views")).reversed());
			if (order.equals("rating")) found.sort(Comparator.comparingLong((JSONObject v) -> v.optLong("likes")).reversed());
			if (order.equals("date")) found.sort(Comparator.comparing((JSONObject v) -> v.optString("publishedAt")).reversed());
		}
		JSONObject page = page(found, q);
		JSONArray items = new JSONArray();
		for (JSONObject e : found.subList(page.getInt("from"), page.getInt("to"))) {
			boolean video = e.has("channelId");
			JSONObject channel = video ? find("channels", e.getString("channelId")) : e;
			items.put(new JSONObject()
				.put("id", new JSONObject().put("kind", video ? "youtube#video" : "youtube#channel").put(video ? "videoId" : "channelId", e.getString("id")))
				.put("snippet", new JSONObject()
					.put("publishedAt", e.getString("publishedAt"))
					.put("channelId", channel.getString("id"))
					.put("channelTitle", channel.getString("title"))
					.put("title", e.getString("title"))
					.put("thumbnails", new JSONObject().put("default", new JSONObject().put("url", url() + "thumbnails/" + e.getString("id") + ".jpg")))));
		}
		return answer("youtube#searchListResponse", page, items);
	}

	private JSONObject videos(Map<String, String> q) throws Exception {
		JSONArray items = new JSONArray();
		for (String id : q.getOrDefault("id", "").split(",")) {
			JSONObject v = find("videos", id);
			if (v == null) continue;
			items.put(new JSONObject().put("id", id)
				.put("contentDetails", new JSONObject().put("duration", v.getString("duration")))
				.put("statistics", new JSONObject()
					.put("viewCount", String.valueOf(v.getLong("views")))
					.put("likeCount", String.valueOf(v.getLong("likes")))
					.put("commentCount", String.valueOf(v.getLong("comments")))));
		}
		return new JSONObject().put("kind", "youtube#videoListResponse").put("items", items);
	}

	private JSONObject comments(Map<String, String> q) throws Exception {
		if (find("videos", q.get("videoId")) == null) return null;
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject c : list("comments")) {
			if (c.getString("videoId").equals(q.get("videoId"))) found.add(c);
		}
		JSONObject page = page(found, q);
		JSONArray items = new JSONArray();
		for (JSONObject c : found.subList(page.getInt("from"), page.getInt("to"))) {
			JSONObject snippet = new JSONObject()
				.put("authorDisplayName", c.getString("author"))
				.put("authorProfileImageUrl", url() + "avatars/" + c.getString("id") + ".jpg")
				.put("textDisplay", c.getString("text"))
				.put("publishedAt", c.getString("publishedAt"));
			items.put(new JSONObject().put("id", c.getString("id")).put("snippet", new JSONObject()
				.put("videoId", c.getString("videoId"))
				.put("topLevelComment", new JSONObject().put("id", c.getString("id")).put("snippet", snippet))));
		}
		return answer("youtube#commentThreadListResponse", page, items);
	}

	/** The bounds of the requested page within found, and the token of the next one. */
	private JSONObject page(List<JSONObject> found, Map<String, String> q) throws Exception {
		int max = Math.min(Integer.parseInt(q.getOrDefault("maxResults", "5")), maxPageSize);
		int from = Math.min(Integer.parseInt(q.getOrDefault("pageToken", "0")), found.size());
		int to = Math.min(from + max, found.size());
		JSONObject page = new JSONObject().put("from", from).put("to", to).put("total", found.size()).put("max", max);
		return to < found.size() ? page.put("next", String.valueOf(to)) : page;
	}

	private static JSONObject answer(String kind, JSONObject page, JSONArray items) throws Exception {
		JSONObject answer = new JSONObject().put("kind", kind)
			.put("pageInfo", new JSONObject().put("totalResults", page.getInt("total")).put("resultsPerPage", page.getInt("max")))
			.put("items", items);
		return page.has("next") ? answer.put("nextPageToken", page.getString("next")) : answer;
	}

	private List<JSONObject> list(String name) throws Exception {
		JSONArray array = data.getJSONArray(name);
		List<JSONObject> list = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) list.add(array.getJSONObject(i));
		return list;
	}

	private JSONObject find(String name, String id) throws Exception {
		for (JSONObject e : list(name)) {
			if (e.getString("id").equals(id)) return e;
		}
		return null;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2 && !kv[1].isEmpty()) q.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
		return q;
	}
}
