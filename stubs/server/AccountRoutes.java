// Stand-in for the user centre of the app's server (/login, /api/v1/user/...: accounts, sessions,
// verification codes, profile, avatars, favourites), for the feedback path and for the version check
// with its download. Users log in with the password they registered (or last reset) and no other;
// data.token is a session that later requests send as "Cookie: JSESSIONID=". A code goes to the
// phone's outbox (code(s, phone) reads it as the SMS would), a reset password to the phone's or mail's
// outbox (sent(s, to)). The "account" key of seed.json holds the people-site accounts and the
// published version; all else is kept in the store and shows in later reads.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountRoutes {
	private static final Pattern SESSION = Pattern.compile("JSESSIONID=([^;\\s]+)");
	private final NewsServer s;
	private final JsonObject seed;
	private final SecureRandom random = new SecureRandom();

	private AccountRoutes(NewsServer s) {
		this.s = s;
		seed = s.data.seed.getAsJsonObject("account");
	}

	static void register(NewsServer s) {
		AccountRoutes a = new AccountRoutes(s);
		String u = "/api/v1/user/";
		s.route("POST", "/login", a::login);
		s.route("POST", u + "rmw", a::people);
		s.route("POST", u + "login/(weibo|qq)", a::thirdParty);
		s.route("GET|POST", u + "status", a::status);
		s.route("GET", u + "getCode", a::getCode);
		s.route("POST", u + "register", a::register);
		s.route("POST", u + "forgot/(email|phone)", a::forgot);
		s.route("POST", u + "(update|reemail|rephone|repassword)", a::change);
		s.route("POST", u + "photo", a::photo);
		s.route("GET", u + "avatar/(\\w+)\\.jpg", a::avatar);
		s.route("GET|POST", u + "favor", a::favor);
		s.route("GET|POST", u + "favor/list", a::favorList);
		s.route("GET|POST", "/i/views/feedback\\.json", a::feedback);
		s.route("GET|POST", "/portal/v/getVersionJson\\.do", a::version);
		s.route("GET", "/portal/v/download/news-(.+)\\.apk", a::download);
	}

	/** The last code sent to the phone, or null. */
	public static String code(NewsServer s, String phone) {
		Map<String, Object> m = last(s, "codes", "phone", phone);
		return m == null ? null : (String) m.get("code");
	}

	/** The last text sent to a phone number or mail address, or null. */
	public static String sent(NewsServer s, String to) {
		Map<String, Object> m = last(s, "outbox", "to", to);
		return m == null ? null : (String) m.get("text");
	}

	/** The feedback received so far, oldest first: content, contactInfo, title, ip. */
	public static List<Map<String, Object>> feedback(NewsServer s) {
		return new ArrayList<Map<String, Object>>(list(s, "feedback"));
	}

	/** Publishes a new version of the app: version checks answer it and its file can be downloaded. */
	public static void publish(NewsServer s, String version) {
		list(s, "versions").add(map("version", version));
	}

	/** The versions whose package was downloaded, oldest first. */
	public static List<Object> downloads(NewsServer s) {
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> d : new ArrayList<Map<String, Object>>(list(s, "downloads")))
			out.add(d.get("version"));
		return out;
	}

	private static synchronized List<Map<String, Object>> list(NewsServer s, String key) {
		return s.store.computeIfAbsent(key, k -> java.util.Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
	}

	private List<Map<String, Object>> list(String key) {
		return list(s, key);
	}

	private static Map<String, Object> last(NewsServer s, String key, String field, Object value) {
		List<Map<String, Object>> l = list(s, key);
		synchronized (l) {
			for (int i = l.size() - 1; i >= 0; i--)
				if (value != null && value.equals(l.get(i).get(field)))
					return l.get(i);
		}
		return null;
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static Map<String, Object> ok(String message, Object data) {
		return map("status", "ok", "message", message, "data", data == null ? "" : data);
	}

	private static Map<String, Object> error(String message) {
		return map("status", "error", "message", message);
	}

	/** The session token the request's cookie names, or null. */
	private static String token(NewsServer.Req r) {
		String cookie = r.ex.getRequestHeaders().getFirst("Cookie");
		Matcher m = SESSION.matcher(cookie == null ? "" : cookie);
		return m.find() ? m.group(1) : null;
	}

	/** The logged-in user of the request's session, or null. */
	private Map<String, Object> user(NewsServer.Req r) {
		Map<String, Object> session = last(s, "sessions", "token", token(r));
		return session == null ? null : last(s, "users", "id", session.get("uid"));
	}

	/** Opens a session (of a user, or of a code request when uid is null) and returns its token. */
	private String session(Object uid) {
		String token = UUID.randomUUID().toString().replace("-", "");
		list("sessions").add(map("token", token, "uid", uid));
		return token;
	}

	/** The user as the app reads it (entry.User), with a new session as its token. */
	private Map<String, Object> login(Map<String, Object> u) {
		Map<String, Object> out = new LinkedHashMap<String, Object>(u);
		out.remove("password");
		out.remove("openid");
		out.put("token", session(u.get("id")));
		return ok("登录成功", out);
	}

	private Map<String, Object> newUser(String type, String loginName, String name) {
		Map<String, Object> u = map("id", String.valueOf(10000 + list("users").size()), "loginName", loginName,
				"name", name, "gender", "", "email", "", "phone", "", "province", "", "photo", "", "type", type);
		list("users").add(u);
		return u;
	}

	/** username (login name, email or phone), password */
	private Object login(NewsServer.Req r) {
		String name = r.get("username", ""), password = r.get("password", "");
		for (Map<String, Object> u : new ArrayList<Map<String, Object>>(list("users")))
			if (password.equals(u.get("password")) && !name.isEmpty()
					&& (name.equals(u.get("loginName")) || name.equals(u.get("email")) || name.equals(u.get("phone"))))
				return login(u);
		return error("用户名或密码错误");
	}

	/** username, password of a people-site account (seed) → its user here, made at the first login */
	private Object people(NewsServer.Req r) {
		String name = r.get("username", "");
		for (JsonElement e : seed.getAsJsonArray("people")) {
			JsonObject p = e.getAsJsonObject();
			if (name.equals(NewsData.str(p, "username")) && r.get("password", "").equals(NewsData.str(p, "password")))
				return login(platformUser("1", name, NewsData.str(p, "name"), "", ""));
		}
		return error("人民网账号或密码错误");
	}

	/** name, id, avatar, gender of the platform's user → its user here, made at the first login */
	private Object thirdParty(NewsServer.Req r) {
		String id = r.get("id", "");
		if (id.isEmpty())
			return error("授权信息不完整");
		String type = "weibo".equals(r.m.group(1)) ? "2" : "3";
		return login(platformUser(type, id, r.get("name", id), r.get("avatar", ""), r.get("gender", "")));
	}

	private synchronized Map<String, Object> platformUser(String type, String openid, String name, String avatar, String gender) {
		for (Map<String, Object> u : new ArrayList<Map<String, Object>>(list("users")))
			if (type.equals(u.get("type")) && openid.equals(u.get("openid")))
				return u;
		Map<String, Object> u = newUser(type, name, name);
		u.put("openid", openid);
		u.put("photo", avatar);
		u.put("gender", gender);
		return u;
	}

	/** the session's user */
	private Object status(NewsServer.Req r) {
		Map<String, Object> u = user(r);
		return u == null ? error("请先登录") : ok("", u);
	}

	/** phone [+ session cookie] → a code sent to the phone, kept with the session (a new one without) */
	private Object getCode(NewsServer.Req r) {
		String phone = r.get("phone", "");
		if (!phone.matches("1\\d{10}"))
			return error("手机号格式不正确");
		String token = token(r);
		if (last(s, "sessions", "token", token) == null)
			token = session(null);
		String code = String.format("%06d", random.nextInt(1000000));
		list("codes").add(map("token", token, "phone", phone, "code", code));
		list("outbox").add(map("to", phone, "text", "验证码：" + code));
		return ok("验证码已发送", map("token", token));
	}

	/** True when the request's session was sent this code for this phone; a code is good once. */
	private boolean codeOk(NewsServer.Req r, String phone) {
		Map<String, Object> c = last(s, "codes", "token", token(r));
		if (c == null || !phone.equals(c.get("phone")) || !r.get("code", "").equals(c.get("code")))
			return false;
		list("codes").remove(c);
		return true;
	}

	private Map<String, Object> find(String field, String value) {
		return value.isEmpty() ? null : last(s, "users", field, value);
	}

	/** email, password | phone, code (of the session's code request), password → a new user */
	private synchronized Object register(NewsServer.Req r) {
		String email = r.get("email", ""), phone = r.get("phone", ""), password = r.get("password", "");
		if (password.length() < 6)
			return error("密码至少6位");
		Map<String, Object> u;
		if (!email.isEmpty()) {
			if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+"))
				return error("邮箱格式不正确");
			if (find("email", email) != null)
				return error("该邮箱已注册");
			u = newUser("0", email, email.substring(0, email.indexOf('@')));
			u.put("email", email);
		} else {
			if (!codeOk(r, phone))
				return error("验证码错误");
			if (find("phone", phone) != null)
				return error("该手机号已注册");
			u = newUser("0", phone, phone);
			u.put("phone", phone);
		}
		u.put("password", password);
		return ok("注册成功", null);
	}

	/** forgot/email: email; forgot/phone: phone, code (session's) → a new password sent to the mail or phone */
	private synchronized Object forgot(NewsServer.Req r) {
		boolean byMail = "email".equals(r.m.group(1));
		String to = r.get(byMail ? "email" : "phone", "");
		if (!byMail && !codeOk(r, to))
			return error("验证码错误");
		Map<String, Object> u = find(byMail ? "email" : "phone", to);
		if (u == null || u.get("password") == null)
			return error(byMail ? "该邮箱未注册" : "该手机号未注册");
		String password = String.format("%08d", random.nextInt(100000000));
		u.put("password", password);
		list("outbox").add(map("to", to, "text", "新密码：" + password));
		return ok(byMail ? "新密码已发送到邮箱" : "新密码已发送到手机", null);
	}

	/**
	 * With the session cookie: update (gender m/f/n, province), reemail (email), rephone (phone, code
	 * of this session), repassword (srcPassword, plainPassword).
	 */
	private synchronized Object change(NewsServer.Req r) {
		Map<String, Object> u = user(r);
		if (u == null)
			return error("登录已过期，请重新登录");
		switch (r.m.group(1)) {
		case "update":
			String gender = r.get("gender", "");
			if (!gender.isEmpty() && !gender.matches("[mfn]"))
				return error("性别不正确");
			if (!gender.isEmpty())
				u.put("gender", gender);
			if (!r.get("province", "").isEmpty())
				u.put("province", r.get("province", ""));
			return ok("修改成功", null);
		case "reemail":
			String email = r.get("email", "");
			if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+"))
				return error("邮箱格式不正确");
			Map<String, Object> other = find("email", email);
			if (other != null && other != u)
				return error("该邮箱已被使用");
			u.put("email", email);
			return ok("邮箱修改成功", null);
		case "rephone":
			String phone = r.get("phone", "");
			if (!codeOk(r, phone))
				return error("验证码错误");
			Map<String, Object> owner = find("phone", phone);
			if (owner != null && owner != u)
				return error("该手机号已被使用");
			u.put("phone", phone);
			return ok("手机号修改成功", null);
		default:
			if (u.get("password") == null || !u.get("password").equals(r.get("srcPassword", "")))
				return error("原密码错误");
			if (r.get("plainPassword", "").length() < 6)
				return error("新密码至少6位");
			u.put("password", r.get("plainPassword", ""));
			return ok("密码修改成功", null);
		}
	}

	/** multipart "image" with the session cookie → the avatar's address, served by avatar() */
	private synchronized Object photo(NewsServer.Req r) {
		Map<String, Object> u = user(r);
		byte[] image = r.files.get("image");
		if (u == null)
			return error("登录已过期，请重新登录");
		if (image == null || image.length == 0)
			return error("没有图片");
		String key = u.get("id") + "_" + list("avatars").size();
		list("avatars").add(map("key", key, "bytes", image));
		u.put("photo", r.base + "/api/v1/user/avatar/" + key + ".jpg");
		return ok("头像上传成功", u.get("photo"));
	}

	private Object avatar(NewsServer.Req r) {
		Map<String, Object> a = last(s, "avatars", "key", r.m.group(1));
		if (a != null)
			r.type = "image/jpeg";
		return a == null ? null : a.get("bytes");
	}

	/**
	 * With the session cookie: itermids, tagids, redirects, times (joined by ","), titles, sources
	 * (joined by "|@|"), favtype 1 adds them, 0 removes them.
	 */
	private synchronized Object favor(NewsServer.Req r) {
		Map<String, Object> u = user(r);
		if (u == null)
			return error("登录已过期，请重新登录");
		List<Map<String, Object>> favs = list("favor/" + u.get("id"));
		String[] ids = r.get("itermids", "").split(","), tags = r.get("tagids", "").split(","),
				types = r.get("redirects", "").split(","), times = r.get("times", "").split(","),
				titles = r.get("titles", "").split("\\|@\\|"), sources = r.get("sources", "").split("\\|@\\|");
		for (int i = 0; i < ids.length; i++) {
			String id = ids[i];
			if (id.isEmpty())
				continue;
			favs.removeIf(f -> f.get("itemid").equals(id));
			if ("1".equals(r.get("favtype", "")))
				favs.add(map("id", u.get("id") + "_" + id, "itemid", id, "tagid", at(tags, i), "redirect", at(types, i),
						"timestamp", at(times, i), "title", at(titles, i), "source", at(sources, i)));
		}
		return ok("1".equals(r.get("favtype", "")) ? "收藏成功" : "已取消收藏", null);
	}

	private static String at(String[] a, int i) {
		return i < a.length ? a[i] : "";
	}

	/** uid, with its session cookie → {"status":"ok","data":[{id,itemid,tagid,redirect,timestamp,title,source}]} */
	private Object favorList(NewsServer.Req r) {
		Map<String, Object> u = user(r);
		if (u == null || !u.get("id").equals(r.get("uid", "")))
			return error("登录已过期，请重新登录");
		return ok("", new ArrayList<Map<String, Object>>(list("favor/" + u.get("id"))));
	}

	/** content, contactInfo, title (each URL-encoded by the app), ip → {"code":1} when content and contact are given */
	private Object feedback(NewsServer.Req r) {
		String content = decode(r.get("content", "")), contact = decode(r.get("contactInfo", ""));
		if (content.trim().isEmpty() || contact.trim().isEmpty())
			return map("code", 0, "message", "反馈内容和联系方式不能为空");
		list("feedback").add(map("content", content, "contactInfo", contact, "title", decode(r.get("title", "")), "ip", r.get("ip", "")));
		return map("code", 1, "message", "提交成功");
	}

	private static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	private String latest() {
		Map<String, Object> v = list("versions").isEmpty() ? null : list("versions").get(list("versions").size() - 1);
		return v != null ? (String) v.get("version") : NewsData.str(seed, "version");
	}

	/** → {"version","download_url"} of the latest published version */
	private Object version(NewsServer.Req r) {
		String v = latest();
		return map("version", v, "download_url", r.base + "/portal/v/download/news-" + v + ".apk");
	}

	/** the latest version's package (a stand-in file naming the version) */
	private Object download(NewsServer.Req r) {
		if (!r.m.group(1).equals(latest()))
			return null;
		r.type = "application/vnd.android.package-archive";
		list("downloads").add(map("version", r.m.group(1)));
		return ("news " + latest()).getBytes(StandardCharsets.UTF_8);
	}
}
