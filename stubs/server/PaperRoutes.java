// Stand-in for the news server's e-paper paths (dates, page images with tap areas, the paper's
// article list), built from the "paper" key of seed.json: an issue for each of the last few days,
// today's the newest, each with the same pages, each page a few articles whose titles turn with the date.
// Also the media side of article details (large pictures with captions, sound files for audio
// medias and extended-reading docs) and the sound files themselves, generated tones.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PaperRoutes {

	static void register(final NewsServer s) {
		final JsonObject paper = s.data.seed.getAsJsonObject("paper");
		// getprepaper.json?tagtype=10 → [PaperHistory{date}], newest first
		s.route("GET|POST", "/i/statuses/getprepaper\\.json", r -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			JsonArray dates = dates(paper);
			for (int i = 0; i < dates.size(); i++)
				out.add(map("date", dates.get(i).getAsString()));
			return out;
		});
		// the sound files of audio medias and docs
		s.route("GET", "/audio/([\\w-]+)\\.wav", r -> {
			r.type = "audio/wav";
			return wav(r.m.group(1));
		});
		// getlist.json?tagtype=10&data={date}&coords=1&w&h → [PaperImage{img,pagenum,areas:[{newsid,points}]}]
		s.route("GET|POST", "/i/statuses/getlist\\.json", r -> {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			JsonArray dates = dates(paper);
			int d = date(dates, r.get("data", ""));
			int w = Integer.parseInt(r.get("w", "320")), h = Integer.parseInt(r.get("h", "454"));
			int pages = (int) NewsData.num(paper, "pages", 8), n = (int) NewsData.num(paper, "areas", 2);
			for (int p = 0; d >= 0 && p < pages; p++) {
				List<Map<String, Object>> areas = new ArrayList<Map<String, Object>>();
				for (int k = 0; k < n; k++) {
					int y0 = h * k / n + 4, y1 = h * (k + 1) / n - 4, x0 = 4, x1 = w - 4;
					Map<String, Object> a = map("newsid", id(dates, d, p, k));
					a.put("points", x0 + "," + y0 + ";" + x1 + "," + y0 + ";" + x1 + "," + y1 + ";" + x0 + "," + y1);
					areas.add(a);
				}
				Map<String, Object> page = map("img", NewsData.img(r.base, color(s, p) + "_" + w + "x" + h));
				page.put("pagenum", String.valueOf(p + 1));
				page.put("areas", areas);
				out.add(page);
			}
			return out;
		});
		// paper/getlist.json?tagid&type[&date][&maxid] → the date's pages as news groups, page_size of them after maxid
		s.route("GET|POST", "/i/paper/getlist\\.json", r -> {
			JsonArray dates = dates(paper);
			int d = date(dates, r.get("date", ""));
			if (d < 0)
				return s.result("1", new ArrayList<Object>());
			int pages = (int) NewsData.num(paper, "pages", 8), n = (int) NewsData.num(paper, "areas", 2);
			int start = 0, size = (int) NewsData.num(paper, "page_size", 4);
			for (int p = 0; r.p.containsKey("maxid") && p < pages; p++)
				if (page(p).equals(r.get("maxid", "")))
					start = p + 1;
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (int p = start; p < Math.min(pages, start + size); p++) {
				List<Object> rows = new ArrayList<Object>();
				for (int k = 0; k < n; k++) {
					List<Object> sub = new ArrayList<Object>();
					sub.add(article(s, dates, d, p, k, r.base));
					Map<String, Object> row = map("style", "list_base_type2");
					row.put("items_sub", sub);
					rows.add(row);
				}
				Map<String, Object> g = map("group_style", "group_style2");
				g.put("group_name", page(p));
				g.put("items", rows);
				out.add(g);
			}
			return s.result("0", out);
		});
	}

	/**
	 * The playable and viewable files of an article detail: each picture gets its large copy, a title
	 * and a caption, each audio and extended-reading doc a sound file of the audio route.
	 */
	@SuppressWarnings("unchecked")
	static void media(Map<String, Object> art, List<Map<String, Object>> docs, String base) {
		List<Map<String, Object>> medias = (List<Map<String, Object>>) art.get("medias");
		for (int i = 0; medias != null && i < medias.size(); i++) {
			Map<String, Object> m = medias.get(i);
			if ("image".equals(m.get("type"))) {
				m.put("source_url", ((String) m.get("img_url")).replace(".png", "_480x360.png"));
				m.put("title", art.get("title"));
				m.put("summary", "（" + (i + 1) + "/" + medias.size() + "）" + art.get("summary"));
			} else if ("audio".equals(m.get("type")))
				m.put("source_url", base + "/audio/" + art.get("id") + "_" + i + ".wav");
		}
		for (Map<String, Object> d : docs)
			d.put("source_url", base + "/audio/" + d.get("docid") + ".wav");
	}

	/** A short WAV tone (8 kHz, 8 bit, mono), its pitch and length taken from the name. */
	static byte[] wav(String name) {
		int rate = 8000, n = rate * (1 + Math.abs(name.hashCode()) % 3);
		double hz = 300 + Math.abs(name.hashCode()) % 500;
		java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
				.putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
		for (int i = 0; i < n; i++)
			b.put((byte) (128 + 100 * Math.sin(2 * Math.PI * hz * i / rate)));
		return b.array();
	}

	/** The issues' dates, yyyyMMdd, today's first. */
	private static JsonArray dates(JsonObject paper) {
		JsonArray dates = new JsonArray();
		for (int i = 0; i < NewsData.num(paper, "days", 3); i++)
			dates.add(new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - i * 86400000L)));
		return dates;
	}

	/** Every article of every issue, as news items (the article detail is built from them). */
	static List<Map<String, Object>> items(NewsServer s, String base) {
		JsonObject paper = s.data.seed.getAsJsonObject("paper");
		JsonArray dates = dates(paper);
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (int d = 0; d < dates.size(); d++)
			for (int p = 0; p < NewsData.num(paper, "pages", 8); p++)
				for (int k = 0; k < NewsData.num(paper, "areas", 2); k++)
					out.add(article(s, dates, d, p, k, base));
		return out;
	}

	/** The article behind area k of page p on date d, as a news item; its id names the three. */
	static Map<String, Object> article(NewsServer s, JsonArray dates, int d, int p, int k, String base) {
		JsonArray arts = s.data.seed.getAsJsonArray("articles");
		JsonObject a = arts.get((d * 5 + p * 2 + k) % arts.size()).getAsJsonObject();
		String date = dates.get(d).getAsString();
		Map<String, Object> m = map("id", id(dates, d, p, k));
		m.put("type", "7");
		m.put("tagid", "8");
		m.put("redirect_url", "/site/ralretra/mobile/8");
		m.put("title", NewsData.str(a, "title"));
		m.put("description", NewsData.str(a, "description"));
		m.put("cover", NewsData.img(base, NewsData.str(a, "image")));
		m.put("style", "list_base_type2");
		m.put("time", date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6) + " 06：00");
		m.put("time_style", "time_style1");
		m.put("source", NewsData.str(a, "source"));
		m.put("author", NewsData.str(a, "author"));
		return m;
	}

	/** "p{date}_{page}_{area}", pages and areas counted from 1 */
	static String id(JsonArray dates, int d, int p, int k) {
		return "p" + dates.get(d).getAsString() + "_" + (p + 1) + "_" + (k + 1);
	}

	/** The index of a yyyyMMdd or yyyy-MM-dd date; no date (or "null") is the newest, an unknown one -1. */
	static int date(JsonArray dates, String date) {
		String d = date.replace("-", "");
		if (d.isEmpty() || d.equals("null"))
			return 0;
		for (int i = 0; i < dates.size(); i++)
			if (dates.get(i).getAsString().equals(d))
				return i;
		return -1;
	}

	/** the page's code, A01, A02..., its group name and the list's maxid */
	private static String page(int p) {
		return String.format("A%02d", p + 1);
	}

	private static String color(NewsServer s, int p) {
		List<String> colors = new ArrayList<String>(s.data.seed.getAsJsonObject("colors").keySet());
		return colors.get(1 + p % (colors.size() - 1));
	}

	private static Map<String, Object> map(String k, Object v) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put(k, v);
		return m;
	}
}
