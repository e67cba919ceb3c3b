// Stand-in for the news app's own server (cover page, channels, news lists, pictures) on the JDK's
// HTTP server. Data comes from seed.json (NewsData); what the app posts is kept in the store.
// Start: mvn -q compile exec:java -Dexec.mainClass=server.NewsServer -Dexec.args=8080
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class NewsServer {

	/** A request: its path match, query and form fields, and the scheme://host:port it was sent to. */
	static class Req {
		HttpExchange ex;
		Matcher m;
		Map<String, String> p = new LinkedHashMap<String, String>();
		/** the file parts of a multipart form, by field name */
		Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		String base;
		/** the HTTP status of a JSON answer */
		int status = 200;
		/** the content type of a byte[] answer */
		String type = "image/png";

		String get(String k, String def) {
			String v = p.get(k);
			return v == null || v.isEmpty() ? def : v;
		}
	}

	/** Answers a request: a byte[] is sent with r.type (a PNG unless set), null as 404, anything else as JSON (with r.status). */
	interface Handler {
		Object handle(Req r) throws Exception;
	}

	private static class Route {
		String methods;
		Pattern path;
		Handler h;
	}

	private final List<Route> routes = new ArrayList<Route>();
	/** what the app posts, by kind and owner, e.g. "comments/<itemid>" */
	final Map<String, List<Map<String, Object>>> store = new ConcurrentHashMap<String, List<Map<String, Object>>>();
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Map<String, byte[]> pngs = new ConcurrentHashMap<String, byte[]>();
	NewsData data;
	private HttpServer http;
	private ExecutorService pool;

	public static NewsServer start(int port) throws IOException {
		NewsServer s = new NewsServer();
		s.data = new NewsData(loadSeed(), s.store);
		s.routes();
		s.pool = Executors.newCachedThreadPool();
		s.http = HttpServer.create(new InetSocketAddress(port), 0);
		s.http.createContext("/", s::serve);
		s.http.setExecutor(s.pool);
		s.http.start();
		return s;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		NewsServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("NewsServer on http://127.0.0.1:" + s.port());
		Thread.currentThread().join();
	}

	private void routes() {
		route("GET|POST", "/i/views/coverpages\\.json", this::cover);
		route("GET|POST", "/(?:portal/site/org|zgParty/site/ralretra)/mobile/channels\\.html", this::channels);
		route("GET|POST", "/zgParty/site/ralretra/mobile/([^/]+)/index(?:_(\\d+))?\\.html", this::newsList);
		route("GET", "/img/([A-Za-z0-9]+?)(?:_(\\d+)x(\\d+))?\\.png", this::image);
		PaperRoutes.register(this);
		WeiboRoutes.register(this);
		ArticleRoutes.register(this);
		GovRoutes.register(this);
		AccountRoutes.register(this);
	}

	void route(String methods, String path, Handler h) {
		Route r = new Route();
		r.methods = methods;
		r.path = Pattern.compile(path);
		r.h = h;
		routes.add(r);
	}

	/** {"data":{"img":{"url":..}}}: the cover picture, made at the device's size when it is sent */
	private Object cover(Req r) {
		String size = r.get("device_size", "");
		String name = data.seed.get("cover").getAsString()
				+ (size.matches("\\d+(\\.\\d+)?x\\d+(\\.\\d+)?") ? "_" + size.replaceAll("\\.\\d+", "") : "");
		Map<String, Object> img = new LinkedHashMap<String, Object>();
		img.put("url", NewsData.img(r.base, name));
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("img", img);
		return result("0", d);
	}

	/** channels.html?menutype&lat&lon[&timestamp] → {"result":{code,timestamp},"data":[TopChannel]} */
	private Object channels(Req r) {
		List<Map<String, Object>> list = data.channels(r.get("menutype", "top"), dbl(r.get("lat", "")),
				dbl(r.get("lon", "")), r.base);
		return list == null ? result("1", new ArrayList<Object>()) : result("0", list);
	}

	/** {tagId}/index[_{page}].html?type[&maxid][&timestamp] → {"result":{code,timestamp},"data":[NewsGroup]} */
	private Object newsList(Req r) {
		int page = r.m.group(2) == null ? 0 : Integer.parseInt(r.m.group(2));
		List<Map<String, Object>> groups = data.news(r.m.group(1), page, r.get("maxid", null), r.base);
		return groups == null ? result("1", new ArrayList<Object>()) : result("0", groups);
	}

	/** a PNG of one seed colour, 64x64 unless the name carries _WxH */
	private Object image(Req r) throws IOException {
		String color = data.color(r.m.group(1));
		if (color == null)
			return null;
		String key = r.m.group(0);
		byte[] png = pngs.get(key);
		if (png == null) {
			int w = r.m.group(2) == null ? 64 : Integer.parseInt(r.m.group(2));
			int h = r.m.group(3) == null ? 64 : Integer.parseInt(r.m.group(3));
			// Each picture is one flat fill of a seed colour, sized only by the _WxH suffix, in
			// place of the real news server's actual photos.
			BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			int rgb = Color.decode(color).getRGB();
			for (int y = 0; y < h; y++)
				for (int x = 0; x < w; x++)
					im.setRGB(x, y, rgb);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(im, "png", out);
			png = out.toByteArray();
			pngs.put(key, png);
		}
		return png;
	}

	Map<String, Object> result(String code, Object data) {
		Map<String, Object> res = new LinkedHashMap<String, Object>();
		res.put("code", code);
		res.put("timestamp", this.data.timestamp());
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("result", res);
		m.put("data", data);
		return m;
	}

	private static double dbl(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Object out = null;
			Req r = null;
			for (Route rt : routes) {
				Matcher m = rt.path.matcher(path);
				if (!m.matches() || !ex.getRequestMethod().matches(rt.methods))
					continue;
				r = new Req();
				r.ex = ex;
				r.m = m;
				String host = ex.getRequestHeaders().getFirst("Host");
				r.base = "http://" + (host != null ? host : "127.0.0.1:" + port());
				parse(ex.getRequestURI().getRawQuery(), r.p);
				String type = ex.getRequestHeaders().getFirst("Content-Type");
				if (type != null && type.startsWith("application/x-www-form-urlencoded"))
					parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), r.p);
				else if (type != null && type.startsWith("multipart/form-data"))
					multipart(ex.getRequestBody().readAllBytes(), type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"), r);
				out = rt.h.handle(r);
				break;
			}
			if (out == null)
				send(ex, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
			else if (out instanceof byte[])
				send(ex, 200, r.type, (byte[]) out);
			else
				send(ex, r.status, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	/** Adds a=b&c=d pairs to p, first value wins. */
	static void parse(String s, Map<String, String> p) {
		if (s == null || s.isEmpty())
			return;
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
			p.putIfAbsent(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	/** Splits a multipart/form-data body: text parts into r.p, parts with a filename into r.files. */
	static void multipart(byte[] body, String boundary, Req r) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0)
				continue;
			String headers = part.substring(0, head);
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
			if (!name.find())
				continue;
			byte[] content = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
			if (headers.contains("filename="))
				r.files.put(name.group(1), content);
			else
				r.p.putIfAbsent(name.group(1), new String(content, StandardCharsets.UTF_8));
		}
	}

	/** stubs/server/seed.json under the working directory, else seed.json beside this class on the class path */
	private static JsonObject loadSeed() throws IOException {
		Path f = Paths.get("stubs/server/seed.json");
		InputStream in = Files.exists(f) ? Files.newInputStream(f) : NewsServer.class.getResourceAsStream("seed.json");
		if (in == null)
			throw new IOException("seed.json not found in stubs/server/ or on the class path");
		try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(r).getAsJsonObject();
		}
	}
}
