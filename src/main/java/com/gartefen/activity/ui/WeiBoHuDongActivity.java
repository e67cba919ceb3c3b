/*
 * Shows a Weibo account page: a header with follower, following and post counts and a follow
 * button, above a pull-to-refresh list of posts with a load-more footer. onCreate reads the stored
 * OAuth token, then runs initLayout, getData and setListener in that order, because the later two
 * use the views and the map that initLayout creates. Network calls run on plain threads or
 * AsyncTasks, and their results come back to the UI thread through mhandler, keyed by the four
 * message codes. The follow button posts to the friendships endpoints while the token is
 * unexpired; otherwise it starts authorization, which trades an auth code for a token and reloads
 * the header.
 */
package com.gartefen.activity.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.activity.act.SinaWeiboMainAct;
import com.gartefen.constants.Constants;
import com.gartefen.activty.mypub.AccessTokenKeeper;
import com.gartefen.activty.mypub.UserInfo;
import com.gartefen.activty.mypub.Weibo;
import com.gartefen.entry.WeiboContent;
import com.gartefen.entry.WeiboImage;
import com.gartefen.manager.DbWeiboListManager;
import com.gartefen.utils.CommonUtils;
import com.gartefen.utils.StaticValues;
import com.gartefen.utils.SxrbUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.utils.UIUtils;
import com.ralretra.activity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import net.tsz.afinal.FinalBitmap;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * Extends LeftActivity, which supplies the tvTitle field set in onCreate.
 */
public class WeiBoHuDongActivity extends LeftActivity implements View.OnClickListener {

	/**
	 * Message codes read by mhandler. Only their distinctness matters: each what value selects one
	 * case of the switch.
	 */
	private static final int WEIBO_TOP = 2000;
	private static final int NEWS_WEIBOLIST = 2500;
	private static final int NEWS_WEIBOLIST_UPDATE = 3000;
	private static final int NEWS_WEIBOLIST_EMPTY = 3500;
	/**
	 * Token endpoint used by fetchTokenAsync; it goes through Constants.url before the request is
	 * made.
	 */
	private static final String OAUTH2_ACCESS_TOKEN_URL = "https://open.weibo.cn/oauth2/access_token";
	private ListView lv_weibo_list;
	private Button bt_load_more;
	private FinalBitmap fb = null;
	private LinearLayout weibo_news_top;
	public LayoutInflater mInflater;
	private ProgressDialog waitlog1;
	private TextView tv_weibo_attention_count;
	private TextView tv_weibo_fans_count;
	private TextView tv_weibo_content_count;
	private Button bt_weibo_attention;
	private String dateString;

	/**
	 * Rows shown by MyWeiboAdapter. This is null until the first page arrives, and the adapter is
	 * attached only after it is assigned, so getCount never reads it before then.
	 */
	private List<WeiboContent> weibolist;
	/**
	 * Page fetched by load more. The background thread writes it, and it is then handed to
	 * mhandler as the message object.
	 */
	private List<WeiboContent> lists2;
	public String topImageUrl;
	private MyWeiboAdapter weiboAdapter;
	/**
	 * Page size for the first load, set to 15 in getData and passed to getWeiboListByWeb.
	 */
	private int count;
	/**
	 * Raw map that caches the last fetched UserInfo under the key "userInfo". WEIBO_TOP writes it
	 * and getData reads it back.
	 */
	private Map userMap;
	private UserInfo userInfo = null;
	public SharedPreferences sina_pref;

	/**
	 * Mirrors the follow state shown on the button and picks whether a tap sends the destroy
	 * request or the create request.
	 */
	private boolean isFollowing;

	/**
	 * May be empty when no authorization has happened yet; a successful fetchTokenAsync replaces
	 * it.
	 */
	private String access_token;
	/**
	 * Kept as a field, so a ParseException in changeTime returns whatever text the previous row
	 * produced.
	 */
	private String betweenTime;
	public String TopType = "2";
	public String AdvTopType = "10";
	private PullToRefreshListView weiboListPullToRefreshListView;
	private SinaWeiboMainAct sinaAct;
	private WeiboAuth mWeiboAuth;
	/**
	 * After onCreate this holds only 0 or 2; see the mapping below.
	 */
	private int screenType;// 获取全屏尺寸

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibolist);

		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText("微博互动");

		// initLayout takes the list view, the header and the date string from this object, so it
		// must be created before initLayout runs.
		sinaAct = new SinaWeiboMainAct(this);

		// Built with the app key, the redirect URL and a comma-separated scope list; bindSinaWeibo
		// uses it to start the authorization screen.
		mWeiboAuth = new WeiboAuth(this, Weibo.APP_KEY,
				Weibo.APP_REDIRECT_URL,
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

		Log.i("AppKey", "AppKey");
		sina_pref = PreferenceManager.getDefaultSharedPreferences(this);
		// 加载oauth2Token
		Oauth2AccessToken accessToken = AccessTokenKeeper
				.readAccessToken(WeiBoHuDongActivity.this);
		// The token may be empty, so the follow button checks for "" and for expiry before using
		// it.
		access_token = accessToken.getToken();

		screenType = CommonUtils.getScreenMetrics(this);
		Log.i("AppKey", "AppKey");
		// A metrics value of 3 maps to 0; a value of 1 or 2 maps to 2.
		if (screenType > 2)
			screenType = 0;
		else {
			screenType = 2;
		}

		mInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Log.i("AppKey", "AppKey");
		initLayout();
		Log.i("AppKey", "AppKey");
		getData();
		Log.i("AppKey", "AppKey");
		setListener();
		Log.i("AppKey", "AppKey");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 微博获取数据
	public void getData() {

		// 新浪微博
		count = 15;
		// Any exception thrown while reading the map or starting the threads is caught and ignored
		// here.
		try {
			// 微博头部信息
			Set entry = userMap.entrySet();
			// Scans the map for a non-null "userInfo" entry, so a cached value from an earlier
			// WEIBO_TOP is reused and a null entry does not replace it.
			Iterator iterator = entry.iterator();
			while (iterator.hasNext()) {
				Entry em = (Entry) iterator.next();
				if (em.getKey().equals("userInfo") && em.getValue() != null) {
					userInfo = (UserInfo) em.getValue();
				}
			}
			// The header fetch runs on its own thread, in parallel with the list thread below, so
			// WEIBO_TOP and the list messages can arrive in either order.
			getUserInfo(access_token);

			// 微博
			new Thread() {
				// This runs off the UI thread, so it only fetches the list and posts it in a message.
				// All view work happens in mhandler.
				public void run() {
					List<WeiboContent> result = getWeiboListByWeb(count);
					// A null or empty result both lead to NEWS_WEIBOLIST_EMPTY, which shows the
					// error toast and stops the refresh animation.
					if (result != null && result.size() != 0) {
						mhandler.obtainMessage(NEWS_WEIBOLIST, result).sendToTarget();
					} else {
						mhandler.sendEmptyMessage(NEWS_WEIBOLIST_EMPTY);
					}
				};

			}.start();
		} catch (Exception e) {
		}
	}

	/**
	 * Created during field initialization on the main thread, so it handles messages on the main
	 * looper. That is why every view update is routed through it.
	 */
	private Handler mhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WEIBO_TOP:
				// Caching the fetched info here lets the next getData start from it.
				userMap.put("userInfo", userInfo);
				tv_weibo_fans_count.setText(userInfo.getFollowers_count() + "粉丝");
				tv_weibo_attention_count
						.setText(userInfo.getFriends_count() + "关注");
				tv_weibo_content_count.setText(userInfo.getStatuses_count()
						+ "微博 ");
				isFollowing = userInfo.isFollowing();
				// While following, the button shows the unfollow image, so a tap sends the destroy
				// request; otherwise it shows the follow image.
				if (isFollowing) {
					bt_weibo_attention.setBackgroundResource(R.drawable.unfollow);
				} else {
					bt_weibo_attention.setBackgroundResource(R.drawable.follow);
				}
				break;
			case NEWS_WEIBOLIST:
				// Ends the pull-to-refresh animation that initLayout started with setRefreshing.
				weiboListPullToRefreshListView.onRefreshComplete();
				// The adapter is set again rather than notified, because a new list object is
				// assigned to weibolist here.
				weibolist = (List<WeiboContent>) msg.obj;
				lv_weibo_list.setAdapter(weiboAdapter);
				if (waitlog1 != null)
					waitlog1.dismiss();
				break;
			case NEWS_WEIBOLIST_UPDATE:
				// Appends to the current list. weibolist is non-null here because load more
				// returns early while the list is null or empty.
				weibolist.addAll((List<WeiboContent>) msg.obj);
				weiboAdapter.notifyDataSetChanged();
				bt_load_more.setText("查看更多..");
				if (waitlog1 != null)
					waitlog1.dismiss();
				break;
			// Shared by the first load and by load more. It resets the footer text in both cases,
			// so "加载中..." never stays after an empty page.
			case NEWS_WEIBOLIST_EMPTY:
				Toast.makeText(WeiBoHuDongActivity.this,
						R.string.error_data_message, Toast.LENGTH_SHORT).show();
				weiboListPullToRefreshListView.onRefreshComplete();
				bt_load_more.setText("查看更多..");
				if (waitlog1 != null)
					waitlog1.dismiss();
				break;
			default:
				break;
			}
		}

	};
	/**
	 * Footer inflated in initLayout; it contains bt_load_more and is attached once by
	 * addWeiboFootView.
	 */
	private LinearLayout load_more;

	/**
	 * Must run after initLayout, because every listener here is set on a view that initLayout
	 * looks up.
	 */
	public void setListener() {
		weiboListPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onRefresh(PullToRefreshBase refreshView) {
						// A pull reruns the whole first load, so the list is replaced by a fresh
						// page instead of being extended.
						getData();
					}

				});
		bt_weibo_attention.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The token must be non-empty and the current time must be before the expiry
					// stored by AccessTokenKeeper. The expiry is read again on each tap, so a
					// token written by fetchTokenAsync counts at once.
					if (!access_token.equals("")
							&& (System.currentTimeMillis() < AccessTokenKeeper
									.readAccessToken(WeiBoHuDongActivity.this)
									.getExpiresTime())) {
						if (isFollowing) {
							new AsyncTask<Void, Void, Integer>() {
								@Override
								protected Integer doInBackground(Void... voids) {
									// Stays 0 when any step throws, and onPostExecute treats 0 as
									// a failure.
									int responeCode = 0;
									try {
										String createUrl = "https://api.weibo.com/2/friendships/destroy.json";
										HttpPost httpPost = new HttpPost(
												Constants.url(createUrl));
										List<NameValuePair> params = new ArrayList<NameValuePair>();
										params.add(new BasicNameValuePair(
												"access_token", access_token));
										// The screen name from SxrbUtil.getTitle names the account
										// to unfollow, and the form is sent UTF-8 encoded.
										params.add(new BasicNameValuePair(
												"screen_name", SxrbUtil.getTitle()));
										httpPost.setEntity(new UrlEncodedFormEntity(
												params, HTTP.UTF_8));
										HttpClient httpClient = new DefaultHttpClient();
										HttpResponse httpResponse = httpClient
												.execute(httpPost);
										responeCode = httpResponse
												.getStatusLine()
												.getStatusCode();
										// Releases the client's connections. This is skipped when
										// execute throws, because the catch jumps past it.
										httpClient.getConnectionManager().shutdown();
									} catch (Exception e) {
									}
									return responeCode;
								}

								@Override
								protected void onPostExecute(Integer result) {
									// Only HTTP 200 changes the button and isFollowing; any other
									// code, including the 0 from an exception, leaves both as they
									// were.
									if (200 == result) {
										bt_weibo_attention
												.setBackgroundResource(R.drawable.follow);
										isFollowing = false;
										Toast.makeText(getApplicationContext(),
												"取消关注成功", Toast.LENGTH_SHORT)
												.show();
									} else {
										System.out.println("fail------");
									}
								}
							}.execute();
						} else {
							// Mirrors the unfollow branch with the create endpoint, and on 200
							// switches the button to the unfollow image.
							new AsyncTask<Void, Void, Integer>() {

								@Override
								protected Integer doInBackground(Void... voids) {
									int responeCode = 0;
									try {
										String createUrl = "https://api.weibo.com/2/friendships/create.json";
										List<NameValuePair> params = new ArrayList<NameValuePair>();
										params.add(new BasicNameValuePair(
												"access_token", access_token));
										params.add(new BasicNameValuePair(
												"screen_name", SxrbUtil.getTitle()));
										// Prints only the parameter names, not their values.
										for (int i = 0; i < params.size(); i++) {
											System.out.println(params.get(i).getName());
										}
										HttpPost httpPost = new HttpPost(
												Constants.url(createUrl));
										httpPost.setEntity(new UrlEncodedFormEntity(
												params, HTTP.UTF_8));
										HttpClient httpClient = new DefaultHttpClient();
										HttpResponse httpResponse = httpClient
												.execute(httpPost);
										responeCode = httpResponse
												.getStatusLine()
												.getStatusCode();
										httpClient.getConnectionManager().shutdown();
									} catch (Exception e) {

									}
									return responeCode;
								}

								@Override
								protected void onPostExecute(Integer result) {
									if (200 == result) {
										bt_weibo_attention
												.setBackgroundResource(R.drawable.unfollow);
										isFollowing = true;
										Toast.makeText(getApplicationContext(),
												"关注成功", Toast.LENGTH_SHORT)
												.show();
									} else {
										System.out.println("fail------");
									}
								}
							}.execute();
						}
					} else {
						// With no usable token, the authorization flow starts. The follow request
						// is not retried afterwards; the user taps again once the token is stored.
						bindSinaWeibo();
					}
				} catch (Exception e) {
					System.out.println(e);
				}
			}
		});

		// 新浪微博
		lv_weibo_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The header rows come ahead of the data, so the header count is subtracted to map
				// a position to weibolist. The load-more footer gives index == size and is ignored.
				int index = position - lv_weibo_list.getHeaderViewsCount();
				// 点击的是列表头部或底部时不处理
				if (index < 0 || index >= weibolist.size()) {
					return;
				}
				// Here index is within 0 to size minus 1, so get cannot go out of range.
				WeiboContent weibo = weibolist.get(index);

				if (weibo != null) {
					showWeiboContent(weibo);
				}
			}
		});

		bt_load_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Load more needs the id of the last shown post, so it does nothing until a first
				// page exists.
				if (weibolist == null || weibolist.isEmpty()) {
					return;
				}
				bt_load_more.setText("加载中...");
				lists2 = new ArrayList<WeiboContent>();
				// The last post's idstr becomes max_id for the next page; for example, a last
				// idstr of "4500" asks SxrbUtil for 15 posts with max_id 4500. A non-numeric idstr
				// makes Long.parseLong throw a NumberFormatException.
				WeiboContent content = weibolist.get(weibolist.size() - 1);
				final long max_id = Long.parseLong(content.getIdstr());
				new Thread() {
					public void run() {
						lists2 = SxrbUtil.getWeiboListUpdate(15, access_token,
								max_id);
						if (lists2 != null && lists2.size() != 0) {
							// The new page is appended on the UI thread through
							// NEWS_WEIBOLIST_UPDATE, which also notifies the adapter.
							mhandler.obtainMessage(NEWS_WEIBOLIST_UPDATE, lists2).sendToTarget();
						} else {
							mhandler.sendEmptyMessage(NEWS_WEIBOLIST_EMPTY);
						}

					};

				}.start();
			}
		});

	}

	// 获取用户信息
	private void getUserInfo(final String access_token) {
		// Without a network nothing is started and no message is sent, so the header keeps its
		// current values.
		if (CommonUtils.checkNetwork(WeiBoHuDongActivity.this)) {
			new Thread() {
				public void run() {
					try {
						// A blank token falls back to SxrbUtil.getUserInfo, which takes no token.
						if (CommonUtils.isStrBlank(access_token))
							userInfo = SxrbUtil.getUserInfo();
						else {
							userInfo = SxrbUtil
									.getUserInfoByToken(access_token);
						}
						// A null result sends no message, so the header is left unchanged.
						if (userInfo != null) {

							mhandler.sendEmptyMessage(WEIBO_TOP);
						}
					} catch (Exception e) {

					}
				};

			}.start();
		}

	}

	private void initLayout() {
		weiboAdapter = new MyWeiboAdapter();
		weiboListPullToRefreshListView = sinaAct
				.getWeiboListPullToRefreshListView();
		lv_weibo_list = sinaAct.getLv_weibo_list();
		// The refresh indicator stays visible until NEWS_WEIBOLIST or NEWS_WEIBOLIST_EMPTY calls
		// onRefreshComplete.
		weiboListPullToRefreshListView.setRefreshing();
		fb = FinalBitmap.create(this);// 初始化FinalBitmap模块
		dateString = sinaAct.getDateString();

		// getData reads this map right after initLayout returns, so it must be created here.
		userMap = new HashMap();
		load_more = (LinearLayout) mInflater.inflate(R.layout.load_more, null);

		// 新浪微博头部信息
		weibo_news_top = sinaAct.getWeibo_news_top();
		bt_load_more = (Button) load_more.findViewById(R.id.bt_load_more);
		bt_weibo_attention = (Button) weibo_news_top
				.findViewById(R.id.bt_weibo_attention);
		tv_weibo_fans_count = (TextView) weibo_news_top
				.findViewById(R.id.tv_weibo_fans_count);
		tv_weibo_attention_count = (TextView) weibo_news_top
				.findViewById(R.id.tv_weibo_attention_count);
		tv_weibo_content_count = (TextView) weibo_news_top
				.findViewById(R.id.tv_weibo_content_count);

		// Offline, no header, footer or dialog is added and waitlog1 stays null; this is why the
		// handler checks waitlog1 for null before dismissing it.
		if (CommonUtils.checkNetwork(this)) {
			addWeiboTopView();
			addWeiboFootView();
			createWaitDialog();
			waitlog1.show();
		}
	}

	// 添加加载更多的底部view

	private void addWeiboFootView() {
		// The footer is attached only when the list has none, so repeated calls do not stack
		// load-more rows.
		if (lv_weibo_list.getFooterViewsCount() == 0) {
			lv_weibo_list.addFooterView(load_more);
		}
	}

	// 填充微博头部的用户信息
	private void fillWeiboTopNewsData(UserInfo userInfo) {
		// Fills the header from the given info. A null argument is replaced by a fetch when
		// online, or by values rebuilt from preferences when offline; any exception leaves the
		// header as it was.
		try {
			if (null == userInfo) {
				if (CommonUtils.checkNetwork(this)) {
					userInfo = SxrbUtil.getUserInfo();
					userMap.put("userInfo", userInfo);
				} else {
					// Offline the counts come from preferences and default to 0. The post count is
					// not stored, so it stays at the UserInfo default.
					userInfo = new UserInfo();
					try {
						int followers_count = sina_pref.getInt(
								"followers_count", 0);
						int friends_count = sina_pref
								.getInt("friends_count", 0);
						boolean isFollowing = sina_pref.getBoolean(
								"isFollowing", false);
						userInfo.setFollowers_count(followers_count);
						userInfo.setFriends_count(friends_count);
						userInfo.setFollowing(isFollowing);
					} catch (Exception e) {
						return;
					}
				}
			}

			tv_weibo_fans_count.setText(userInfo.getFollowers_count() + " 粉丝");
			tv_weibo_attention_count
					.setText(userInfo.getFriends_count() + " 关注");
			tv_weibo_content_count.setText(userInfo.getStatuses_count());
			isFollowing = userInfo.isFollowing();
			// Saves the follow flag and both counts, which is what the offline branch above reads
			// back.
			sina_pref.edit().putBoolean("isFollowing", isFollowing).commit();
			sina_pref.edit()
					.putInt("followers_count", userInfo.getFollowers_count())
					.commit();
			sina_pref.edit()
					.putInt("friends_count", userInfo.getFriends_count())
					.commit();

			if (isFollowing) {
				bt_weibo_attention.setBackgroundResource(R.drawable.unfollow);
			} else {
				bt_weibo_attention.setBackgroundResource(R.drawable.follow);
			}
		} catch (Exception e) {
		}
	}

	// 从数据库获取微博图片列表

	private List<WeiboImage> getImageListByDb() {
		// A new manager is made on each call and given the application context.
		DbWeiboListManager weiboManager = new DbWeiboListManager();
		List<WeiboImage> lists = weiboManager
				.getImageListByDB(getApplicationContext());

		return lists;
	}

	// 从数据库获取微博列表

	private List<WeiboContent> getWeiboListByDb() {
		DbWeiboListManager weiboManager = new DbWeiboListManager();
		List<WeiboContent> contentList = weiboManager
				.getWeiboListByDB(getApplicationContext());

		return contentList;
	}

	// 显示微博详细信息

	protected void showWeiboContent(WeiboContent weibo) {
		// 进入微博阅读的界面
		Intent intent = new Intent(this, WeiboContentActivity.class);
		Bundle mBundle = new Bundle();
		// The post is passed as a Serializable under the key "weibo" for WeiboContentActivity to
		// read.
		mBundle.putSerializable("weibo", weibo);
		intent.putExtras(mBundle);
		startActivity(intent);
	}

	private void unbindSinaWeibo() {
		// Clears every entry in the default shared preferences, including the cached counts and
		// follow flag, then removes all WebView cookies. CookieSyncManager.createInstance is
		// called before CookieManager is used.
		sina_pref.edit().clear().commit();
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
	}

	// 从网络获取数据

	public List<WeiboContent> getWeiboListByWeb(int count) {
		// 微博
		List<WeiboContent> lists = SxrbUtil.getWeiboList(count);
		// May be null; getData treats null the same as an empty list.
		return lists;
	}

	// 保存微博图片到本地

	private void saveImages(List<WeiboContent> list, boolean isUpdate) {
		// Downloads the bmiddle picture of each post. Posts without a picture URL, or whose
		// download returns null, are skipped, and isUpdate is passed through to the database save.
		List<WeiboImage> imageList = new ArrayList<WeiboImage>();
		for (WeiboContent content : list) {
			WeiboImage image = new WeiboImage();
			String url = content.getBmiddle_pic();
			if (url != null) {
				byte[] imageData = StaticValues.getImageBytes(url);
				if (imageData != null) {
					image.setUrl(content.getBmiddle_pic());
					image.setImageData(imageData);
					imageList.add(image);
				}
			}
		}
		saveImageLists(imageList, isUpdate);

	}

	// 保存图片列表到本地数据库
	private void saveImageLists(List<WeiboImage> imageList, boolean isUpdate) {
		DbWeiboListManager weiboManager = new DbWeiboListManager();
		weiboManager.saveImageLists(imageList, this, isUpdate);

	}

	private void bindSinaWeibo() {
		// OBTAIN_AUTH_CODE returns a code in the callback Bundle rather than a token, which is why
		// onComplete hands the code to fetchTokenAsync.
		mWeiboAuth.authorize(new AuthListener(), WeiboAuth.OBTAIN_AUTH_CODE);
	}

	/***
	 * 微博认证授权回调类。
	 */
	class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// A null bundle and an empty code both show the same failure toast.
			if (null == values) {
				Toast.makeText(WeiBoHuDongActivity.this, "授权失败",
						Toast.LENGTH_SHORT).show();
			} else {
				String code = values.getString("code");
				if (TextUtils.isEmpty(code)) {
					Toast.makeText(WeiBoHuDongActivity.this, "授权失败",
							Toast.LENGTH_SHORT).show();
				} else {
					fetchTokenAsync(code);
				}
			}
		}

		@Override
		public void onCancel() {
			Toast.makeText(WeiBoHuDongActivity.this, "授权取消",
					Toast.LENGTH_LONG).show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			UIUtils.showToast(WeiBoHuDongActivity.this,
					"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG);
		}

	}

	public void fetchTokenAsync(String authCode) {
		// Parameters of the OAuth2 authorization_code grant: app key, app secret, the code from
		// AuthListener, and the same redirect URL used to build WeiboAuth.
		WeiboParameters requestParams = new WeiboParameters();
		requestParams.put("client_id", Weibo.APP_KEY);
		requestParams.put("client_secret", Weibo.APP_SECRET);
		requestParams.put("grant_type", "authorization_code");
		requestParams.put("code", authCode);
		requestParams.put("redirect_uri", Weibo.APP_REDIRECT_URL);

		AsyncWeiboRunner.requestAsync(Constants.url(OAUTH2_ACCESS_TOKEN_URL), requestParams,
				"POST", new RequestListener() {
					@Override
					public void onComplete(String response) {
						Oauth2AccessToken token = Oauth2AccessToken
								.parseAccessToken(response);
						// A valid token is saved through AccessTokenKeeper, stored in access_token
						// and used to reload the header; an unparseable or expired one only shows
						// a toast.
						if (null != token && token.isSessionValid()) {

							AccessTokenKeeper.writeAccessToken(
									WeiBoHuDongActivity.this, token);
							access_token = token.getToken();
							getUserInfo(access_token);

						} else {
							Toast.makeText(WeiBoHuDongActivity.this, "授权失败",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onWeiboException(WeiboException e) {
						Toast.makeText(WeiBoHuDongActivity.this,
								"obtain_token_failed", Toast.LENGTH_SHORT).show();
					}
				});
	}

	private String changeTime(String time) {
		Date curDate = new Date(System.currentTimeMillis());
		// Parses created_at with the Date(String) constructor, which throws
		// IllegalArgumentException on text it cannot read.
		Date weiboDate = new Date(time);

		// Both dates are formatted and parsed back with the same pattern, so the difference is in
		// whole seconds.
		SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String curDateStr = dfs.format(curDate);
		String weiboDateStr = dfs.format(weiboDate);
		try {
			Date begin = dfs.parse(weiboDateStr);
			Date end = dfs.parse(curDateStr);
			// Worked examples: 25 minutes gives between 1500, hour 0, minute 25, so "25分钟前"; 90
			// minutes gives 5400, hour 1, so "1小时前"; 13 hours gives hour 13, so the yyyy-MM-dd
			// part of the post time.
			long between = (end.getTime() - begin.getTime()) / 1000;// 除以1000是为了转换成秒

			long day = between / (24 * 3600);
			long hour = between / 3600;
			long minute = between % 3600 / 60;
			long second = between % (60 * 60) / 60;
			// The cutoff is 12 hours. Below 1 hour minutes are shown, between 1 and 12 whole hours
			// are shown, and from 12 hours up the date is shown.
			if (hour < 12) {
				if (hour < 1) {
					betweenTime = minute + "分钟前";
				} else {
					betweenTime = hour + "小时前";
				}
			} else {
				betweenTime = weiboDateStr.substring(0, 10);
			}

		} catch (ParseException e) {
		}
		return betweenTime;
	}

	// /////////////////////////////////////////////微博////////////////////////////////////////////////////
	private void createWaitDialog() {
		// Created only when online, in initLayout, and shown right after; the list handlers
		// dismiss it.
		waitlog1 = new ProgressDialog(WeiBoHuDongActivity.this);
		waitlog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		waitlog1.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// The back key dismisses the dialog. Returning true for every key consumes all key
				// events while it is showing.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					waitlog1.dismiss();
				}
				return true;
			}
		});
	}

	// 添加微博头部view
	private void addWeiboTopView() {
		// The header is added only when exactly one header is already present. This keeps it
		// single and keeps the header offset in onItemClick correct.
		if (lv_weibo_list.getHeaderViewsCount() == 1) {
			// Adding the header only when exactly one is present keeps it from being added twice.
			lv_weibo_list.addHeaderView(weibo_news_top);
		}
	}

	/**
	 * Reads weibolist directly, so replacing the list needs setAdapter again, as NEWS_WEIBOLIST
	 * does, while appending needs notifyDataSetChanged.
	 */
	class MyWeiboAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return weibolist.size();
		}

		@Override
		public Object getItem(int position) {
			return weibolist.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id, so ids are not stable across refreshes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			WeiboContent content = weibolist.get(position);
			// A fresh row is inflated on every call, so the visibility changes below always start
			// from the layout's defaults and never from a recycled row.
			convertView = View.inflate(getApplicationContext(),
					R.layout.item_weibo, null);
			holder = new ViewHolder();
			holder.tv_lv_weibo_date = (TextView) convertView
					.findViewById(R.id.tv_lv_weibo_date);
			holder.tv_lv_weibo_reposts_count = (TextView) convertView
					.findViewById(R.id.tv_lv_weibo_reposts_count);
			holder.tv_lv_weibo_comments_count = (TextView) convertView
					.findViewById(R.id.tv_lv_weibo_comments_count);
			holder.iv_lv_weibo_pic = (ImageView) convertView
					.findViewById(R.id.iv_lv_weibo_pic);
			holder.tv_lv_weibo_abstract = (TextView) convertView
					.findViewById(R.id.tv_lv_weibo_abstract);
			holder.tv_retweeted_status = (TextView) convertView
					.findViewById(R.id.tv_retweeted_status);
			holder.iv_retweeted_status = (ImageView) convertView
					.findViewById(R.id.iv_retweeted_status);
			holder.ll_retweeted_status = (LinearLayout) convertView
					.findViewById(R.id.ll_retweeted_status);

			String time = content.getCreated_at();
			String showTime = changeTime(time);

			holder.tv_lv_weibo_date.setText(showTime);

			// 转发的内容
			String bmiddle_pic = content.getBmiddle_pic();

			// The retweet block is shown only when the retweeted text is non-blank; a blank screen
			// name is replaced by the placeholder "示例账号".
			if (!(CommonUtils.isStrBlank(content.getRetweeted_status_content()))) {
				String retweeted_status_screen_name = content
						.getRetweeted_status_screen_name();
				if (CommonUtils.isStrBlank(retweeted_status_screen_name))
					retweeted_status_screen_name = "示例账号";
				String retweeted_status = retweeted_status_screen_name + ": "
						+ content.getRetweeted_status_content();
				holder.ll_retweeted_status.setVisibility(View.VISIBLE);
				holder.tv_retweeted_status.setText(retweeted_status);
			}

			// 转发的图片
			String retweeted_status_thumbnail_pic = content
					.getRetweeted_status_thumbnail_pic();
			if (!(CommonUtils.isStrBlank(retweeted_status_thumbnail_pic))) {
				// FinalBitmap loads the image into the view asynchronously from the thumbnail URL.
				fb.display(holder.iv_retweeted_status,
						retweeted_status_thumbnail_pic);
				holder.iv_retweeted_status.setVisibility(View.VISIBLE);
			}

			// 微博配图
			String bmiddle_pic2 = content.getBmiddle_pic();
			// Unlike the retweet image, the main picture is hidden with GONE when its URL is
			// blank, so the row collapses.
			if (!(CommonUtils.isStrBlank(bmiddle_pic2))) {
				fb.display(holder.iv_lv_weibo_pic, bmiddle_pic2);
				holder.iv_lv_weibo_pic.setVisibility(View.VISIBLE);
			} else
				holder.iv_lv_weibo_pic.setVisibility(View.GONE);

			holder.tv_lv_weibo_abstract.setText(content.getText());
			holder.tv_lv_weibo_reposts_count.setText(content.getReposts_count()
					.toString());
			holder.tv_lv_weibo_comments_count.setText(content
					.getComments_count().toString());
			return convertView;
		}
	}

	/**
	 * Holds the views of one row, filled by the findViewById calls in getView.
	 */
	static class ViewHolder {
		TextView tv_lv_weibo_date;
		TextView tv_lv_weibo_reposts_count;
		TextView tv_lv_weibo_comments_count;
		ImageView iv_lv_weibo_pic;
		TextView tv_lv_weibo_abstract;
		TextView tv_retweeted_status;
		ImageView iv_retweeted_status;
		LinearLayout ll_retweeted_status;
		TextView tv_applink;
		TextView tv_app_description;
		TextView tv_appname;
		ImageView iv_appicon;
		TextView tv_lv_title;
		TextView tv_lv_abstract;
		TextView tv_lv_date;
		LinearLayout ll_lv_pic;
		ImageView iv_lv_pic;
		TextView tv_lv_pagename;
		TextView tv_lv_weibo_pagename;
		TextView tv_lv_weibo_title;
	}
}
