/*
 * Shared compile-time constants: string keys for passing values between screens, integer request,
 * result and state codes, polling-strategy names, data-source tags and cache directory names.
 * Every field is static final and set from a literal or a literal expression. The compiler
 * therefore inlines each value into the classes that read it, so a changed value only reaches
 * those classes after they are recompiled. Nothing here holds state or runs code.
 */
package com.gartefen.constants;

public class ActionConstants {
	/**
	 * 屏幕宽度关键字
	 */
	public static final String SCREEN_METRICS = "metrics";

	/**
	 * 点击通知Activity key
	 */
	public static final String INTENT_NAME = "intent_name";

	/**
	 * 启动引导Activity
	 */
	public static final String INTENT_GUIDE = "guide";

	/**
	 * 主界面
	 */
	public static final String INTENT_HOME = "home";

	/**
	 * 登录界面
	 */
	public static final String INTENT_LOGIN = "login";

	/**
	 * 注册界面
	 */
	public static final String INTENT_REGISTER = "register";
	/**
	 * 小时轮询策略
	 */
	public static final String ONE_HOUR = "one_hour";

	/**
	 * The polling-strategy names, with ONE_HOUR above, are plain tags meant to be kept under
	 * CHANNEL_INTERVAL; the strings only identify a strategy and carry no duration themselves.
	 */
	public static final String FIVE_MINUTE = "five_minute";
	
	public static final String HALF_HOUR = "half_hour";

	public static final String SIX_HOUR = "six_hour";

	public static final String THREE_HOUR = "three_hour";

	public static final String TWELVE_HOUR = "twelve_hour";
	
	/**
	 * Half an hour in milliseconds: 30 * 60 * 1000 = 1,800,000. The product is computed in int,
	 * where it fits, and is then widened to long. A longer span written the same way, for example
	 * 30 days (2,592,000,000), would overflow int unless one factor were a long literal.
	 */
	public static final long INTERVAL_HALF_HOUR = 30 * 60 * 1000;

	/**
	 * 小时轮询策略的关键字
	 */
	public static final String CHANNEL_INTERVAL = "channel_interval";

	/**
	 * 底部tab栏频道tag
	 */
	public static final String TAB_CHANNEL_TAG = "tab_channel_tag";
	/**
	 * 底部tab栏其他tag
	 */
	public static final String TAB_OTHER_TAG = "tab_other_tag";

	/**
	 * 底部tab栏tag
	 */
	public static final String TAB_TAG = "tab_tag";

	/**
	 * 新闻频道Fragment的tag
	 */
	public static final String TAG_NEWS_FRAGMENT = "news";

	public static final int LEADING_SELECTED_REQUEST_CODE = 2002;
	public static final int LEADING_SELECTED_RESPONSE_CODE = 2112;

	/**
	 * The login-family codes run from 0 to 4. The values 1 and 2 are used again below by
	 * PHOTOHRAPH_REQUEST_CODE and PHOTOZOOM_REQUEST_CODE, so a handler that receives results of
	 * both kinds sees the same numbers for them.
	 */
	public static final int LOGIN_REQUEST_CODE = 0;
	public static final int PEOPLE_LOGIN_REQUEST_CODE = 1;
	public static final int WEIBO_LOGIN_REQUEST_CODE = 2;
	public static final int QQ_LOGIN_REQUEST_CODE = 3;
	public static final int REGISTER_REQUEST_CODE = 4;

	/**
	 * The user-profile edit codes 20 to 24, together with CHANGE_USERINFO_REQUEST_CODE (10), lie
	 * outside the 0 to 4 range of the login codes.
	 */
	public static final int USER_GENDER_REQUEST_CODE = 20;
	public static final int USER_LOCAL_REQUEST_CODE = 21;

	public static final int USER_EMAIL_REQUEST_CODE = 22;
	public static final int USER_PHONE_REQUEST_CODE = 23;
	public static final int USER_PASSWORD_REQUEST_CODE = 24;
	public static final int CHANGE_USERINFO_REQUEST_CODE = 10;

	/**
	 * The selection screens use codes in the 4000s; FORUM is 4001 even though it is declared
	 * second.
	 */
	public static final int DOMAINS_SELECT_REQUEST_CODE = 4002;
	public static final int FORUM_SELECT_REQUEST_CODE = 4001;
	public static final int TYPES_SELECT_REQUEST_CODE = 4003;

	public static final String TAG_GET_DOMAINS = "domains";
	public static final String TAG_GET_TYPES = "types";

	/**
	 * 新闻评论，用户登录的userId
	 */
	public static final String KEY_USERID = "user_id";

	/**
	 * 用户昵称
	 */
	public static final String KEY_USERNAME = "username";

	/**
	 * 用户类型
	 */
	public static final String KEY_USERTYPE = "userType";

	/**
	 * 用户头像地址
	 */
	public static final String KEY_USERAVATAR = "useravatar";

	/**
	 * 加密串
	 */
	public static final String KEY = "key";

	/**
	 * 密码
	 */
	public static final String KEY_PASSWORD = "password";

	public static final String KEY_OTYPE = "oType";
	/**
	 * 反馈联系方式
	 */
	public static final String FEEDBACK_CONTACTS = "feedback_contacts";
	/**
	 * 描述信息
	 */
	public static final String FEEDBACK_MSG = "feedback_msg";

	public static final String CUSTOM_CHANNEL_ID = "custom_channel_id";

	public static final int CUSTOM_CHANNEL_CODE = 2048;

	/**
	 * 加载延时时间
	 */
	public static final int LOAD_DELAY_TIME = 500;

	/**
	 * TYPE and NEWS_TYPE hold the same key, "type", so a value stored under one name is read back
	 * through the other.
	 */
	public static final String TYPE = "type";

	public static final String NEWS_TYPE = "type";

	/**
	 * TOPIC_TYPE and TOPIC_GROUP_TYPE are the two values expected under that key.
	 */
	public static final int TOPIC_TYPE = 1;// 专题

	public static final int TOPIC_GROUP_TYPE = 2;// 专题组

	/**
	 * 拍照及图片处理请求码
	 */
	public static final int PHOTOHRAPH_REQUEST_CODE = 1;
	/**
	 * The photo codes 1, 2 and 3 equal AskConstants.PHOTOHRAPH, PHOTOZOOM and PHOTORESOULT, so
	 * either set can be compared against the same result.
	 */
	public static final int PHOTOZOOM_REQUEST_CODE = 2;
	public static final int PHOTO_RESULT_CODE = 3;
	public static final int LOCAL_RESULT_CODE = 5000;
	public static final int WEATHER_RESULT_CODE = 6000;

	/**
	 * 新闻数据交互类型
	 */
	public static final String GET_NEWS_DETAIL_BY_FILE = "detail_by_file";
	/**
	 * The suffix of each data-exchange tag names its source: file, db or web. All of these tag
	 * strings in this class differ, so one tag selects exactly one source.
	 */
	public static final String GET_NEWS_DETAIL_BY_DB = "detail_by_db";
	public static final String GET_NEWS_DETAIL_BY_WEB = "detail_by_web";
	public static final String GET_NEWS_LIST_BY_FILE = "news_list_by_file";
	public static final String GET_NEWS_LIST_BY_DB = "news_list_by_db";
	public static final String GET_NEWS_LIST_BY_WEB = "news_list_by_web";
	/**
	 * 菜单类型
	 */
	public static final String MENU_TYPE = "menu_type";
	/**
	 * Page-list and subject tags exist only in db and web variants; none reads from a file.
	 */
	public static final String GET_PAGE_LIST_BY_DB = "page_list_by_db";
	public static final String GET_PAGE_LIST_BY_WEB = "page_list_by_web";
	public static final String GET_SUBJECT_BY_WEB = "subject_by_web";

	/**
	 * 定位请求码
	 */
	public static final int LOCATION = 10086;

	/**
	 * 定位key
	 */
	public static final String LOCAL_LAN = "lan";
	public static final String LOCAL_LON = "lon";
	public static final String LOCAL_CHANGE = "location";
	public static final String PAPER_FLAG = "paper_flag";
	public static final String RURL = "RUrl";
	/**
	 * 报纸框高比
	 */
	public static final float PAPER_HW_SCALE = 1.42f;
	/**
	 * 页码
	 * */
	public static final String PAGENUM = "page_num";
	public static final String LAST_INDEX = "last_index";
	public static final String DATE = "date";
	public static final String TIMESTAMP = "time";

	public static final String KEY_IMEI = "imei";
	/**
	 * 频道标记
	 * */
	public static final String TAG_ID = "tag_id";

	public static final String GROUP_NAME = "group_name";

	/**
	 * 图片间隙
	 */
	public static final int PAPER_PADDING = 10;

	/**
	 * cookie关键字
	 */
	public static final String KEY_COOKIE = "cookie";
	/**
	 * 判断用户是否登录
	 */
	public static final String KEY_LOGINED = "isLoing";

	/**
	 * 下载文件名关键字
	 */
	public static final String SDCARD_DOWNLOAD_FILENAME = "file_name";

	public static final String VERSION_CODE = "version";

	public static final int AGREE = 1;
	public static final int DISAGREE = 2;
	public static final String INSTITUTION_NAME = "institution_name";
	public static final String INSTITUTION_ID = "institution_id";
	/**
	 * 界面提示状态
	 */
	public static final int SHOW_NETWORK_ERROR = 2000;
	/**
	 * The screen-state codes step by 1000, and none of them equals any request or result code in
	 * this class.
	 */
	public static final int SHOW_DATA_EMPTY = 3000;
	public static final int SHOW_POST_FAIL = 4000;
	/**
	 * 路径目录关键字
	 */
	public static final String PATH_DIR = "path_dir";

	/**
	 * 缓存路径名
	 */
	public static final String LOCAL_FILE_PATH = "local_test";
	/**
	 * Together with LOCAL_FILE_PATH above, the later *_FILE_PATH names and NEWS_PIC_CACHE_DIR,
	 * these cache directory names all differ, so no two caches share a directory.
	 */
	public static final String PAPER_FILE_PATH = "paper_test";
	public static final String PAPER_IMG_FILE_PATH = "paper_img_test";
	public static final String PAPER_HISTORY_PATH = "paper_history_test";
	public static final String CHANNEL_FILE_PATH = "channel_file_test";
	public static final String TOP_CHANNEL_FILE_PATH = "top_channel";
	public static final String NEWS_FILE_PATH = "news_test";
	public static final String NEWS_SECOND_FILE_PATH = "news_second";
	public static final String PICTURE_FILE_PATH = "picture_test";
	public static final String ASK_FILE_PATH = "ask_test";
	public static final String COMMENT_FILE_PATH = "comment_test";
	public static final String HELP_FILE_PATH = "help_test";
	public static final String VIDEO_FILE_PATH = "video_test";
	public static final String NEWS_DETAIL_FILE_PATH = "news_detail";
	public static final String NEWS_DETAIL_PRAISE_FILE_PATH = "praise_record";
	public static final String NEWS_DETAIL_SUVERY_FILE_PATH = "suvery_record";
	/**
	 * 民生 数据交互类型
	 */
	public static final String GET_BIANMIN_LIST_BY_FILE = "news_bianmin_by_file";
	/**
	 * 政务 数据交互类型
	 */
	public static final String GET_ZHENGWU_LIST_BY_FILE = "news_zhengwu_by_file";

	/**
	 * 我的 数据交互类型
	 */
	public static final String GET_WODE_LIST_BY_FILE = "news_wode_by_file";
	/**
	 * The three section caches follow the same file and web split as the news tags, with the
	 * matching GET_*_BY_WEB tags just below.
	 */
	public static final String BIANMIN_FILE_PATH = "bianmin_test";
	public static final String ZHENGWU_FILE_PATH = "zhengwu_test";
	public static final String WODE_FILE_PATH = "wode_test";
	public static final String GET_BIANMIN_LIST_BY_WEB = "bianmin_list_by_web";
	public static final String GET_ZHENGWU_LIST_BY_WEB = "zhengwu_list_by_web";
	public static final String GET_WODE_LIST_BY_WEB = "wode_list_by_web";

	/**
	 * 政治
	 */
	public static final String POLITICAL_FILE_PATH = "political_test";

	public static final String KEY_WORD = "key_word";

	public static final String ACTIVITY_HOMEPAGE = "Home";

	/** 图文版收听功能缓存*/
	public static final String LISTEN_FILE_PATH = "listen_test";
	public static final String IS_PAPER_LEADING = "leading";
	
	
	/**
	 * 新闻图片缓存目录
	 */
	public static final String NEWS_PIC_CACHE_DIR = "image";
	
}
