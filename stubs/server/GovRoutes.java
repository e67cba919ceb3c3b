// Stand-in for the news server's government side: the government hall and services menus
// (/appcms/api/menu?type=2|3, with the services' web pages), the online inquiry (governments, domains,
// types, picture upload, asking, questions by government, user, device and id) and news tip-offs
// (picture upload, submit). Built from the "gov" key of seed.json (the hall's and services' news lists are
// "tags" of the seed); uploads, questions and tip-offs are kept in the store and show in later reads.
// Comments on questions are ArticleRoutes' comments.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

class GovRoutes {
	private static final String[] SHOWN = { "id", "title", "questionTime", "status", "questionContent", "replyContent",
			"replyTime", "userName", "organization", "governmentName" };
	private final NewsServer s;
	private final JsonObject seed;
	private final AtomicInteger ids = new AtomicInteger();

	private GovRoutes(NewsServer s) {
		this.s = s;
		seed = s.data.seed.getAsJsonObject("gov");
		long now = System.currentTimeMillis();
		for (JsonElement e : seed.getAsJsonArray("questions")) {
			JsonObject q = e.getAsJsonObject();
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			for (String k : new String[] { "governmentId", "domainId", "typeId", "title", "questionContent", "userName" })
				m.put(k, NewsData.str(q, k));
			m.put("questionTime", String.valueOf(now - (long) NewsData.num(q, "minutes_ago", 0) * 60000));
			m.put("status", q.has("reply") ? "3" : "1");
			if (q.has("reply")) {
				m.put("replyContent", NewsData.str(q, "reply"));
				m.put("replyTime", String.valueOf(now - (long) NewsData.num(q, "reply_minutes_ago", 0) * 60000));
				m.put("organization", NewsData.str(government(NewsData.str(q, "governmentId")), "name"));
			}
			add(m);
		}
	}

	static void register(NewsServer s) {
		GovRoutes g = new GovRoutes(s);
		s.route("GET|POST", "/appcms/api/menu", g::menu);
		s.route("GET", "/appcms/wap/(\\w+)\\.html", g::wap);
		s.route("GET|POST", "/appcms/api/ask/governments/byParent", g::governments);
		s.route("GET|POST", "/appcms/api/ask/(domains|types)", r -> g.seed.getAsJsonArray(r.m.group(1)));
		s.route("POST", "/appcms/api/(?:ask/questions/addFile|uploadfile)", g::upload);
		s.route("GET", "/appcms/upload/(\\d+)\\.jpg", g::file);
		s.route("POST", "/appcms/api/ask/questions/add", g::ask);
		s.route("GET|POST", "/appcms/api/ask/questions/(byGovernment|byUser|byUdid)", g::questions);
		s.route("GET|POST", "/appcms/api/ask/questions/one", g::one);
		s.route("GET|POST", "/appcms/api/provide/add", g::provide);
	}

	/**
	 * menu?type=2|3 → [ZhengWuGroup{id,name,en,icon0,icon1,parent_Id,wap,..}]: icons as paths on the server,
	 * a top-level entry's parent_Id the text "null" (as the server prints a null), wap a page address or absent.
	 */
	private Object menu(NewsServer.Req r) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		JsonElement menu = seed.getAsJsonObject("menus").get(r.get("type", ""));
		for (JsonElement e : menu == null ? Collections.<JsonElement>emptyList() : menu.getAsJsonArray()) {
			JsonObject o = e.getAsJsonObject();
			Map<String, Object> m = map("id", NewsData.str(o, "id"));
			m.put("name", o.has("name") ? NewsData.str(o, "name") : tagName(NewsData.str(o, "id")));
			m.put("en", NewsData.str(o, "en"));
			m.put("icon0", "/img/" + (o.has("icon") ? NewsData.str(o, "icon") : "gray") + ".png");
			m.put("icon1", m.get("icon0"));
			m.put("parent_Id", o.has("parent") ? NewsData.str(o, "parent") : "null");
			if (o.has("wap"))
				m.put("wap", r.base + "/appcms/wap/" + m.get("id") + ".html");
			out.add(m);
		}
		return out;
	}

	/** a service's web page */
	private Object wap(NewsServer.Req r) {
		for (JsonElement e : seed.getAsJsonObject("menus").getAsJsonArray("3"))
			if (NewsData.str(e.getAsJsonObject(), "id").equals(r.m.group(1)) && e.getAsJsonObject().has("wap")) {
				r.type = "text/html; charset=utf-8";
				return ("<html><head><meta charset=\"utf-8\"/></head><body><h3>" + NewsData.str(e.getAsJsonObject(), "name")
						+ "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
			}
		return null;
	}

	/** byParent?parentId&isLocalGov → [AskGovernment]: the governments under parentId ("0": the top) */
	private Object governments(NewsServer.Req r) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		String parent = r.get("parentId", "0");
		for (JsonElement e : seed.getAsJsonArray("governments")) {
			JsonObject o = e.getAsJsonObject();
			if (!NewsData.str(o, "parentId").equals(parent))
				continue;
			Map<String, Object> m = map("parentId", parent);
			for (String k : new String[] { "id", "firstChar", "name" })
				m.put(k, NewsData.str(o, k));
			m.put("fid", m.get("id"));
			m.put("hasChild", hasChild(NewsData.str(o, "id")));
			m.put("isLocalGov", o.has("isLocalGov") && o.get("isLocalGov").getAsBoolean());
			out.add(m);
		}
		return out;
	}

	/** multipart "file" → {attachment, fileName, fileType}; the picture is served at the attachment path */
	private Object upload(NewsServer.Req r) {
		byte[] f = r.files.get("file");
		if (f == null || f.length == 0) {
			r.status = 400;
			return map("error", "no file");
		}
		String n = String.valueOf(ids.incrementAndGet());
		Map<String, Object> u = map("id", n);
		u.put("bytes", f);
		list("uploads").add(u);
		Map<String, Object> m = map("attachment", "/appcms/upload/" + n + ".jpg");
		m.put("fileName", n + ".jpg");
		m.put("fileType", "jpg");
		return m;
	}

	private Object file(NewsServer.Req r) {
		for (Map<String, Object> u : list("uploads"))
			if (u.get("id").equals(r.m.group(1))) {
				r.type = "image/jpeg";
				return u.get("bytes");
			}
		return null;
	}

	/**
	 * add (form: governmentId, domainId, typeId, title, questionContent, userId, userName, userPhone, udid
	 * [, attachment, fileName, fileType]) → {code "1" when kept, else "0" with description and errCode}
	 */
	private Object ask(NewsServer.Req r) {
		String title = r.get("title", "").trim(), content = r.get("questionContent", "").trim();
		String attachment = r.get("attachment", "");
		if (title.isEmpty())
			return answer("标题不能为空", "1");
		if (content.length() < 20)
			return answer("提问内容不得少于20字", "2");
		JsonObject gov = government(r.get("governmentId", ""));
		if (gov == null || hasChild(NewsData.str(gov, "id")))
			return answer("请选择领导", "3");
		if (!known("domains", r.get("domainId", "")) || !known("types", r.get("typeId", "")))
			return answer("请选择主题领域和类别", "4");
		if (!attachment.isEmpty() && !uploaded(attachment))
			return answer("附件不存在", "5");
		for (Map<String, Object> q : list("questions"))
			if (title.equals(q.get("title")) && content.equals(q.get("questionContent")))
				return answer("请勿重复提问", "6");
		Map<String, Object> q = new LinkedHashMap<String, Object>();
		for (String k : new String[] { "governmentId", "domainId", "typeId", "userId", "userName", "userPhone", "udid", "fileName" })
			q.put(k, r.get(k, ""));
		q.put("title", title);
		q.put("questionContent", content);
		q.put("attachment", attachment);
		q.put("questionTime", String.valueOf(System.currentTimeMillis()));
		q.put("status", "0");
		add(q);
		return answer("提交成功", "");
	}

	/** byGovernment?governmentId&pageNo, byUser?userId[&pageNo], byUdid?udid → [Ask], newest first, pages from 1 */
	private Object questions(NewsServer.Req r) {
		String field = r.m.group(1).equals("byGovernment") ? "governmentId" : r.m.group(1).equals("byUser") ? "userId" : "udid";
		String value = r.get(field, "");
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(list("questions"));
		Collections.reverse(all);
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		int size = (int) NewsData.num(seed, "page_size", 10), skip = (Integer.parseInt(r.get("pageNo", "1")) - 1) * size;
		for (Map<String, Object> q : all)
			if (!value.isEmpty() && value.equals(q.get(field)) && skip-- <= 0 && out.size() < size)
				out.add(shown(q));
		return out;
	}

	/** one?questionId → QuestionDetail: a question kept here, or a question row of a news list */
	private Object one(NewsServer.Req r) throws Exception {
		String id = r.get("questionId", "");
		for (Map<String, Object> q : list("questions"))
			if (q.get("id").equals(id))
				return shown(q);
		int at = id.lastIndexOf('_');
		List<Map<String, Object>> groups;
		for (int page = 0; at > 0 && (groups = s.data.news(id.substring(0, at), page, null, r.base)) != null && !groups.isEmpty(); page++)
			for (Map<String, Object> g : groups)
				for (Object row : (List<?>) g.get("items"))
					for (Object o : (List<?>) ((Map<?, ?>) row).get("items_sub")) {
						Map<?, ?> it = (Map<?, ?>) o;
						if (!id.equals(it.get("id")) || !"13".equals(it.get("type")))
							continue;
						Map<String, Object> q = map("id", id);
						q.put("title", it.get("title"));
						q.put("questionContent", it.get("description"));
						q.put("questionTime", String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH：mm").parse((String) it.get("time")).getTime()));
						q.put("status", it.get("status_code"));
						q.put("userName", it.get("author"));
						q.put("governmentName", it.get("doings_source_name"));
						return q;
					}
		return null;
	}

	/**
	 * provide/add?name&phone&title&content[&imgs=a,b] (query in GBK) → {code "1" when kept, else "0" with err};
	 * imgs are the attachments of earlier uploads
	 */
	private Object provide(NewsServer.Req r) throws Exception {
		Map<String, String> p = new LinkedHashMap<String, String>();
		for (String pair : String.valueOf(r.ex.getRequestURI().getRawQuery()).split("&")) {
			int i = pair.indexOf('=');
			if (i > 0)
				p.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), Charset.forName("GBK")));
		}
		Map<String, Object> res = map("code", "0");
		List<String> imgs = new ArrayList<String>();
		for (String img : p.getOrDefault("imgs", "").split(","))
			if (!img.isEmpty())
				imgs.add(img);
		if (p.getOrDefault("title", "").trim().isEmpty())
			res.put("err", "请填写爆料主题");
		else if (!imgs.stream().allMatch(this::uploaded))
			res.put("err", "图片不存在");
		else {
			Map<String, Object> t = new LinkedHashMap<String, Object>();
			for (String k : new String[] { "name", "phone", "title", "content" })
				t.put(k, p.getOrDefault(k, ""));
			t.put("imgs", imgs);
			list("provides").add(t);
			res.put("code", "1");
			res.put("err", "");
		}
		return res;
	}

	private void add(Map<String, Object> q) {
		List<Map<String, Object>> qs = list("questions");
		synchronized (qs) {
			q.put("id", String.valueOf(qs.size() + 1));
			q.put("governmentName", NewsData.str(government((String) q.get("governmentId")), "name"));
			qs.add(q);
		}
	}

	private static Map<String, Object> shown(Map<String, Object> q) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (String k : SHOWN)
			m.put(k, q.containsKey(k) ? q.get(k) : "");
		return m;
	}

	private static Map<String, Object> answer(String description, String errCode) {
		Map<String, Object> m = map("code", errCode.isEmpty() ? "1" : "0");
		m.put("description", description);
		m.put("errCode", errCode);
		return m;
	}

	private JsonObject government(String id) {
		for (JsonElement e : seed.getAsJsonArray("governments"))
			if (NewsData.str(e.getAsJsonObject(), "id").equals(id))
				return e.getAsJsonObject();
		return null;
	}

	private boolean hasChild(String id) {
		for (JsonElement e : seed.getAsJsonArray("governments"))
			if (NewsData.str(e.getAsJsonObject(), "parentId").equals(id))
				return true;
		return false;
	}

	private boolean known(String kind, String id) {
		for (JsonElement e : seed.getAsJsonArray(kind))
			if (NewsData.str(e.getAsJsonObject(), "id").equals(id))
				return true;
		return false;
	}

	private boolean uploaded(String attachment) {
		for (Map<String, Object> u : list("uploads"))
			if (attachment.equals("/appcms/upload/" + u.get("id") + ".jpg"))
				return true;
		return false;
	}

	private String tagName(String id) {
		for (JsonElement e : s.data.seed.getAsJsonArray("tags"))
			if (NewsData.str(e.getAsJsonObject(), "id").equals(id))
				return NewsData.str(e.getAsJsonObject(), "name");
		return "";
	}

	private List<Map<String, Object>> list(String key) {
		return s.store.computeIfAbsent("gov/" + key, k -> Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
	}

	private static Map<String, Object> map(String k, Object v) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put(k, v);
		return m;
	}
}
