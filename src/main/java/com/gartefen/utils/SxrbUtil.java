/*
 * Fetches data from the Weibo HTTP API for one fixed account and turns the JSON into app objects:
 * timeline statuses, account counts, the comments on a status and a repost result, plus a plain
 * image download. Every API request URL is passed through Constants.url before use. The timeline
 * and comment readers swallow all exceptions and return whatever list they had built so far. The
 * user-info readers throw to the caller, and the repost reports failure through a toast and a zero
 * result. getUserInfo and getUserInfoByToken both write the shared static isFollowing, and
 * getUserInfo also keeps its result in the static userInfo, so concurrent callers share that
 * state.
 */
package com.gartefen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.gartefen.activty.mypub.UserInfo;
import com.gartefen.activty.mypub.Weibo;
import com.gartefen.constants.Constants;
import com.gartefen.entry.WeiboComments;
import com.gartefen.entry.WeiboContent;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SxrbUtil {

	private static String screen_name = "中国致公党";
	/**
	 * Built once at class load from screen_name through CommonUtils.formatURL with "UTF-8". The
	 * timeline readers and getUserInfo use this value, while getUserInfoByToken encodes
	 * screen_name itself with URLEncoder.
	 */
	private static String format_screen_nameString = CommonUtils
			.formatURL(SxrbUtil.screen_name, "UTF-8");
	/**
	 * Last result of getUserInfo. A later call that gets a non-200 status leaves it unchanged, so
	 * that call returns the earlier result, or null if no call has succeeded yet.
	 */
	private static UserInfo userInfo = null;
	/**
	 * Following flag from the most recent successful user-info call of either kind.
	 */
	private static boolean isFollowing = false;

	public static String getTitle() {
		return screen_name;
	}

	/**
	 * Opens the URL with 15-second connect and read timeouts and decodes the whole stream into a
	 * Bitmap. BitmapFactory gives null when the bytes are not an image, and the finally block
	 * closes the stream even if decoding throws.
	 */
	public static Bitmap getBitmap(String url) throws Exception {
		Bitmap bm = null;
		URL aURL = new URL(url);
		URLConnection conn = aURL.openConnection();
		conn.setConnectTimeout(15 * 1000);
		conn.setReadTimeout(15 * 1000);
		InputStream is = conn.getInputStream();
		try {
			bm = BitmapFactory.decodeStream(is);
		} finally {
			is.close();
		}
		return bm;
	}

	/**
	 * 根据微博文字链接获取微博数据列表集合（新接口）
	 * 
	 * @param conunt
	 * @return
	 */
	public static List<WeiboContent> getWeiboList(int conunt) {
		// The count query parameter and the loop bound both use conunt. With conunt = 20, the
		// server is asked for 20 statuses and indexes 0 to 19 are parsed.
		String url = Nodes.WEIBO_LIST_URL_NEW + "?screen_name="
				+ format_screen_nameString + "&count=" + conunt + "&source="
				+ Weibo.APP_KEY;
		List<WeiboContent> list = new ArrayList<WeiboContent>();

		// Any failure lands in the empty catch: the connection, a missing JSON key, or a statuses
		// array shorter than conunt. The caller then gets the statuses parsed before the failure,
		// which may be an empty list.
		try {
			// Proxy.NO_PROXY makes this connection go direct, ignoring any system proxy setting.
			HttpURLConnection connection = (HttpURLConnection) new URL(Constants.url(url))
					.openConnection(Proxy.NO_PROXY);
			connection.setConnectTimeout(15 * 1000);
			connection.setReadTimeout(15 * 1000);
			InputStream is = connection.getInputStream();
			byte[] data = NetUtils.load(is);
			String json = new String(data);
			JSONObject jsonobj = new JSONObject(json);
			JSONArray statuses = jsonobj.getJSONArray("statuses");

			JSONObject jsonobj2;
			for (int i = 0; i < conunt; i++) {
				jsonobj2 = (JSONObject) statuses.get(i);
				WeiboContent content = new WeiboContent();
				// 微博创建时间
				content.setCreated_at(jsonobj2.getString("created_at"));
				// 微博ID
				content.setIdstr(jsonobj2.getString("idstr"));
				// 微博信息内容
				content.setText(jsonobj2.getString("text"));
				// 微博来源
				content.setSource(jsonobj2.getString("source"));

				// 微博配图地址。
				if (!jsonobj2.isNull("thumbnail_pic")) {
					// All three picture sizes are read only when a thumbnail is present. getString
					// throws if either larger size is then missing, which ends the loop through
					// the catch.
					content
							.setThumbnail_pic(jsonobj2
									.getString("thumbnail_pic"));
					content
							.setBmiddle_pic(jsonobj2
									.getString("bmiddle_pic"));
					content.setOriginal_pic(jsonobj2
							.getString("original_pic"));
				} else {
					// Statuses without pictures get empty strings rather than null in all three
					// picture fields.
					content.setThumbnail_pic("");
					content.setBmiddle_pic("");
					content.setOriginal_pic("");
				}
				// 被转发的原微博信息字段
				if (!jsonobj2.isNull("retweeted_status")) {
					// For a repost, the original author's name comes from the nested user object.
					// The retweeted picture fields are set only when the original has a thumbnail;
					// otherwise they are left untouched, unlike the empty strings used above.
					JSONObject jsonobj_retweet = jsonobj2
							.getJSONObject("retweeted_status");
					content
							.setRetweeted_status_content(jsonobj_retweet
									.getString("text"));
					// 被转发微博作者昵称
					content.setRetweeted_status_screen_name(jsonobj_retweet
							.getJSONObject("user").getString("screen_name"));
					// 被转发的原微博信息字段存在
					if (!jsonobj_retweet.isNull("thumbnail_pic")) {
						content
								.setRetweeted_status_thumbnail_pic(jsonobj_retweet
										.getString("thumbnail_pic"));
						content
								.setRetweeted_status_bmiddle_pic(jsonobj_retweet
										.getString("bmiddle_pic"));
						content
								.setRetweeted_status_original_pic(jsonobj_retweet
										.getString("original_pic"));
					}
				}
				// 转发数
				content.setReposts_count(jsonobj2.getInt("reposts_count"));
				// 评论数
				content.setComments_count(jsonobj2.getInt("comments_count"));

				list.add(content);

			}
			return list;

		} catch (Exception e) {
		}

		return list;

	}

	/**
	 * 根据微博文字链接获取微博数据列表(多请求一条数据，并舍弃返回的第一条)
	 * 
	 * @param conunt
	 * @return
	 */
	public static List<WeiboContent> getWeiboListUpdate(int conunt,
			String accessToken, long max_id) {

		// Asks for one more status than wanted, starting from max_id, and the loop below drops
		// index 0. With conunt = 10, the request says count=11, indexes 0 to 10 are parsed, and
		// indexes 1 to 10, ten statuses, are kept.
		String url = Nodes.WEIBO_LIST_URL_NEW + "?screen_name="
				+ format_screen_nameString + "&count=" + (conunt + 1)
				+ "&max_id=" + max_id + "&source=" + Weibo.APP_KEY;
		List<WeiboContent> list = new ArrayList<WeiboContent>();

		try {
			// Unlike getWeiboList, this connection sets no timeouts and goes through the default
			// proxy selection.
			HttpURLConnection connection = (HttpURLConnection) new URL(Constants.url(url))
					.openConnection();
			InputStream is = connection.getInputStream();
			byte[] data = NetUtils.load(is);
			String json = new String(data);
			JSONObject jsonobj = new JSONObject(json);
			JSONArray statuses = jsonobj.getJSONArray("statuses");

			JSONObject jsonobj2;
			for (int i = 0; i < conunt + 1; i++) {
				jsonobj2 = (JSONObject) statuses.get(i);
				WeiboContent content = new WeiboContent();
				// 微博创建时间
				content.setCreated_at(jsonobj2.getString("created_at"));
				// 微博ID
				content.setIdstr(jsonobj2.getString("idstr"));
				// 微博信息内容
				content.setText(jsonobj2.getString("text"));
				// 微博来源
				content.setSource(jsonobj2.getString("source"));

				// 微博配图地址。
				if (!jsonobj2.isNull("thumbnail_pic")) {
					content
							.setThumbnail_pic(jsonobj2
									.getString("thumbnail_pic"));
					content
							.setBmiddle_pic(jsonobj2
									.getString("bmiddle_pic"));
					content.setOriginal_pic(jsonobj2
							.getString("original_pic"));
				} else {
					content.setThumbnail_pic("");
					content.setBmiddle_pic("");
					content.setOriginal_pic("");
				}
				// 被转发的原微博信息字段
				if (!jsonobj2.isNull("retweeted_status")) {
					JSONObject jsonobj_retweet = jsonobj2
							.getJSONObject("retweeted_status");
					content
							.setRetweeted_status_content(jsonobj_retweet
									.getString("text"));
					// 被转发微博作者昵称
					content.setRetweeted_status_screen_name(jsonobj_retweet
							.getJSONObject("user").getString("screen_name"));
					// 被转发的原微博信息字段存在
					if (!jsonobj_retweet.isNull("thumbnail_pic")) {
						content
								.setRetweeted_status_thumbnail_pic(jsonobj_retweet
										.getString("thumbnail_pic"));
						content
								.setRetweeted_status_bmiddle_pic(jsonobj_retweet
										.getString("bmiddle_pic"));
						content
								.setRetweeted_status_original_pic(jsonobj_retweet
										.getString("original_pic"));
					}
				}
				// 转发数
				content.setReposts_count(jsonobj2.getInt("reposts_count"));
				// 评论数
				content.setComments_count(jsonobj2.getInt("comments_count"));

				if (i > 0) {
					list.add(content);
				}

			}
			return list;

		} catch (Exception e) {
		}

		return list;
	}

	/**
	 * 根据screen_name获取用户信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public static UserInfo getUserInfo() throws Exception {

		// Authenticates with the app key as source rather than a user token, then reads the
		// counts, the avatar URL and the following flag.
		String url_short = "https://api.weibo.com/2/users/show.json";
		HttpGet getMethod = new HttpGet();
		String url = url_short + "?screen_name=" + format_screen_nameString
				+ "&source=" + Weibo.APP_KEY;

		getMethod.setURI(URI.create(Constants.url(url)));

		DefaultHttpClient client = new DefaultHttpClient();
		try {
		HttpResponse response = client.execute(getMethod);

		// Only a 200 status parses the body; any other status skips straight to returning the
		// cached userInfo. Network and JSON errors propagate to the caller after the finally block
		// has shut the client down.
		if (200 == response.getStatusLine().getStatusCode()) {

			InputStream is = response.getEntity().getContent();
			byte[] buf = NetUtils.load(is);
			String json = new String(buf);
			JSONObject jsonobj = new JSONObject(json);

			String profile_image_url = jsonobj
					.getString("profile_image_url");
			
			int followers_count = jsonobj.getInt("followers_count");
			int friends_count = jsonobj.getInt("friends_count");
			int statuses_count = jsonobj.getInt("statuses_count");
			// getString also accepts a JSON boolean and returns it as text, so the flag is true
			// only for the exact text "true".
			String isFrind = jsonobj.getString("following");
			boolean temp = isFrind.equals("true");
			if (temp) {
				isFollowing = true;
			} else {
				isFollowing = false;
			}
			userInfo = new UserInfo();
			userInfo.setFollowers_count(followers_count);
			userInfo.setFriends_count(friends_count);
			userInfo.setProfile_image_url(profile_image_url);
			userInfo.setStatuses_count(statuses_count);
			userInfo.setFollowing(isFollowing);
		}
		} finally {
			// Runs on both success and exception, releasing the connections of the
			// DefaultHttpClient created for this one request.
			client.getConnectionManager().shutdown();
		}

		return userInfo;

	}

	/**
	 * 根据微博文字链接获取用微博关注数，好友数，微博数
	 * 
	 * @param accessToken
	 * @return
	 * @throws Exception
	 */
	public static UserInfo getUserInfoByToken(String accessToken)
			throws Exception {
		String url_short = "https://api.weibo.com/2/users/show.json";
		HttpGet getMethod = new HttpGet();
		// URLEncoder.encode without a charset argument uses the platform default encoding.
		String formatWeiboName = URLEncoder.encode(screen_name);
		String url = url_short + "?screen_name=" + formatWeiboName
				+ "&access_token=" + accessToken;
		getMethod.setURI(URI.create(Constants.url(url)));

		DefaultHttpClient client = new DefaultHttpClient();
		UserInfo info;
		try {
		HttpResponse response = client.execute(getMethod);

		if (200 == response.getStatusLine().getStatusCode()) {

			InputStream is = response.getEntity().getContent();
			byte[] buf = NetUtils.load(is);
			String json = new String(buf);
			JSONObject jsonobj = new JSONObject(json);

			info = new UserInfo();
			String profile_image_url = jsonobj
					.getString("profile_image_url");
			int followers_count = jsonobj.getInt("followers_count");
			int friends_count = jsonobj.getInt("friends_count");
			int statuses_count = jsonobj.getInt("statuses_count");
			String isFrind = jsonobj.getString("following");
			boolean temp = isFrind.equals("true");
			if (temp) {
				isFollowing = true;
			} else {
				isFollowing = false;
			}

			info.setFollowers_count(followers_count);
			info.setFriends_count(friends_count);
			info.setProfile_image_url(profile_image_url);
			info.setStatuses_count(statuses_count);
			info.setFollowing(isFollowing);

		} else {
			info = null;
		}
		} finally {
			client.getConnectionManager().shutdown();
		}

		return info;

	}

	/**
	 * 根据微博ID获取所要评论信息集合
	 * 
	 * @param accessToken
	 * @param weiboId
	 * @param count
	 * @return
	 */
	public static List<WeiboComments> getCommentLists(String accessToken,
			String weiboId, Integer count) {
		// Asks for count comments and parses the first count entries of the comments array. A
		// shorter array, a missing key or a null count raises inside the try, and the empty catch
		// then returns the comments added so far.
		List<WeiboComments> lists = new ArrayList<WeiboComments>();
		try {
			String weiboContentUrl = "https://api.weibo.com/2/comments/show.json";
			URL url = new URL(Constants.url(weiboContentUrl + "?id=" + weiboId
					+ "&access_token=" + accessToken + "&count=" + count));

			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			InputStream is = connection.getInputStream();
			byte[] data = NetUtils.load(is);
			String json = new String(data);
			JSONObject jsonobj = new JSONObject(json);
			JSONArray commentArray = jsonobj.getJSONArray("comments");
			for (int i = 0; i < count; i++) {
				WeiboComments mComment = new WeiboComments();
				JSONObject obj = (JSONObject) commentArray.get(i);
				String text = obj.getString("text");
				JSONObject user = obj.getJSONObject("user");
				// Each comment keeps only its text and the name from its author's user object.
				String userName = user.getString("name");
				mComment.setText(text);
				mComment.setUserName(userName);
				lists.add(mComment);
			}

		} catch (Exception e) {

		}
		return lists;
	}

	/**
	 * Returns the HTTP status, or 0 when repostContent is null or the request throws. A success
	 * toast appears only for 200; other statuses are returned silently. Toasts are posted to the
	 * main thread, so this may run on any thread.
	 */
	public static int shareWeibo(final Context context, String access_token,
			String weiboId, String repostContent) {
		// 分享微博的api
		String shareWeiboUrl = "https://api.weibo.com/2/statuses/repost.json";
		if (repostContent != null) {
			try {
				// The access token, status id and repost text are sent as a UTF-8 form-encoded
				// POST body.
				HttpPost httpPost = new HttpPost(Constants.url(shareWeiboUrl));
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params
						.add(new BasicNameValuePair("access_token",
								access_token));
				params.add(new BasicNameValuePair("id", weiboId));
				params.add(new BasicNameValuePair("status", repostContent));
				httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				DefaultHttpClient client = new DefaultHttpClient();
				HttpResponse httpResponse = client.execute(httpPost);

				int statusCode = httpResponse.getStatusLine().getStatusCode();
				// Only the status code is used after this point, so the client's connections are
				// released before the toast is posted.
				client.getConnectionManager().shutdown();
				if (statusCode == 200) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, "转发成功",
									Toast.LENGTH_SHORT).show();
						}
					});
				}
				return statusCode;

			} catch (Exception e) {
				// Any exception, including one from building the form entity, shows the retry
				// toast and then falls through to the zero return below.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, "转发失败，请稍后再试",
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
		return 0;
	}
}
