/*
 * Holds the app's HTTP endpoint addresses as string constants. Each is built by joining a base
 * host, a port constant that already carries its leading colon, and a path prefix, then appending
 * the endpoint path. Many entries keep numbered placeholders such as {0} and {1} in the string;
 * filling them happens outside this class. Every value is a compile-time constant, so Java copies
 * it into each class that reads it, and a change here reaches callers only after they are
 * recompiled.
 */
package com.gartefen.constants;

/**
 * The class has no instances or methods. Later fields are defined from earlier ones, and Java
 * rejects a forward reference by simple name in an initializer, so each base must stay declared
 * above the fields that use it.
 */
public class Constants_back {

	/**
	 * Includes the leading colon, so it is appended straight after a host with no separator. With
	 * SERVER_URL it yields host + ':81', and SERVER_URL_API then adds '/i'.
	 */
	public static final String API_PORT = ":81";
	 /**
	  * Has the same value as API_PORT and is combined with GOV_SERVER, which has the same host as
	  * SERVER_URL. So the government endpoints built from GOV_URL_API resolve to the same host and
	  * port as the SERVER_URL_API ones.
	  */
	 public static final String GOV_PORT = ":81";
	/**
	 * Carries no leading colon, unlike API_PORT, GOV_PORT and ASK_PORT, so it cannot be appended
	 * to a host the same way they are.
	 */
	public static final String GOV_PORT_SUBSCRIBE = "89";

	 /**
	  * Port for the question board endpoints. Only SERVER_URL_ASK is built from it, and every
	  * ASK_* entry extends that base.
	  */
	 public static final String ASK_PORT = ":83";

	/**
	 * Scheme and host with no port and no trailing slash, so a port constant must follow it before
	 * any path is added.
	 */
	public static final String SERVER_URL = "http://api.news.example";

	/**
	 * Base for most content endpoints. It ends without a slash, so every path appended to it
	 * starts with '/', e.g. '/content/getdetail.json' for NEWS_DETAIL_URL. PAPER_IMG_URL and
	 * PAPER_HISTORY_URL spell out the same SERVER_URL + API_PORT + '/i' prefix instead of using
	 * this field, so changing '/i' here would not move them.
	 */
	public static final String SERVER_URL_API = SERVER_URL + API_PORT + "/i";

	/**
	 * Ends without a slash, like SERVER_URL_API. ASK_DOMAINS appends '/{0}?', so its first
	 * placeholder becomes a path segment, while the other ASK_* entries put their placeholders in
	 * the query string.
	 */
	public static final String SERVER_URL_ASK = SERVER_URL + ASK_PORT + "/appcms/api/ask";

	/**
	 * A separate, fully literal base with its own host and port, not derived from SERVER_URL or
	 * API_PORT. Only the S_PAPER_* entries use it, and they mirror PAPER_LIST_URL, PAPER_IMG_URL
	 * and PAPER_HISTORY_URL with the same paths and parameters.
	 */
	public static final String S_SERVER_URL_API = "http://app.news.example:201/i";

	// ---------------官方新闻线--------------//
	// 频道列表地址
	public static final String TOP_CHANNEL_URL = SERVER_URL_API + "/menu/gettaglist.json?menutype={0}&lat={1}&lon={2}";
	// 新闻列表地址
	public static final String NEWS_LIST_URL = SERVER_URL_API + "/content/getcontentlist.json?tagid={0}&type={1}";
	// 新闻详情地址
	public static final String NEWS_DETAIL_URL = SERVER_URL_API + "/content/getdetail.json";
	// 频道地址
	public static final String NEWS_SECOND_URL = SERVER_URL_API + "/content/getlistbytopicid.json?tagid={0}&itemid={1}";
	// 最热评论列表地址
	public static final String HOT_COMMENTS_LIST_URL = SERVER_URL_API + "/comments/hotcomments.json";
	// 最新评论列表地址
	public static final String NEW_COMMENTS_LIST_URL = SERVER_URL_API + "/comments/commentlist.json";
	// 提交评论
	public static final String SUBMIT_COMMENT_URL = SERVER_URL_API + "/comments/comment.json";
	// 为评论点赞
	public static final String SOME_PRAISE_URL = SERVER_URL_API + "/comments/support.json";
	// 为正文点赞
	public static final String SUBMIT_HELP_URL = SERVER_URL_API + "/content/supportbang.json";
	// 提交调查
	public static final String SUBMIT_SUVERY_URL = SERVER_URL_API + "/comments/answer.json";

	// -----------报纸线--------------//
	// 报纸列表地址
	public static final String PAPER_LIST_URL = SERVER_URL_API + "/paper/getlist.json?tagid={0}&type={1}";
	// 报纸大图地址
	public static final String PAPER_IMG_URL = SERVER_URL + API_PORT + "/i/statuses/getlist.json?tagtype=10&data={0}&coords=1";
	// 报纸历史目录地址
	public static final String PAPER_HISTORY_URL = SERVER_URL + API_PORT + "/i/statuses/getprepaper.json?tagtype=10";

	// 报纸列表地址（201端口）
	public static final String S_PAPER_LIST_URL = S_SERVER_URL_API + "/paper/getlist.json?tagid={0}&type={1}";
	// 报纸大图地址（201端口）
	public static final String S_PAPER_IMG_URL = S_SERVER_URL_API + "/statuses/getlist.json?tagtype=10&data={0}&coords=1";
	// 报纸历史目录地址（201端口）
	public static final String S_PAPER_HISTORY_URL = S_SERVER_URL_API + "/statuses/getprepaper.json?tagtype=10";

	// ----------------------搜索相关--------------------//
	public static final String SYSTEM_SEARCH_URL = SERVER_URL_API + "/search/search.json?keyword={0}";
	/**
	 * Carries no placeholder or query string, unlike SYSTEM_SEARCH_URL above, whose {0} sits
	 * directly after 'keyword=' in the query.
	 */
	public static final String SYSTEM_SEARCH_KEYWORD_URL = SERVER_URL_API + "/search/keyword.json";

	// ---------------陕西线-------------------------//

	// 政府机关页面
	public static final String SHANXI_GOV_INSTITUTION = "http://172.30.74.183:8080/appcms/api/menu?type=2";
	// 便民服务页面
	public static final String SHANXI_BIANMINFUWU = "http://172.30.74.183:8080/appcms/api/menu?type=3";
	// 新闻爆料上传图片
	public static final String SHANXI_XWBL_SHANGCHUANTUPIAN = "http://172.30.74.183:8080/appcms/api/uploadfile";
	// 新闻爆料提交信息及图片文件名
	public static final String SHANXI_XWBL_TIJIAOXINXI = "http://172.30.74.183:8080/appcms/api/provide/add";

	// ---------------------政务----------------------//

	public static final String GOV_SERVER = "http://api.news.example";

	/**
	 * Ends with a slash, so the entries after it append bare names like 'getmysubscribe.json'.
	 * GOV_SERVER and GOV_PORT equal SERVER_URL and API_PORT, so GOV_URL_API + 'govlist.json' gives
	 * the same string as GOV_GET_INSTITUTION and GOV_GET_ORGANIZATION, which are built as
	 * SERVER_URL_API + '/subscribe/govlist.json'.
	 */
	public static final String GOV_URL_API = GOV_SERVER + GOV_PORT + "/i/subscribe/";
	// 政务列表页面
	public static final String GOV_MY_SUBSCRIBE = GOV_URL_API + "getmysubscribe.json";
	// 政务机构页面三级机构列表地址
	public static final String GOV_GET_INSTITUTION_BY_ID = GOV_URL_API + "getsublistbyid.json";
	// 政务机构分栏地址
	public static final String GOV_INSTITUTION_COLUMN = GOV_SERVER + GOV_PORT + "/i/content/getlistbyjigoucolumnid.json?tagid={0}";
	// 政务机构地区页面
	public static final String GOV_GET_AREA = GOV_URL_API + "govlist.json?type=area";
	// 政务机构查找页面二级列表
	public static final String GOV_GET_ORGANIZATION_BY_ID = GOV_URL_API + "govlist.json?parentid=4";
	// 搜索页面
	public static final String GOV_SEARCH_SUBSCRIBE = GOV_URL_API + "search.json";
	// 政务机构分类页面
	public static final String GOV_GET_INSTITUTION = SERVER_URL_API + "/subscribe/govlist.json";
	// 政务机构查找页面
	public static final String GOV_GET_ORGANIZATION = SERVER_URL_API + "/subscribe/govlist.json";
	// 政务机构订阅页面
	public static final String GOV_GET_KEY_WORD = SERVER_URL_API + "/subscribe/subscribekeyword.json";
	// 政务机构订阅用户列表
	public static final String GOV_SUBSCRIBE_LIST = "http://user.news.example/api/v1/user/subscribe/list";
	// 政务机构取消或订阅
	public static final String GOV_SUBSCRIBE = "http://user.news.example/api/v1/user/subscribe";
	// 诊务机构订阅量统计
	public static final String GOV_SUBSCRIBE_STATISTICS = "http://gov.news.example/api/v1/gov/subscribe";

	// ------------------问政---------------------------//
	// 问政版块首页
	public static final String ASK_DOMAINS = SERVER_URL_ASK + "/{0}?";
	// 问政版块论坛地址
	public static final String ASK_FORUM = SERVER_URL_ASK + "/governments/byParent?parentId={0}&isLocalGov={1}";
	// 版块列表
	public static final String ASK_LIST = SERVER_URL_ASK + "/questions/byGovernment?governmentId={0}&pageNo={1}";
	// 问政详情
	public static final String ASK_DETAIL = SERVER_URL_ASK + "/questions/one?questionId={0}";
	// 通过用户id获取问题列表
	public static final String ASK_USER_LIST = SERVER_URL_ASK + "/questions/byUser?userId={0}&pageNo={1}";
	// 通过终端ID号获取问题列表地址
	public static final String ASK_UDID_LIST = SERVER_URL_ASK + "/questions/byUdid?udid={0}&pageNo={1}";
	// 提交问政
	public static final String ASK_POST_QUESTION = SERVER_URL_ASK + "/questions/add";
	// 提交图片问政
	public static final String ASK_POST_PIC_QUESTION = SERVER_URL_ASK + "/questions/addFile";

	// ---------广播Action-------//
	public static final String RECIEVER_ACTION_MUSIC_UPDATE = "com.mp3.update";
	// ----------------详情html_format--------------//
	public static final String COVERPAGE_URL = SERVER_URL_API + "/views/coverpages.json";
	// 检测升级
	public static final String CHECK_UPDATE_URL = SERVER_URL_API + "/views/version.json";
	// 下载更新地址
	public static final String DOWNLOAD_URL = "";
	// 评论拍一拍列表地址
	public static final String RECOMMEND_URL = SERVER_URL_API + "/menu/apprecommend.json";

	// ------------------------系统反馈---------------------//
	// 用户反馈
	public static final String USER_FEEDBACK_URL = SERVER_URL_API + "/views/feedback.json?";

	// ------------------用户----------------------//
	public static final String USER_CENTER = "http://user.news.example/";
	/**
	 * Relative path with no leading slash but a trailing one. It matches USER_CENTER's trailing
	 * slash, so the joined URL has exactly one '/' between the parts.
	 */
	public static final String USER_API = "api/v1/user/";
	/**
	 * Prefix for most account endpoints. USER_LOGIN_URL is built from USER_CENTER instead, so its
	 * path lacks the 'api/v1/user/' segment that the other login and account URLs carry.
	 */
	public static final String USER_CENTER_URL = USER_CENTER + USER_API;

	// 登录接口
	public static final String USER_LOGIN_URL = USER_CENTER + "login";
	// 网站账号登录
	public static final String USER_PEOPLE_LOGIN_URL = USER_CENTER_URL + "rmw";
	// 微博登录
	public static final String USER_WEIBO_LOGIN_URL = USER_CENTER_URL + "login/weibo";
	// QQ登录
	public static final String USER_QQ_LOGIN_URL = USER_CENTER_URL + "login/qq";
	// 注册接口
	public static final String USER_REGISTER = USER_CENTER_URL + "register";
	// 检测邮箱注册
	public static final String USER_CHECK_EMAIL = USER_CENTER_URL + "checkEmail";
	// 获取状态
	public static final String USER_GET_STATUS = USER_CENTER_URL + "status";
	// 获取验证码
	public static final String USER_GETCODE = USER_CENTER_URL + "getCode";
	// 手机号验证
	public static final String USER_CHECK_PHONE = USER_CENTER_URL + "checkPhone";
	// 忘记密码
	public static final String USER_FIND_PASSWORD = USER_CENTER_URL + "forgot/email";
	// 重新发送邮件地址
	public static final String USER_REEMAIL = USER_CENTER_URL + "reemail";
	// 重新免费手机号
	public static final String USER_REPHONE = USER_CENTER_URL + "rephone";
	// 重置密码
	public static final String USER_REPASSWORD = USER_CENTER_URL + "repassword";
	// 重新激活邮箱
	public static final String USER_REACTIVE_EMAIL = USER_CENTER_URL + "reActiveEmail";
	// 修改用户性别
	public static final String USER_INFO_GENDER = USER_CENTER_URL + "update";
	// 修改用户头像
	public static final String USER_INFO_PHOTO = USER_CENTER_URL + "photo";
	// 忘记密码（手机找回）
	public static final String USER_FIND_PASSWORD_PHONE = USER_CENTER_URL + "forgot/phone";
	// 用户协议
	public static final String USER_AGREEMENT = USER_CENTER_URL + "agreement";
	// 获取收藏列表
	public static final String GET_USER_COLLECTION = USER_CENTER_URL + "favor/list";

	// 更改收藏文章
	public static final String UPDATE_USER_COLLECTION = USER_CENTER_URL + "favor";

	// --------------------测试接口----------------------//
	public static final String TEST_URL21 = "http://app.news.example:100/i/statuses/getdetailtest.json?devicetype=2&type=12&itemid=164_216&device_size=1440.0x2560.0";
	/**
	 * The test URLs are complete literals with fixed query values and their own host and port, so
	 * editing the base constants above leaves them unchanged.
	 */
	public static final String TEST_DETAIL_URL = "http://app.news.example:100/i/statuses/getdetailtest.json?devicetype=2&itemid=7_10779&device_size=1440.0x2560.0";

}
