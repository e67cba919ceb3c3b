// Stand-in for the microblog API (api.weibo.com, open.weibo.cn): an account's timeline paged by max_id (its posts
// and the reposts of them, newest first), the account's profile and follow state, follow / unfollow, repost,
// comments, and the OAuth2 exchange of an authorization code for an access token. Posts come from the "weibo" key of
// seed.json; tokens, follows, reposts and comments are kept in the store. Calls that need a token check it: unknown
// or expired gives HTTP 401 with the API's error JSON; other refusals give 400.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

class WeiboRoutes {
	private final NewsServer s;
	private final JsonObject seed;
	private final String account;
	/** posts by id order, seed and reposts: id, by, text, time, pic, repost_of (id) */
	private final List<Map<String, Object>> posts;

	private WeiboRoutes(NewsServer s) {
		this.s = s;
		seed = s.data.seed.getAsJsonObject("weibo");
		account = NewsData.str(seed.getAsJsonObject("account"), "screen_name");
		posts = list("weibo/posts");
		List<JsonObject> seedPosts = new ArrayList<JsonObject>();
		for (JsonElement e : seed.getAsJsonArray("posts"))
			seedPosts.add(e.getAsJsonObject());
		// oldest first, so that ids grow with time
		List<JsonObject> byAge = new ArrayList<JsonObject>(seedPosts);
		byAge.sort((a, b) -> Double.compare(NewsData.num(b, "minutes_ago", 0), NewsData.num(a, "minutes_ago", 0)));
		long now = System.currentTimeMillis();
		for (JsonObject p : byAge) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("id", 1001L + byAge.indexOf(p));
			m.put("by", p.has("by") ? NewsData.str(p, "by") : account);
			m.put("text", NewsData.str(p, "text"));
			m.put("time", now - (long) NewsData.num(p, "minutes_ago", 0) * 60000L);
			m.put("pic", p.has("pic") ? NewsData.str(p, "pic") : null);
			m.put("repost_of", p.has("repost_of") ? 1001L + byAge.indexOf(seedPosts.get((int) NewsData.num(p, "repost_of", 0))) : null);
			posts.add(m);
		}
	}

	static void register(NewsServer s) {
		WeiboRoutes w = new WeiboRoutes(s);
		s.route("GET", "/2/statuses/user_timeline\\.json", w::timeline);
		s.route("GET", "/2/users/show\\.json", w::user);
		s.route("POST", "/2/friendships/(create|destroy)\\.json", w::follow);
		s.route("POST", "/2/statuses/repost\\.json", w::repost);
		s.route("POST", "/2/comments/create\\.json", w::comment);
		s.route("GET", "/2/comments/show\\.json", w::comments);
		s.route("POST", "/oauth2/access_token", w::token);
	}

	/** screen_name, count, max_id → {"statuses":[status]}: the account's posts and reposts of them, id ≤ max_id */
	private Object timeline(NewsServer.Req r) {
		// This stub answers without any access_token, unlike Weibo's statuses/user_timeline, which
		// refuses calls that carry no valid token.
		String name = r.get("screen_name", "");
		long maxId = Long.parseLong(r.get("max_id", "0"));
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		synchronized (posts) {
			for (int i = posts.size() - 1; i >= 0 && out.size() < Integer.parseInt(r.get("count", "20")); i--) {
				Map<String, Object> p = posts.get(i);
				Map<String, Object> orig = post(p.get("repost_of"));
				boolean mine = name.equals(p.get("by")) || (orig != null && name.equals(orig.get("by")));
				if (mine && (maxId == 0 || (Long) p.get("id") <= maxId))
					out.add(status(p, r.base));
			}
		}
		return map("statuses", out);
	}

	/** screen_name[, access_token] → the user with counts; "following" only for a signed-in caller */
	private Object user(NewsServer.Req r) {
		String name = r.get("screen_name", "");
		if (!name.equals(account))
			return error(r, 400, 20003, "User does not exists!");
		String me = null;
		// Here the token is optional and only checked when present, unlike Weibo's users/show,
		// which requires a valid access_token on every call.
		if (r.p.containsKey("access_token") && (me = signedIn(r)) == null)
			return error(r, 401, 21327, "expired_token");
		return user(name, me, r.base);
	}

	/** access_token, screen_name → the user, now (un)followed by the caller */
	private Object follow(NewsServer.Req r) {
		String me = signedIn(r);
		if (me == null)
			return error(r, 401, 21327, "expired_token");
		String name = r.get("screen_name", "");
		if (!name.equals(account))
			return error(r, 400, 20003, "User does not exists!");
		List<Map<String, Object>> follows = list("weibo/follows");
		synchronized (follows) {
			boolean following = follows.contains(map("from", me, "to", name));
			if ("create".equals(r.m.group(1))) {
				if (following)
					return error(r, 400, 20506, "Already followed");
				follows.add(map("from", me, "to", name));
			} else {
				if (!following)
					return error(r, 400, 20522, "Not followed");
				follows.remove(map("from", me, "to", name));
			}
		}
		return user(name, me, r.base);
	}

	/** access_token, id, status → the new post, a repost of id */
	private Object repost(NewsServer.Req r) {
		String me = signedIn(r);
		if (me == null)
			return error(r, 401, 21327, "expired_token");
		Map<String, Object> target = post(r.get("id", ""));
		if (target == null)
			return error(r, 400, 20101, "Target weibo does not exist!");
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		synchronized (posts) {
			m.put("id", (Long) posts.get(posts.size() - 1).get("id") + 1);
			m.put("by", me);
			m.put("text", r.get("status", "转发微博"));
			m.put("time", System.currentTimeMillis());
			m.put("pic", null);
			m.put("repost_of", target.get("id"));
			posts.add(m);
		}
		return status(m, r.base);
	}

	/** access_token, id, comment → the comment */
	private Object comment(NewsServer.Req r) {
		String me = signedIn(r);
		if (me == null)
			return error(r, 401, 21327, "expired_token");
		Map<String, Object> p = post(r.get("id", ""));
		if (p == null)
			return error(r, 400, 20101, "Target weibo does not exist!");
		String text = r.get("comment", "").trim();
		if (text.isEmpty())
			return error(r, 400, 20008, "content is null!");
		Map<String, Object> c = map("text", text, "user", map("name", me, "screen_name", me));
		c.put("created_at", date(System.currentTimeMillis()));
		list("weibo/comments/" + p.get("id")).add(c);
		return c;
	}

	/** access_token, id, count → {"comments":[comment]}, newest first */
	private Object comments(NewsServer.Req r) {
		if (signedIn(r) == null)
			return error(r, 401, 21327, "expired_token");
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(list("weibo/comments/" + r.get("id", "")));
		Collections.reverse(all);
		return map("comments", all.subList(0, Math.min(all.size(), Integer.parseInt(r.get("count", "50")))));
	}

	/** client_id, grant_type=authorization_code, code → {"access_token","expires_in","uid"}; a code is good once */
	private Object token(NewsServer.Req r) {
		String code = r.get("code", "");
		List<Map<String, Object>> used = list("weibo/codes");
		// Only client_id, grant_type and code are checked, and any non-empty client_id and any
		// not-yet-used code pass. Weibo's oauth2/access_token also requires client_secret and
		// redirect_uri and verifies all of them against the registered app and the issued code.
		if (r.get("client_id", "").isEmpty() || !"authorization_code".equals(r.get("grant_type", "")) || code.isEmpty()
				|| used.contains(map("code", code)))
			return error(r, 400, 21325, "invalid_grant");
		used.add(map("code", code));
		long expiresIn = (long) NewsData.num(seed, "token_expires_in", 86400);
		String token = UUID.randomUUID().toString().replace("-", "");
		Map<String, Object> t = map("token", token, "user", NewsData.str(seed, "user"));
		t.put("expires", System.currentTimeMillis() + expiresIn * 1000);
		list("weibo/tokens").add(t);
		Map<String, Object> out = map("access_token", token, "expires_in", expiresIn);
		out.put("uid", NewsData.str(seed, "user"));
		return out;
	}

	/** the name of the token's user, or null when the token is unknown or expired */
	private String signedIn(NewsServer.Req r) {
		String token = r.get("access_token", "");
		for (Map<String, Object> t : new ArrayList<Map<String, Object>>(list("weibo/tokens")))
			if (t.get("token").equals(token) && (Long) t.get("expires") > System.currentTimeMillis())
				return (String) t.get("user");
		return null;
	}

	private Map<String, Object> user(String name, String me, String base) {
		JsonObject a = seed.getAsJsonObject("account");
		int followers = 0, count = 0;
		for (Map<String, Object> f : new ArrayList<Map<String, Object>>(list("weibo/follows")))
			if (name.equals(f.get("to")))
				followers++;
		synchronized (posts) {
			for (Map<String, Object> p : posts)
				if (name.equals(p.get("by")))
					count++;
		}
		Map<String, Object> u = map("screen_name", name, "profile_image_url", NewsData.img(base, NewsData.str(a, "avatar")));
		u.put("followers_count", (int) NewsData.num(a, "followers_count", 0) + followers);
		u.put("friends_count", (int) NewsData.num(a, "friends_count", 0));
		u.put("statuses_count", count);
		u.put("following", me != null && list("weibo/follows").contains(map("from", me, "to", name)));
		return u;
	}

	private Map<String, Object> status(Map<String, Object> p, String base) {
		Map<String, Object> st = map("created_at", date((Long) p.get("time")), "id", p.get("id"));
		st.put("idstr", String.valueOf(p.get("id")));
		st.put("text", p.get("text"));
		st.put("source", "网页");
		String pic = (String) p.get("pic");
		if (pic != null) {
			st.put("thumbnail_pic", NewsData.img(base, pic + "_120x90"));
			st.put("bmiddle_pic", NewsData.img(base, pic + "_240x180"));
			st.put("original_pic", NewsData.img(base, pic + "_480x360"));
		}
		int reposts = 0;
		synchronized (posts) {
			for (Map<String, Object> o : posts)
				if (p.get("id").equals(o.get("repost_of")))
					reposts++;
		}
		st.put("reposts_count", reposts);
		st.put("comments_count", list("weibo/comments/" + p.get("id")).size());
		st.put("user", map("screen_name", p.get("by"), "name", p.get("by")));
		Map<String, Object> orig = post(p.get("repost_of"));
		if (orig != null)
			st.put("retweeted_status", status(orig, base));
		return st;
	}

	private Map<String, Object> post(Object id) {
		synchronized (posts) {
			for (Map<String, Object> p : posts)
				if (String.valueOf(p.get("id")).equals(String.valueOf(id)))
					return p;
		}
		return null;
	}

	private List<Map<String, Object>> list(String key) {
		return s.store.computeIfAbsent(key, k -> Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
	}

	/** the API's error JSON, answered with the given HTTP status */
	private static Object error(NewsServer.Req r, int status, int code, String msg) {
		r.status = status;
		Map<String, Object> e = map("error", msg, "error_code", code);
		e.put("request", r.ex.getRequestURI().getPath());
		return e;
	}

	private static String date(long time) {
		return new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(time);
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}
}
