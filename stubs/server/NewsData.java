// Stand-in for the news app's own server (its data side): channels, news lists and picture names,
// built from seed.json and cut into pages; comment counts include what the app has posted to the store.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The constructor indexes each menu channel, each seed tag and all their children, recursively, by
 * id, and takes the colour names in seed order. rows expands a tag's feed layout so that each row
 * spec gives n rows of subs items. A running seq picks the item's article, cycling through the
 * articles and adding a round suffix to the title after the first pass. The same seq also picks
 * the colours, sets the time 2220 seconds earlier per step from the seed timestamp, and forms the
 * id as tag_(seq+1). news either groups the first class_rows rows of several tags or hands a
 * single tag to page. page starts at page×page_size (page 1 with page_size 8 starts at row 8), or
 * just after the row whose last id equals maxId. Comment counts add the size of the store list
 * "comments/<id>", so they grow as comments are posted.
 */
class NewsData {
	final JsonObject seed;
	private final Map<String, List<Map<String, Object>>> store;
	/** every channel, child channel and extra list tag by id */
	private final Map<String, JsonObject> tags = new HashMap<String, JsonObject>();
	private final List<String> colors;

	NewsData(JsonObject seed, Map<String, List<Map<String, Object>>> store) {
		this.seed = seed;
		this.store = store;
		for (Map.Entry<String, JsonElement> menu : seed.getAsJsonObject("menus").entrySet())
			for (JsonElement e : menu.getValue().getAsJsonArray())
				index(e.getAsJsonObject());
		for (JsonElement e : seed.getAsJsonArray("tags"))
			index(e.getAsJsonObject());
		colors = new ArrayList<String>(seed.getAsJsonObject("colors").keySet());
	}

	private void index(JsonObject c) {
		tags.put(str(c, "id"), c);
		for (JsonObject k : children(c))
			index(k);
	}

	String timestamp() {
		return str(seed, "timestamp");
	}

	/** "#RRGGBB" of a seed colour, or null */
	String color(String name) {
		JsonElement e = seed.getAsJsonObject("colors").get(name);
		return e == null ? null : e.getAsString();
	}

	static String img(String base, String name) {
		return name.isEmpty() ? "" : base + "/img/" + name + ".png";
	}

	/** The channels of a menu, children nearest to (lat, lon) first when a location is given; null for an unknown menu. */
	List<Map<String, Object>> channels(String menu, double lat, double lon, String base) {
		JsonArray arr = seed.getAsJsonObject("menus").getAsJsonArray(menu);
		if (arr == null)
			return null;
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (JsonElement e : arr)
			out.add(channel(e.getAsJsonObject(), lat, lon, base));
		return out;
	}

	private Map<String, Object> channel(JsonObject c, final double lat, final double lon, String base) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (String f : new String[] { "id", "name", "name_extend", "e_name", "type" })
			m.put(f, str(c, f));
		m.put("avatar", img(base, str(c, "avatar")));
		m.put("click_avatar", img(base, str(c, "click_avatar")));
		List<JsonObject> kids = children(c);
		// 4.9E-324 (Double.MIN_VALUE) is what the app sends without a fix
		if (Math.abs(lat) > 1e-6 || Math.abs(lon) > 1e-6)
			kids.sort(Comparator.comparingDouble(k -> Math.hypot(num(k, "lat", 0) - lat, num(k, "lon", 0) - lon)));
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (JsonObject k : kids)
			list.add(channel(k, lat, lon, base));
		m.put("children", list);
		return m;
	}

	/**
	 * One page of a news list. A comma list of tags, or a channel with children (cut by the same
	 * tags-per-page as the app), gives one headed group per tag with its first rows; a single tag
	 * gives its rows after maxid, or from page * page_size. null for an unknown tag.
	 */
	List<Map<String, Object>> news(String tagId, int page, String maxId, String base) {
		JsonObject c = tags.get(tagId);
		List<String> ids = new ArrayList<String>(Arrays.asList(tagId.split(",")));
		if (c != null && c.has("children")) {
			List<JsonObject> kids = children(c);
			int per = (int) num(seed, "class_tags_per_page", 4);
			ids.clear();
			for (int i = page * per; i < Math.min(kids.size(), page * per + per); i++)
				ids.add(str(kids.get(i), "id"));
		} else if (ids.size() == 1) {
			return page(tagId, page, maxId, base);
		}
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (String id : ids) {
			List<Row> rows = rows(id, base);
			if (rows == null)
				continue;
			JsonObject t = tags.get(id);
			List<Object> items = new ArrayList<Object>();
			for (Row r : rows.subList(0, Math.min(rows.size(), (int) num(seed, "class_rows", 2))))
				items.add(r.items);
			out.add(group("group_style1", str(t, "name"), id, "1", img(base, str(t, "avatar")), "", items));
		}
		return c == null && out.isEmpty() ? null : out;
	}

	private List<Map<String, Object>> page(String tag, int page, String maxId, String base) {
		List<Row> rows = rows(tag, base);
		if (rows == null)
			return null;
		int size = (int) num(seed, "page_size", 8), start = page * size;
		for (int i = 0; maxId != null && i < rows.size(); i++)
			if (maxId.equals(rows.get(i).lastId))
				start = i + 1;
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		List<Object> items = null;
		for (int i = start; i < Math.min(rows.size(), start + size); i++) {
			Row r = rows.get(i);
			if (items == null || r.group != rows.get(i - 1).group) {
				JsonObject g = r.group;
				items = new ArrayList<Object>();
				// a group that began on an earlier page goes on without its header
				boolean head = i == 0 || rows.get(i - 1).group != g;
				out.add(group(head ? str(g, "style") : "", str(g, "name"), str(g, "link"), str(g, "link_type"),
						img(base, str(g, "left")), img(base, str(g, "right")), items));
			}
			items.add(r.items);
		}
		return out;
	}

	private static Map<String, Object> group(String style, String name, String link, String linkType, String left,
			String right, List<Object> items) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("group_style", style);
		m.put("group_name", name);
		m.put("group_link", link);
		m.put("group_link_type", linkType);
		m.put("group_left_ico", left);
		m.put("group_right_ico", right);
		m.put("items", items);
		return m;
	}

	private static class Row {
		JsonObject group;
		Map<String, Object> items;
		String lastId;
	}

	/** All rows of a tag's list, built from its feed layout in seed order; null when the tag has no list. */
	private List<Row> rows(String tag, String base) {
		JsonObject t = tags.get(tag);
		if (t == null || !t.has("feed"))
			return null;
		List<Row> rows = new ArrayList<Row>();
		int seq = 0;
		for (JsonElement ge : seed.getAsJsonObject("feeds").getAsJsonArray(str(t, "feed"))) {
			JsonObject g = ge.getAsJsonObject();
			for (JsonElement re : g.getAsJsonArray("rows")) {
				JsonObject spec = re.getAsJsonObject();
				String[] types = (spec.has("types") ? str(spec, "types") : "1").split(",");
				int n = (int) num(spec, "n", 1), subs = (int) num(spec, "subs", 1);
				for (int i = 0; i < n; i++) {
					ArrayList<Map<String, Object>> sub = new ArrayList<Map<String, Object>>();
					for (int j = 0; j < subs; j++, seq++)
						sub.add(item(t, tag, seq, spec, types[(i * subs + j) % types.length], base));
					Row r = new Row();
					r.group = g;
					r.items = new LinkedHashMap<String, Object>();
					r.items.put("style", str(spec, "row_style"));
					r.items.put("items_sub", sub);
					r.lastId = (String) sub.get(subs - 1).get("id");
					rows.add(r);
				}
			}
		}
		return rows;
	}

	private Map<String, Object> item(JsonObject t, String tag, int seq, JsonObject spec, String type, String base) {
		JsonArray arts = seed.getAsJsonArray("articles");
		JsonObject a = arts.get(seq % arts.size()).getAsJsonObject();
		String id = tag + "_" + (seq + 1);
		String style = spec.has("style") ? str(spec, "style") : str(spec, "row_style");
		String cover = img(base, str(a, "image"));
		List<Map<String, Object>> medias = new ArrayList<Map<String, Object>>();
		int pics = style.startsWith("list_pics_type") ? style.charAt(style.length() - 1) - '0'
				: style.startsWith("list_pic3") || "6".equals(type) ? 3 : 0;
		for (int k = 0; k < pics; k++)
			medias.add(media("image", k, img(base, colors.get((seq + k) % colors.size())), ""));
		String length = String.format("%02d:%02d", 1 + seq % 9, seq * 17 % 60);
		if ("5".equals(type) || style.equals("list_pic1_type8") || style.equals("list_pic2_type1"))
			medias.add(media("video", medias.size(), cover, length));
		if ("4".equals(type) || "12".equals(type))
			medias.add(media("audio", medias.size(), cover, length));
		List<Map<String, Object>> nums = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> posted = store.get("comments/" + id);
		nums.add(num("1", "评论", seq * 7 % 30 + (posted == null ? 0 : posted.size())));
		if (style.equals("list_pic1_type10")) {
			nums.add(num("3", "善款", (seq + 1) * 1260));
			nums.add(num("5", "人数", (seq + 1) * 37));
		}
		String status = "", statusName = "";
		if (spec.has("status")) {
			String[] codes = str(spec, "status").split(",");
			status = codes[seq % codes.length];
			statusName = seed.getAsJsonArray("status_names").get(Integer.parseInt(status)).getAsString();
		}
		int round = seq / arts.size();
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("id", id);
		m.put("type", type);
		// a topic item (type 2) carries its special topic's tag, whose list opens from it
		JsonArray topics = seed.getAsJsonObject("article").getAsJsonArray("topics");
		m.put("tagid", "2".equals(type) ? str(topics.get(seq % topics.size()).getAsJsonObject(), "tag") : tag);
		m.put("redirect_url", "/site/ralretra/mobile/" + tag + "/content_" + id + ".html");
		m.put("title", str(a, "title") + (round == 0 ? "" : "（" + (round + 1) + "）"));
		m.put("description", str(a, "description"));
		m.put("cover", cover);
		m.put("style", style);
		m.put("time", new SimpleDateFormat("yyyy-MM-dd HH：mm")
				.format(new Date((Long.parseLong(timestamp()) - seq * 2220L) * 1000)));
		m.put("time_style", "time_style1");
		m.put("source", str(a, "source"));
		m.put("author", str(a, "author"));
		m.put("doings_source_name", str(t, "name"));
		m.put("pic_num", String.valueOf(pics));
		m.put("status_code", status);
		m.put("status_name", statusName);
		m.put("nums", nums);
		m.put("medias", medias);
		return m;
	}

	private static Map<String, Object> media(String type, int order, String img, String times) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("type", type);
		m.put("order", String.valueOf(order));
		m.put("img_url", img);
		m.put("times", times);
		return m;
	}

	private static Map<String, Object> num(String type, String name, int n) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("nums_type", type);
		m.put("nums_name", name);
		m.put("nums_num", String.valueOf(n));
		return m;
	}

	private static List<JsonObject> children(JsonObject c) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		if (c.has("children"))
			for (JsonElement e : c.getAsJsonArray("children"))
				list.add(e.getAsJsonObject());
		return list;
	}

	static String str(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static double num(JsonObject o, String k, double def) {
		JsonElement e = o.get(k);
		return e == null ? def : e.getAsDouble();
	}
}
