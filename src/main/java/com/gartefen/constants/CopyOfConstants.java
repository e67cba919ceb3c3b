/*
 * Holds a second set of endpoint constants under the same names as Constants_back. Most URLs here
 * are written out in full rather than composed, and the port constants carry no leading colon, so
 * every composed URL inserts ':' itself. The two classes are not interchangeable name for name.
 * PAPER_IMG_URL here takes three placeholders (data, w, h) against one in Constants_back, and
 * fields such as USER_CENTER_URL, ASK_UDID_LIST and the S_PAPER_* entries exist only there. Like
 * the other class, every value is a compile-time constant inlined into its readers.
 */
package com.gartefen.constants;

/**
 * The class holds only static fields. The composed ones depend on constants declared above them,
 * so moving a base such as GOV_PORT below its users breaks compilation.
 */
public class CopyOfConstants {

	/**
	 * Bare port number. GOV_URL_API, GOV_INSTITUTION_COLUMN, COVERPAGE_URL, RECOMMEND_URL,
	 * USER_FEEDBACK_URL and the three test URLs are built as host + ':' + GOV_PORT. The other app
	 * endpoints hard-code ':100' in their literals, so changing this value moves only the composed
	 * ones and splits the endpoints across two ports.
	 */
	public static final String GOV_PORT = "100";
	/**
	 * Also a bare number, joined with ':' after GOV_SERVER. GOV_SUBSCRIBE_LIST and GOV_SUBSCRIBE
	 * are the only fields that use it, giving paths of the form host +
	 * ':89/api/v1/user/subscribe'.
	 */
	public static final String GOV_PORT_SUBSCRIBE = "89";

	// ---------------官方新闻线--------------//
	// 频道列表地址
	public static final String TOP_CHANNEL_URL = "http://app.news.example:100/i/menu/gettaglist.json?menutype={0}&lat={1}&lon={2}";
	// 新闻列表地址
	public static final String NEWS_LIST_URL = "http://app.news.example:100/i/content/getcontentlist.json?tagid={0}&type={1}";
	// 新闻详情地址
	public static final String NEWS_DETAIL_URL = "http://app.news.example:100/i/content/getdetail.json";
	// 频道地址
	public static final String NEWS_SECOND_URL = "http://app.news.example:100/i/content/getlistbytopicid.json?tagid={0}&itemid={1}";
	// 最热评论列表地址
	public static final String HOT_COMMENTS_LIST_URL = "http://app.news.example:100/i/examplecomments/hotcomments.json?itemid=7_11063&uid=15&udid=0&devicemodel=LGE-LG-D729&device_size=720.0x1184.0&sinceid=&devicetype=2&version=39&timestamp=1334";
	// 最新评论列表地址
	public static final String NEW_COMMENTS_LIST_URL = "http://app.news.example:100/i/examplecomments/commentlist.json";
	// 提交评论
	public static final String SUBMIT_COMMENT_URL = "http://app.news.example:100/i/comments/comment.json";
	// 为正文点赞
	public static final String SUBMIT_HELP_URL = "";
	// 提交调查
	public static final String SUBMIT_SUVERY_URL = "";

	// -----------报纸线--------------//
	// 报纸列表地址
	public static final String PAPER_LIST_URL = "http://app.news.example:100/i/paper/getlist.json?tagid={0}&type={1}";
	// 报纸大图地址
	public static final String PAPER_IMG_URL = "http://api.news.example/i/statuses/getlist.json?tagtype=10&data={0}&coords=1&w={1}&h={2}";
	// 报纸历史目录地址
	public static final String PAPER_HISTORY_URL = "http://api.news.example/i/statuses/getprepaper.json?tagtype=10";

	// ----------------------搜索相关--------------------//
	public static final String SYSTEM_SEARCH_URL = "http://app.news.example:100/i/search/search.json?keyword={0}";
	/**
	 * Written as a full literal, so it follows neither GOV_PORT nor GOV_SERVER. The same holds for
	 * the news, comment, paper and search entries above it.
	 */
	public static final String SYSTEM_SEARCH_KEYWORD_URL = "http://app.news.example:100/i/example/keyword.json";

	// ---------------------政务----------------------//
	public static final String GOV_SERVER = "http://app.news.example";

	/**
	 * Ends with a slash, so the entries below append bare file names. With GOV_PORT at '100',
	 * GOV_MY_SUBSCRIBE becomes host + ':100/i/subscribe/getmysubscribe.json'. Unlike in
	 * Constants_back, GOV_GET_INSTITUTION, GOV_GET_ORGANIZATION and GOV_GET_KEY_WORD also build on
	 * this base here.
	 */
	public static final String GOV_URL_API = "http://app.news.example:" + GOV_PORT + "/i/subscribe/";
	// 政务列表页面
	public static final String GOV_MY_SUBSCRIBE = GOV_URL_API + "getmysubscribe.json";
	// 政务机构页面三级机构列表地址
	public static final String GOV_GET_INSTITUTION_BY_ID = GOV_URL_API + "getsublistbyid.json";
	// 政务机构分栏地址
	public static final String GOV_INSTITUTION_COLUMN = GOV_SERVER + ":" + GOV_PORT
			+ "/i/content/getlistbyjigoucolumnid.json?tagid={0}";
	// 政务机构地区页面
	public static final String GOV_GET_AREA = GOV_URL_API + "govlist.json?type=area";
	// 政务机构查找页面二级列表
	public static final String GOV_GET_ORGANIZATION_BY_ID = GOV_URL_API + "govlist.json?parentid=4";
	// 搜索页面
	public static final String GOV_SEARCH_SUBSCRIBE = GOV_URL_API + "search.json";
	// 政务机构分类页面
	public static final String GOV_GET_INSTITUTION = GOV_URL_API + "govlist.json";
	// 政务机构查找页面
	public static final String GOV_GET_ORGANIZATION = GOV_URL_API + "govlist.json";
	// 政务机构订阅页面
	public static final String GOV_GET_KEY_WORD = GOV_URL_API + "subscribekeyword.json";
	// 政务机构订阅用户列表
	public static final String GOV_SUBSCRIBE_LIST = GOV_SERVER + ":" + GOV_PORT_SUBSCRIBE + "/api/v1/user/subscribe/list";
	// 政务机构取消或订阅
	public static final String GOV_SUBSCRIBE = GOV_SERVER + ":" + GOV_PORT_SUBSCRIBE + "/api/v1/user/subscribe";

	// ------------------问政---------------------------//
	// 问政版块首页
	public static final String ASK_DOMAINS = "http://172.30.74.183/appcms/api/ask/{0}?";
	// 问政版块论坛地址
	public static final String ASK_FORUM = "http://172.30.74.183/appcms/api/ask/governments/byParent?parentId={0}&isLocalGov={1}";
	// 版块列表
	public static final String ASK_LIST = "http://172.30.74.183/appcms/api/ask/questions/byGovernment?governmentId={0}&pageNo={1}";
	// 问政详情
	public static final String ASK_DETAIL = "http://172.30.74.183/appcms/api/ask/questions/one?questionId={0}";
	// 通过用户id获取问题列表
	public static final String ASK_USER_LIST = "http://172.30.74.183/appcms/api/ask/questions/byUser?userId={0}&pageNo={1}";
	// 提交问政
	public static final String ASK_POST_QUESTION = "http://172.30.74.183/appcms/api/ask/questions/add";
	// 提交图片问政
	public static final String ASK_POST_PIC_QUESTION = "http://172.30.74.183/appcms/api/ask/questions/addFile";

	// ---------广播Action-------//
	public static final String RECIEVER_ACTION_MUSIC_UPDATE = "com.mp3.update";
	// ----------------详情html_format--------------//
	public static final String COVERPAGE_URL = "http://app.news.example:" + GOV_PORT + "/i/views/coverpages.json";
	// 检测升级
	public static final String CHECK_UPDATE_URL = "http://api.news.example:80/i/views/version.json";
	// 下载更新地址
	public static final String DOWNLOAD_URL = "";
	// 评论拍一拍列表地址
	public static final String RECOMMEND_URL = "http://app.news.example:" + GOV_PORT + "/i/example/apprecommend.json";

	// ------------------------系统反馈---------------------//
	// 用户反馈
	public static final String USER_FEEDBACK_URL = "http://app.news.example:" + GOV_PORT + "/i/example/feedback.json?";

	// ------------------用户----------------------//
	public static final String USER_CENTER = "http://user.news.example/";
	/**
	 * This class has no USER_CENTER_URL, so each account endpoint repeats USER_CENTER + USER_API.
	 * The two trailing slashes give one '/' between the parts, and USER_LOGIN_URL leaves out
	 * USER_API.
	 */
	public static final String USER_API = "api/v1/user/";

	// 登录接口
	public static final String USER_LOGIN_URL = USER_CENTER + "login";
	// 网站账号登录
	public static final String USER_PEOPLE_LOGIN_URL = USER_CENTER + USER_API + "rmw";
	// 微博登录
	public static final String USER_WEIBO_LOGIN_URL = USER_CENTER + USER_API + "login/weibo";
	// QQ登录
	public static final String USER_QQ_LOGIN_URL = USER_CENTER + USER_API + "login/qq";
	// 注册接口
	public static final String USER_REGISTER = USER_CENTER + USER_API + "register";
	// 检测邮箱注册
	public static final String USER_CHECK_EMAIL = USER_CENTER + USER_API + "checkEmail";
	// 获取状态
	public static final String USER_GET_STATUS = USER_CENTER + USER_API + "status";
	// 获取验证码
	public static final String USER_GETCODE = USER_CENTER + USER_API + "getCode";
	// 手机号验证
	public static final String USER_CHECK_PHONE = USER_CENTER + USER_API + "checkPhone";
	// 忘记密码
	public static final String USER_FIND_PASSWORD = USER_CENTER + USER_API + "forgot/email";
	// 重新发送邮件地址
	public static final String USER_REEMAIL = USER_CENTER + USER_API + "reemail";
	// 重新免费手机号
	public static final String USER_REPHONE = USER_CENTER + USER_API + "rephone";
	// 重置密码
	public static final String USER_REPASSWORD = USER_CENTER + USER_API + "repassword";
	// 重新激活邮箱
	public static final String USER_REACTIVE_EMAIL = USER_CENTER + USER_API + "reActiveEmail";
	// 修改用户性别
	public static final String USER_INFO_GENDER = USER_CENTER + USER_API + "update";
	// 修改用户头像
	public static final String USER_INFO_PHOTO = USER_CENTER + USER_API + "photo";
	// 用户协议
	public static final String USER_AGREEMENT = USER_CENTER + USER_API + "agreement";
	// 获取收藏列表
	public static final String GET_USER_COLLECTION = USER_CENTER + USER_API + "favor/list";

	// 更改收藏文章
	public static final String UPDATE_USER_COLLECTION = USER_CENTER + USER_API + "favor";

	// --------------------测试接口----------------------//
	public static final String TEST_URL20 = "http://app.news.example:" + GOV_PORT
			+ "/i/statuses/getdetailtest.json?devicetype=2&itemid=164_216&device_size=1440.0x2560.0";
	/**
	 * Differs from TEST_URL20 only by the added 'type=12' parameter; both take their port from
	 * GOV_PORT.
	 */
	public static final String TEST_URL21 = "http://app.news.example:" + GOV_PORT
			+ "/i/statuses/getdetailtest.json?devicetype=2&type=12&itemid=164_216&device_size=1440.0x2560.0";
	/**
	 * Same path as the other test URLs but with a different itemid. The port again follows
	 * GOV_PORT, whereas the Constants_back test URLs hard-code theirs.
	 */
	public static final String TEST_DETAIL_URL = "http://app.news.example:" + GOV_PORT
			+ "/i/statuses/getdetailtest.json?devicetype=2&itemid=7_10779&device_size=1440.0x2560.0";
}
