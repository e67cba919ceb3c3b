// Stand-in for the news server's article side: article detail (built from the list rows NewsData makes
// of the seed), comments (new and hot lists paged by maxid, post, reply, praise), survey answers, news
// search and hot keywords, institutions and user subscriptions, special topics (XML and their pages)
// and the app recommendation. The "article" key of seed.json holds the keywords, institutions,
// survey, topics and recommendation; comments, praise, answers, searches and subscriptions are kept in
// the store and show in later reads.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

class ArticleRoutes {
	/** the types NewsListItemClickListener opens as an article */
	private static final Set<String> ARTICLE_TYPES = Set.of("1", "4", "5", "7", "11", "51");
	private final NewsServer s;
	private final JsonObject seed;
	private final AtomicInteger ids = new AtomicInteger();

	private ArticleRoutes(NewsServer s) {
		this.s = s;
		seed = s.data.seed.getAsJsonObject("article");
	}

	static void register(NewsServer s) {
		ArticleRoutes a = new ArticleRoutes(s);
		s.route("POST", "/zgParty(?:/site/ralretra/mobile/.*)?|/i/content/getdetail\\.json.*", a::detail);
		s.route("GET|POST", "/i/comments/(commentlist|hotcomments)\\.json", a::comments);
		s.route("GET|POST", "/i/comments/comment\\.json", a::comment);
		s.route("GET|POST", "/i/comments/answer\\.json", a::answer);
		s.route("GET|POST", "/zgParty/i/infoSearch\\.do", a::search);
		s.route("GET|POST", "/i/search/keyword\\.json", a::keywords);
		s.route("GET|POST", "/i/subscribe/govlist\\.json", r -> a.institutions(r, "area".equals(r.get("type", "")) ? "1" : "", null));
		s.route("GET|POST", "/i/subscribe/search\\.json", r -> a.institutions(r, null, r.get("keyword", "")));
		s.route("GET|POST", "/api/v1/user/subscribe(/list)?", a::subscribe);
		s.route("GET|POST", "/app/paper\\.php", a::topics);
		s.route("GET", "/app/topic/([^/]+)\\.html", a::topicPage);
		s.route("GET|POST", "/i/menu/apprecommend\\.json", a::recommend);
		s.route("GET", "/app/recommend\\.html", a::recommendPage);
	}

	/** Every row item of every list tag in the seed, in list order. */
	private List<Map<String, Object>> items(String base) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		List<JsonObject> tags = new ArrayList<JsonObject>();
		for (Map.Entry<String, JsonElement> menu : s.data.seed.getAsJsonObject("menus").entrySet())
			for (JsonElement e : menu.getValue().getAsJsonArray())
				tags.add(e.getAsJsonObject());
		for (JsonElement e : s.data.seed.getAsJsonArray("tags"))
			tags.add(e.getAsJsonObject());
		for (int t = 0; t < tags.size(); t++) {
			JsonObject tag = tags.get(t);
			if (tag.has("children"))
				for (JsonElement e : tag.getAsJsonArray("children"))
					tags.add(e.getAsJsonObject());
			if (!tag.has("feed"))
				continue;
			List<Map<String, Object>> groups;
			for (int page = 0; (groups = s.data.news(NewsData.str(tag, "id"), page, null, base)) != null && !groups.isEmpty(); page++)
				for (Map<String, Object> g : groups)
					for (Object row : (List<?>) g.get("items"))
						for (Object item : (List<?>) ((Map<?, ?>) row).get("items_sub"))
							out.add(cast(item));
		}
		out.addAll(PaperRoutes.items(s, base));
		return out;
	}

	/** itemid[, timestamp, tagid] (or .../content_{id}.html) → {"result","data":NewsDetail} */
	private Object detail(NewsServer.Req r) throws Exception {
		String path = r.m.group();
		String id = r.get("itemid", path.replaceAll(".*/content_([^/]+)\\.html$", "$1"));
		List<Map<String, Object>> all = items(r.base);
		int at = -1;
		for (int i = 0; i < all.size() && at < 0; i++)
			if (all.get(i).get("id").equals(id))
				at = i;
		if (at < 0)
			return ok("1", null);
		Map<String, Object> it = all.get(at);
		List<JsonElement> orgs = new ArrayList<JsonElement>();
		seed.getAsJsonArray("institutions").forEach(orgs::add);
		Map<String, Object> art = new LinkedHashMap<String, Object>();
		for (String k : new String[] { "id", "type", "title", "source", "cover", "medias", "nums" })
			art.put(k, it.get(k));
		// milliseconds, as the comment screen reads it
		art.put("time", String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH：mm").parse((String) it.get("time")).getTime()));
		art.put("summary", it.get("description"));
		// Unlike the real server, which serves each article's own text, this stub builds the
		// article body from the list row itself: its description, then its cover image, then its
		// source and author in brackets.
		art.put("content", "<p>" + it.get("description") + "</p><p><img src=\"" + it.get("cover") + "\"/></p><p>（"
				+ it.get("source") + " " + it.get("author") + "）</p>");
		// Unlike the real server, which gives an article its own institution, this stub picks one
		// by the row's position in the item list, wrapping over the seed institutions. For
		// example, row 7 with 3 institutions takes the second one.
		art.put("orgid", NewsData.str(orgs.get(at % orgs.size()).getAsJsonObject(), "id"));
		art.put("share_url", r.base + "/zgParty" + it.get("redirect_url"));
		// extended reading: the rows after this one in its list
		List<Map<String, Object>> docs = new ArrayList<Map<String, Object>>();
		for (int i = at + 1; i < all.size() && docs.size() < 3; i++) {
			Map<String, Object> o = all.get(i);
			if (o.get("tagid").equals(it.get("tagid")) && ARTICLE_TYPES.contains(o.get("type"))) {
				Map<String, Object> d = map("docid", o.get("id"));
				d.put("type", o.get("type"));
				d.put("title", o.get("title"));
				d.put("intro", o.get("description"));
				d.put("img_url", o.get("cover"));
				d.put("date", o.get("time"));
				docs.add(d);
			}
		}
		// Unlike the real server, whose articles carry their own surveys, this stub attaches the
		// single seed survey to every article it finds. It derives the option ids from the item id
		// ("{id}_o1", "{id}_o2", …) and counts the stored answers for those ids.
		JsonObject sv = seed.getAsJsonObject("survey");
		List<Map<String, Object>> options = new ArrayList<Map<String, Object>>();
		for (int k = 0; k < sv.getAsJsonArray("options").size(); k++) {
			Map<String, Object> o = map("id", id + "_o" + (k + 1));
			o.put("title", sv.getAsJsonArray("options").get(k).getAsString());
			o.put("num", String.valueOf(count("answers/" + id, "id", id + "_o" + (k + 1))));
			options.add(o);
		}
		Map<String, Object> survey = map("id", id + "_s");
		survey.put("title", NewsData.str(sv, "title"));
		survey.put("options", options);
		Map<String, Object> d = map("timestamp", s.data.timestamp());
		d.put("article", art);
		PaperRoutes.media(art, docs, r.base);
		d.put("extended_reading", map("re_docs", docs));
		d.put("newcomments", threads(id, false, "", 3));
		d.put("hotcomments", threads(id, true, "", 3));
		d.put("survey", Collections.singletonList(survey));
		return ok("0", d);
	}

	/** commentlist|hotcomments.json: itemid, maxid → {"data":{"newcomments"|"hotcomments":[AskComment]}} */
	private Object comments(NewsServer.Req r) {
		boolean hot = r.m.group(1).equals("hotcomments");
		return ok("0", map(hot ? "hotcomments" : "newcomments", threads(r.get("itemid", ""), hot, r.get("maxid", ""),
				(int) NewsData.num(seed, "comment_page", 10))));
	}

	/**
	 * One page of an item's comments after maxid, newest (or most praised) first; each one a thread
	 * {"comments_items":[..the comments it answers.., it]}, the items {id, content, time, praise, user{name}}.
	 */
	private List<Map<String, Object>> threads(String itemId, boolean hot, String maxId, int size) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(list("comments/" + itemId));
		Collections.reverse(list);
		if (hot)
			list.sort((x, y) -> count("praise/" + y.get("id"), "flag", "1") - count("praise/" + x.get("id"), "flag", "1"));
		int start = 0;
		for (int i = 0; i < list.size(); i++)
			if (list.get(i).get("id").equals(maxId))
				start = i + 1;
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (int i = start; i < Math.min(list.size(), start + size); i++) {
			List<Map<String, Object>> chain = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c = list.get(i); c != null; c = find(itemId, (String) c.get("reply"))) {
				Map<String, Object> shown = new LinkedHashMap<String, Object>(c);
				shown.put("praise", String.valueOf(count("praise/" + c.get("id"), "flag", "1")));
				chain.add(0, shown);
			}
			out.add(map("comments_items", chain));
		}
		return out;
	}

	/**
	 * comment.json: commentid, flag → praise ("1") or step on a comment; else itemid (a news or
	 * question id, or a comment id to answer it), content[, uid] → a new comment.
	 */
	private Object comment(NewsServer.Req r) {
		String commentId = r.get("commentid", null);
		if (commentId != null) {
			if (owner(commentId) == null)
				return ok("1", null);
			list("praise/" + commentId).add(map("flag", r.get("flag", "1")));
			return ok("0", null);
		}
		String itemId = r.get("itemid", ""), content = r.get("content", "");
		if (itemId.isEmpty() || content.trim().isEmpty())
			return ok("1", null);
		Map<String, Object> c = map("id", "c" + ids.incrementAndGet());
		String owner = owner(itemId);
		if (owner != null) {
			c.put("reply", itemId);
			itemId = owner;
		}
		c.put("content", content);
		c.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		// Unlike the real server, which knows its users' names, this stub names the commenter from
		// the uid parameter alone ("用户" plus the uid, or "网友" when there is none). It does not
		// look up the user centre's account.
		c.put("user", map("name", r.get("uid", "").isEmpty() ? "网友" : "用户" + r.get("uid", "")));
		list("comments/" + itemId).add(c);
		return ok("0", map("id", c.get("id")));
	}

	/** the item whose comments hold this comment id, or null */
	private String owner(String commentId) {
		for (Map.Entry<String, List<Map<String, Object>>> e : s.store.entrySet())
			if (e.getKey().startsWith("comments/") && find(e.getKey().substring(9), commentId) != null)
				return e.getKey().substring(9);
		return null;
	}

	private Map<String, Object> find(String itemId, String commentId) {
		for (Map<String, Object> c : list("comments/" + itemId))
			if (c.get("id").equals(commentId))
				return c;
		return null;
	}

	/** answer.json: itemid, tagid, id (the option) → counted in the article's survey */
	private Object answer(NewsServer.Req r) {
		String itemId = r.get("itemid", ""), option = r.get("id", "");
		if (!option.startsWith(itemId + "_o") || itemId.isEmpty())
			return ok("1", null);
		list("answers/" + itemId).add(map("id", option));
		return ok("0", null);
	}

	/** infoSearch.do?searchKey[&maxid] → {"data":[SearchListEntry{item_id,title,redirect_url}]}, one a title */
	private Object search(NewsServer.Req r) {
		String key = r.get("searchKey", "").trim(), maxId = r.get("maxid", "");
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		if (key.isEmpty())
			return ok("0", out);
		list("searches").add(map("key", key));
		Set<Object> titles = new LinkedHashSet<Object>();
		boolean after = maxId.isEmpty();
		int size = (int) NewsData.num(s.data.seed, "page_size", 8);
		for (Map<String, Object> it : items(r.base)) {
			if (!ARTICLE_TYPES.contains(it.get("type")) || !(it.get("title") + " " + it.get("description")).contains(key)
					|| !titles.add(it.get("title")))
				continue;
			if (after && out.size() < size) {
				Map<String, Object> e = map("item_id", it.get("id"));
				e.put("title", it.get("title"));
				e.put("redirect_url", it.get("redirect_url"));
				out.add(e);
			}
			after |= it.get("id").equals(maxId);
		}
		return ok("0", out);
	}

	/** keyword.json → {"data":[keyword]}, the most searched first */
	private Object keywords(NewsServer.Req r) {
		List<String> out = new ArrayList<String>();
		seed.getAsJsonArray("keywords").forEach(e -> out.add(e.getAsString()));
		out.sort((x, y) -> count("searches", "key", y) - count("searches", "key", x));
		return ok("0", out);
	}

	/** govlist.json[?type=area] (area "1": the area list, else the rest) or search.json?keyword → {"data":[Institution]} */
	private Object institutions(NewsServer.Req r, String area, String keyword) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (JsonElement e : seed.getAsJsonArray("institutions")) {
			JsonObject o = e.getAsJsonObject();
			String id = NewsData.str(o, "id"), name = NewsData.str(o, "name");
			if (area != null && !area.equals(NewsData.str(o, "area")))
				continue;
			if (keyword != null && (keyword.isEmpty() || !name.contains(keyword) && !NewsData.str(o, "pinyin").startsWith(keyword.toLowerCase())))
				continue;
			int subs = 0;
			for (Map.Entry<String, List<Map<String, Object>>> u : s.store.entrySet())
				subs += u.getKey().startsWith("subscribe/") ? count(u.getKey(), "orgid", id) : 0;
			Map<String, Object> m = map("id", id);
			m.put("name", name);
			m.put("area_id", NewsData.str(o, "area"));
			m.put("pinyin", NewsData.str(o, "pinyin"));
			m.put("subnum", String.valueOf(subs));
			out.add(m);
		}
		return ok("0", out);
	}

	/**
	 * /api/v1/user/subscribe?uid&unitids&subtype (1 adds, 0 drops) → {"status":"ok"}; /subscribe/list adds
	 * the given ids and answers {"status":"ok","data":[{"orgid"}]}. Both need the cookie JSESSIONID of a
 * session of uid (the user centre keeps them in the store's "sessions").
	 */
	private Object subscribe(NewsServer.Req r) {
		String cookie = r.ex.getRequestHeaders().getFirst("Cookie"), uid = r.get("uid", "");
		String token = cookie == null ? "" : cookie.replaceAll(".*JSESSIONID=([^;\\s]*).*", "$1");
		boolean signedIn = false;
		for (Map<String, Object> m : new ArrayList<Map<String, Object>>(list("sessions")))
			signedIn |= token.equals(m.get("token")) && uid.equals(String.valueOf(m.get("uid")));
		if (!signedIn)
			return status("error", "not logged in");
		List<Map<String, Object>> subs = list("subscribe/" + uid);
		for (String id : r.get("unitids", "").split(",")) {
			boolean known = false;
			for (JsonElement e : seed.getAsJsonArray("institutions"))
				known |= NewsData.str(e.getAsJsonObject(), "id").equals(id);
			if (!known)
				continue;
			subs.removeIf(m -> m.get("orgid").equals(id));
			if (!"0".equals(r.get("subtype", "1")))
				subs.add(map("orgid", id));
		}
		Map<String, Object> m = status("ok", "");
		if (r.m.group(1) != null)
			m.put("data", new ArrayList<Map<String, Object>>(subs));
		return m;
	}

	/** paper.php?act=topic_url → <root><ITEM><TITLE/><URL/></ITEM>..</root>, one a seed topic */
	private Object topics(NewsServer.Req r) {
		if (!"topic_url".equals(r.get("act", "")))
			return null;
		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>");
		for (JsonElement e : seed.getAsJsonArray("topics"))
			x.append("<ITEM><TITLE>").append(NewsData.str(e.getAsJsonObject(), "title")).append("</TITLE><URL>").append(r.base)
					.append("/app/topic/").append(NewsData.str(e.getAsJsonObject(), "tag")).append(".html</URL></ITEM>");
		return page(r, x.append("</root>").toString(), "text/xml; charset=utf-8");
	}

	/** a topic's page: its title and the titles of its tag's rows */
	private Object topicPage(NewsServer.Req r) {
		StringBuilder h = new StringBuilder();
		for (JsonElement e : seed.getAsJsonArray("topics"))
			if (NewsData.str(e.getAsJsonObject(), "tag").equals(r.m.group(1)))
				h.append("<h3>").append(NewsData.str(e.getAsJsonObject(), "title")).append("</h3>");
		if (h.length() == 0)
			return null;
		for (Map<String, Object> it : items(r.base))
			if (it.get("tagid").equals(r.m.group(1)))
				h.append("<p>").append(it.get("title")).append("</p>");
		return page(r, "<html><head><meta charset=\"utf-8\"/></head><body>" + h + "</body></html>", "text/html; charset=utf-8");
	}

	/** apprecommend.json → {"data":{name,recommend_url}} */
	private Object recommend(NewsServer.Req r) {
		Map<String, Object> m = map("name", NewsData.str(seed.getAsJsonObject("recommend"), "name"));
		m.put("recommend_url", r.base + "/app/recommend.html");
		return ok("0", m);
	}

	private Object recommendPage(NewsServer.Req r) {
		StringBuilder h = new StringBuilder("<html><head><meta charset=\"utf-8\"/></head><body>");
		seed.getAsJsonObject("recommend").getAsJsonArray("apps").forEach(e -> h.append("<p>").append(e.getAsString()).append("</p>"));
		return page(r, h.append("</body></html>").toString(), "text/html; charset=utf-8");
	}

	/** {"result":{code,message,timestamp},"data"} */
	@SuppressWarnings("unchecked")
	private Map<String, Object> ok(String code, Object data) {
		Map<String, Object> m = s.result(code, data);
		((Map<String, Object>) m.get("result")).put("message", "0".equals(code) ? "" : "failed");
		return m;
	}

	private static byte[] page(NewsServer.Req r, String text, String type) {
		r.type = type;
		return text.getBytes(StandardCharsets.UTF_8);
	}

	private List<Map<String, Object>> list(String key) {
		return s.store.computeIfAbsent(key, k -> Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
	}

	/** how many entries of the store list have field k equal to v */
	private int count(String key, String k, Object v) {
		int n = 0;
		synchronized (list(key)) {
			for (Map<String, Object> m : list(key))
				n += v.equals(m.get(k)) ? 1 : 0;
		}
		return n;
	}

	private static Map<String, Object> status(String status, String message) {
		Map<String, Object> m = map("status", status);
		m.put("message", message);
		return m;
	}

	private static Map<String, Object> map(String k, Object v) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put(k, v);
		return m;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> cast(Object o) {
		return (Map<String, Object>) o;
	}
}
