/*
 * The base class for managers, with shared access to the database, HTTP and parsing. JSON requests
 * go through getJsonStr or getUserJsonStr, each allowing two tries on IOException. The raw text is
 * then handed to a BaseJsonParser by getWebList, getWebObj or getWebString. XML goes through
 * getParsedHandler, which fetches the text when it starts with "http" and feeds it to a SAX
 * BaseHandler. A null handler signals failure. addPostParams adds device fields to a request map,
 * and getPostResult does a standalone Apache HttpClient form post.
 */
package com.gartefen.manager;

import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.gartefen.db.DBConnectManager;
import com.gartefen.http.HttpBot;
import com.gartefen.manager.parser.json.BaseJsonParser;
import com.gartefen.utils.CommonUtils;
import com.gartefen.utils.DeviceParameter;
import com.gartefen.utils.HttpUtil;
import com.gartefen.utils.StringUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 
 * @ClassName: BaseManager
 * @Description: 管理类基类，提供网络数据获取以及JSON、xml解析操作
 */
public class BaseManager {
	/**
	 * 指定网络传输数据的连接超时时间
	 */
	public static final int DEFAULT_CONNECT_TIMEOUT = 20000;

	/**
	 * 指定网络传输数据的数据读取超时时间
	 */
	public static final int DEFAULT_READ_TIMEOUT = 20000;

	/**
	 * 获取图片发生网络访问的连接超时时间(单位：ms)
	 */
	public static final int DEFAULT_IMAGE_CONNECT_TIMEOUT = 5000;

	/**
	 * 获取图片发生网络访问的数据读取超时时间(单位：ms)
	 */
	public static final int DEFAULT_IMAGE_READ_TIMEOUT = 10000;

	/**
	 * 成功返回值
	 */
	public static final String SUCCESS_RESULT = "0";

	/**
	 * Both database getters delegate to DBConnectManager.
	 */
	public static SQLiteDatabase getDBWriter() {
		return DBConnectManager.getDBWriter();
	}

	public static SQLiteDatabase getDBReader() {
		return DBConnectManager.getDBReader();
	}

	protected List getWebList(String result, boolean decompress,
			BaseHandler handler) {
		// An empty list is returned when parsing fails. On success the handler's list is returned,
		// which is null unless the subclass overrides getObjectList.
		List list = new ArrayList();
		handler = getParsedHandler(result, decompress, handler);
		if (handler != null) {
			list = handler.getObjectList();
		}
		return list;
	}

	public static HttpBot getHttpBot() {

		// A new HttpBot is built for each call with 20000 ms connect and read timeouts, so
		// requests share no connection state.
		HttpBot http = new HttpBot();
		http.setReadTimeOut(DEFAULT_READ_TIMEOUT);
		http.setConnectTimeOut(DEFAULT_CONNECT_TIMEOUT);
		return http;
	}

	protected String getJsonStr(String url, Map<String, String> params,
			String httpType) throws Exception {
		// 网络异常时最多尝试两次
		int tryNum = 2;
		String j = null;
		HttpBot http = getHttpBot();
		// Only IOException costs a try. After two failures the loop ends with j still null, and
		// other exceptions propagate at once.
		while (tryNum > 0) {
			try {
				if ("POST".equalsIgnoreCase(httpType)) {
					j = http.post(url, params);
				} else if ("GET".equalsIgnoreCase(httpType)) {
					j = http.get(url);
				} else {
					// An httpType other than POST or GET returns null without sending a request.
					return j;
				}
				return j;
			} catch (IOException e) {
				tryNum--;
			} finally {
				// The bot is closed after every attempt, including a successful one, and is reused
				// for the retry.
				http.close();
			}
		}
		return j;
	}

	// 返回取得的JsonArr数组
	protected List getWebList(String url, Map<String, String> params,
			String httpType, BaseJsonParser parser) throws Exception {
		try {
			String json = getJsonStr(url, params, httpType);
			System.out.println("json:" + json);
			// A null parser yields null. After two failed tries the parser receives null json.
			return (null == parser) ? null : parser.getObjectList(json);
		} catch (Exception e) {

			throw e;
		}
	}

	// 解析JsonObject数据
	protected Object getWebObj(String url, Map<String, String> params,
			String httpType, BaseJsonParser parser) throws Exception {
		try {
			String json = getJsonStr(url, params, httpType);
			return (null == parser) ? null : parser.getObject(json);
		} catch (Exception e) {
			throw e;
		}
	}

	protected String getUserJsonStr(String url, Map<String, String> params,
			Map<String, String> userParams, String httpType) throws Exception {
		// 网络异常时最多尝试两次
		int tryNum = 2;
		String j = null;
		HttpBot http = getHttpBot();
		while (tryNum > 0) {
			try {
				// Retries follow getJsonStr's rules, but both parameter maps and httpType go to a
				// single HttpBot.post call.
				j = http.post(url, params, userParams, httpType);
				return j;
			} catch (IOException e) {
				tryNum--;
			} finally {
				http.close();
			}
		}
		return j;
	}

	protected Object getWebObj(String url, Map<String, String> params,
			Map<String, String> userParams, String httpType,
			BaseJsonParser parser) throws Exception {
		try {
			String json = getUserJsonStr(url, params, userParams, httpType);
			System.out.println("jjj" + json);
			return (null == parser) ? null : parser.getObject(json);
		} catch (Exception e) {
			throw e;
		}
	}

	protected String getWebString(String url, Map<String, String> params,
			String httpType) throws Exception {
		try {
			String json = getJsonStr(url, params, httpType);
			return json;
		} catch (Exception e) {
			throw e;
		}
	}

	// 填充post参数，参数有udid、来源(devicetype)、app版本号(version)、屏幕尺寸、设备型号
	public Map<String, String> addPostParams(Map<String, String> params) {
		// With a null map a new one is created. Otherwise the caller's map is filled in and
		// returned.
		if (null == params) {
			params = new HashMap<String, String>();
		}
		String udid = DeviceParameter.getDeviceId();
		int version = CommonUtils.getCurrentVersionCode();
		// devicetype 2表示android来源
		String devicetype = "2";

		params.put("udid", udid);
		params.put("version", version + "");
		params.put("devicetype", devicetype);
		// Width first, for example 1080 and 1920 give "1080x1920".
		params.put("device_size", DeviceParameter
				.getScreenWidth() + "x" + DeviceParameter.getScreenHeight());
		// Manufacturer and model are joined with "-" and URL-encoded, since they may contain
		// spaces.
		params.put("devicemodel", StringUtils.encodeURL(Build.MANUFACTURER
				+ "-" + Build.MODEL));
		return params;
	}

	protected Object getWebObj(String result, boolean decompress,
			BaseHandler handler) {
		// The XML counterpart of getWebObj. It returns null when parsing fails, and otherwise
		// whatever the handler's getObject gives.
		handler = getParsedHandler(result, decompress, handler);
		return handler == null ? null : handler.getObject();
	}

	// url不以http开头时直接作为xml文本解析
	private BaseHandler getParsedHandler(String url, boolean decompress,
			BaseHandler handler) {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// the handlers read localName, which a parser fills only with namespaces on (Android's does either way)
		factory.setNamespaceAware(true);
		try {
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// 禁止加载外部实体，解析器不支持该设置时忽略
			try {
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored) {
			}
			// Parse events go straight to the caller's handler, which then holds the results.
			reader.setContentHandler(handler);
			String result = url;
			String encoding = "UTF-8";
			// Only text starting with "http" is fetched. decompress chooses the reader for
			// compressed responses.
			if (url.startsWith("http")) {
				if (decompress) {
					result = HttpUtil.readUnCompressTextFromUrl(url, encoding);
				} else {
					result = HttpUtil.readTextFromUrl(url, encoding, 15);
				}
			}
			reader.parse(new InputSource(new StringReader(result)));
		} catch (Exception e) {
			// Any failure in setup, fetch or parse discards the handler, which callers treat as no
			// result.
			handler = null;
		}
		return handler;
	}

	@SuppressWarnings("deprecation")
	public String getPostResult(String url, List<NameValuePair> nvps)
	{
	final String URL = url;
	String result = null;
	/**请求超时*/
	final int REQUEST_TIMEOUT = 10 * 1000;
	/**读取超时*/
	final int SO_TIMEOUT = 10 * 1000;
	// A new client for each call, with 10-second connect and socket timeouts, an 8192-byte buffer
	// and redirects followed.
	HttpParams httpParameters = new BasicHttpParams();
	HttpConnectionParams.setConnectionTimeout(httpParameters, REQUEST_TIMEOUT);
	HttpConnectionParams.setSoTimeout(httpParameters, SO_TIMEOUT);
	HttpConnectionParams.setSocketBufferSize(httpParameters, 8192);
	HttpClientParams.setRedirecting(httpParameters, true);
	HttpClient httpClient = new DefaultHttpClient(httpParameters);
	HttpPost httpPost = new HttpPost(URL);
	try
	{

	// Form fields are encoded as UTF-8.
	HttpEntity entity = new UrlEncodedFormEntity(nvps, "UTF-8");
	httpPost.setEntity(entity);
	HttpResponse response = httpClient.execute(httpPost);
	int statusCode = response.getStatusLine().getStatusCode();
	// Any status other than 200 leaves the result null.
	if (statusCode == 200) {
	result = EntityUtils.toString(response.getEntity());
	}
	}
	catch (Exception e)
	{
	result = null;
	}
	finally
	{
	// Shutting down in finally frees this call's connections whether or not the post succeeded.
	httpClient.getConnectionManager().shutdown();
	}
	return result;
}
}
