/*
 * Collects the server addresses the client calls, plus url(), which swaps a recognised host prefix
 * for the one given in the server.url system property. Most addresses are built by joining a base
 * constant to a path, and many carry numbered {n} slots that are filled in order before a request.
 * Every field is a compile-time constant and is inlined into callers, so no field sees the
 * override by itself. Only an address that a caller passes through url() at call time is
 * redirected.
 */
package com.gartefen.constants;

public class Constants {
    /**
     * Points an address of the app's own server or of the microblog API at the server that the system
     * property server.url names (for example http://127.0.0.1:8080); keeps it as given when that is unset.
     */
    public static String url(String url) {
        // The property is read on every call, so setting it after the class has loaded still
        // affects later calls.
        String server = System.getProperty("server.url");
        // Either null ends the method early: a null address comes back as null, and an unset
        // property leaves every address as it is.
        if (server == null || url == null)
            return url;
        return url.replaceFirst("^https?://(203\\.0\\.113\\.\\d+|[\\w.-]*news(-portal)?\\.example|172\\.30\\.[\\d.]+|api\\.weibo\\.com|open\\.weibo\\.cn)(:\\d+)?", server);
    }

    public final static String  RECIEVER_ACTION_MUSIC_UPDATE = "com.mp3.update";
	public final static String COVERPAGE_URL = "http://203.0.113.5:60/i/views/coverpages.json";

	public static final String TEST_URL21 = "http://203.0.113.5:60/i/statuses/getdetailtest.json?devicetype=2&type=12&itemid=164_216&device_size=1440.0x2560.0";
	/**
	 * Holds a host with no port. SERVER_RMRB_URL_API and SERVER_URL_API each append a port
	 * constant to it, unlike SERVER_URL, which already includes a port.
	 */
	public final static String  SERVER_RMRB_URL = "http://203.0.113.5";
	public final static String  SERVER_PIC_API=  "http://203.0.113.5:60";
	
	 public final static String DOWNLOAD_URL="";

	 //用户中心地址
	 public static final String USER_CENTER = "http://203.0.113.5:60/";
	 /**
	  * Joined as USER_CENTER + USER_API + endpoint. USER_CENTER ends with /, and USER_API has no
	  * leading / but ends with one, so each user endpoint gets exactly one separator between its
	  * parts.
	  */
	 public static final String USER_API = "api/v1/user/";
	 //用户中心登录URL
	 public static final String USER_LOGIN_URL = USER_CENTER + "login";
	
	 //用户中心URL
		public static final String GET_USER_COLLECTION = USER_CENTER + USER_API + "favor/list";
		public static final String UPDATE_USER_COLLECTION = USER_CENTER + USER_API + "favor";
		public static final String USER_INFO_GENDER = USER_CENTER + USER_API + "update";
		public static final String USER_INFO_PHOTO = USER_CENTER + USER_API + "photo";
		public static final String USER_REGISTER = USER_CENTER + USER_API + "register";
		public static final String USER_REEMAIL = USER_CENTER + USER_API + "reemail";
		public static final String USER_FIND_PASSWORD = USER_CENTER + USER_API + "forgot/email";
		public static final String USER_FIND_PASSWORD_PHONE = USER_CENTER + USER_API + "forgot/phone";
		public static final String USER_AGREEMENT = USER_CENTER + USER_API + "agreement";
		public static final String USER_REACTIVE_EMAIL = USER_CENTER + USER_API + "reActiveEmail";
		public static final String USER_CHECK_EMAIL = USER_CENTER + USER_API + "checkEmail";
		public static final String USER_REPASSWORD = USER_CENTER + USER_API + "repassword";
		public static final String USER_GETCODE = USER_CENTER + USER_API + "getCode";
		public static final String USER_REPHONE = USER_CENTER + USER_API + "rephone";
		public static final String USER_CHECK_PHONE = USER_CENTER + USER_API + "checkPhone";
		public static final String USER_GET_STATUS = USER_CENTER + USER_API + "status";
	    public static final String	USER_PEOPLE_LOGIN_URL = USER_CENTER + USER_API + "rmw";
	    public static final String USER_QQ_LOGIN_URL = USER_CENTER + USER_API + "login/qq";
	    public static final String USER_WEIBO_LOGIN_URL = USER_CENTER + USER_API + "login/weibo";
	    /**
	     * The bare user API base, ending with /, for endpoints that callers build themselves.
	     */
	    public static final String USER_CENTER_URL = USER_CENTER + USER_API;
	    
	    
	//主服务器
    public static final String SERVER_URL = "http://203.0.113.5:60";
    //政务服务端口号
    public static final String GOV_PORT = ":60";
    
    //咨询服务器
    public static final String ASK_PORT = ":60";
    /**
     * SERVER_URL_ASK is derived from SERVER_URL, but the ask endpoints below spell out the host
     * themselves, so changing SERVER_URL alone does not move them.
     */
    public static final String SERVER_URL_ASK = SERVER_URL + "/appcms/api/ask";
    public static final String ASK_POST_QUESTION = "http://203.0.113.5:60/appcms/api/ask/questions/add";
    public static final String ASK_POST_PIC_QUESTION = "http://203.0.113.5:60/appcms/api/ask/questions/addFile";
    /**
     * The {0} and {1} slots are filled in order before a request; here they take the parent id and
     * the local-government flag.
     */
    public static final String ASK_FORUM = "http://203.0.113.5:60/appcms/api/ask/governments/byParent?parentId={0}&isLocalGov={1}";
    /**
     * Ends with ?, so callers append query pairs directly after it, while {0} fills a path
     * segment.
     */
    public static final String ASK_DOMAINS = "http://203.0.113.5:60/appcms/api/ask/{0}?";
    public static final String ASK_LIST = "http://203.0.113.5:60/appcms/api/ask/questions/byGovernment?governmentId={0}&pageNo={1}";
    public static final String ASK_USER_LIST = "http://203.0.113.5:60/appcms/api/ask/questions/byUser?userId={0}&pageNo={1}";
    public static final String ASK_UDID_LIST = "http://203.0.113.5:60/appcms/api/ask/questions/byUdid?udid={0}&pageNo={1}";
    public static final String ASK_DETAIL = "http://203.0.113.5:60/appcms/api/ask/questions/one?questionId={0}";
    
    //政务相关Api
    public static final String API_RMRB_PORT = ":60";
    /**
     * Built as host + GOV_PORT + /i, so changing GOV_PORT moves this base; API_RMRB_PORT plays no
     * part in it.
     */
    public static final String SERVER_RMRB_URL_API = SERVER_RMRB_URL + GOV_PORT + "/i";
    /**
     * Ends with /, so the subscribe endpoints below append bare file names to it.
     */
    public static final String GOV_URL_API = SERVER_URL + "/i/subscribe/";
    //根据id，获取政务下面所有栏目接口地址
    public static final String GOV_GET_INSTITUTION_BY_ID = GOV_URL_API + "getsublistbyid.json";
    public static final String GOV_GET_INSTITUTION = GOV_URL_API + "govlist.json";
    /**
     * GOV_GET_AREA and GOV_GET_ORGANIZATION_BY_ID add a query to the same govlist.json endpoint
     * that GOV_GET_INSTITUTION and GOV_GET_ORGANIZATION use with no query.
     */
    public static final String GOV_GET_AREA = GOV_URL_API + "govlist.json?type=area";
    public static final String GOV_GET_ORGANIZATION_BY_ID = GOV_URL_API + "govlist.json?parentid=4";
    public static final String GOV_GET_KEY_WORD = GOV_URL_API + "subscribekeyword.json";
   
    
    //新的政务api
    public static final String GOV_SERVER = "http://203.0.113.5:60";
    //订阅统计
    public static final String GOV_SUBSCRIBE_STATISTICS = GOV_SERVER + "/api/v1/gov/subscribe";
    //我的订阅列表
    public static final String GOV_SUBSCRIBE_LIST = GOV_SERVER + "/api/v1/user/subscribe/list";
    /**
     * 执行取消订阅
     * */
    public static final String GOV_SUBSCRIBE = GOV_SERVER + "/api/v1/user/subscribe";
    
    public static final String GOV_PORT_SUBSCRIBE="89";
    /**
     * 获取机构下面所有栏目的接口地址
     * */
    public static final String GOV_INSTITUTION_COLUMN = SERVER_URL + "/i/content/getlistbyjigoucolumnid.json?tagid={0}";
    /**
     * 获取我的定阅下的机构信息
     * */
    public static final String GOV_MY_SUBSCRIBE = GOV_URL_API + "getmysubscribe.json";
    /**
     * 搜索政府
     * */
    public static final String GOV_SEARCH_SUBSCRIBE = GOV_URL_API + "search.json";
    
    /**
     * Spells out the host instead of deriving it from SERVER_URL; the S_PAPER_* addresses below
     * are built on it.
     */
    public static final String S_SERVER_URL_API = "http://203.0.113.5:60" + "/i";
    
    public static final String GOV_GET_ORGANIZATION  = GOV_URL_API + "govlist.json";
    
    //头条相关Api
    public static final String API_PORT = ":60";
    /**
     * Built from SERVER_RMRB_URL and API_PORT, so it changes with either one. The hot-comment,
     * recommend, comment-list, praise, comment-submit, help and survey endpoints are built on it.
     */
    public static final String SERVER_URL_API = SERVER_RMRB_URL + API_PORT + "/i";
	// 热评列表接口
	public static final String HOT_COMMENTS_LIST_URL = SERVER_URL_API + "/comments/hotcomments.json";
	//顶部频道接口
    public static final String TOP_CHANNEL_URL = SERVER_URL + "/zgParty/site/ralretra/mobile/channels.html?menutype={0}&lat={1}&lon={2}";
    //首页推荐接口
    public static final String TEST_DETAIL_URL = SERVER_URL_API + "/statuses/getdetailtest.json?devicetype=2&itemid=7_10779&device_size=1440.0x2560.0";
    /**
     * Unlike the channel and news-list addresses around it, RECOMMEND_URL has no {n} slots to
     * fill.
     */
    public static final String RECOMMEND_URL = SERVER_URL_API + "/menu/apprecommend.json";
	// 新闻评论列表接口
	public static final String NEW_COMMENTS_LIST_URL = SERVER_URL_API + "/comments/commentlist.json";
	//头条新闻列表
	public static final String NEWS_LIST_URL = SERVER_URL + "/zgParty/site/ralretra/mobile/{0}/index.html?type={1}";
	//头条新闻列表更多
	public static final String NEWS_MORE_LIST_URL = SERVER_URL + "/zgParty/site/ralretra/mobile/{0}/index_{1}.html?type={2}";
	//新闻详情
	public static final String NEWS_DETAIL_URL = SERVER_URL + "/zgParty";
	//点赞
    public static final String SOME_PRAISE_URL = SERVER_URL_API + "/comments/support.json";
    //提交评论
    public static final String SUBMIT_COMMENT_URL = SERVER_URL_API + "/comments/comment.json";
    //新闻详情
    public static final String RM_NEWS_DETAIL_URL = SERVER_RMRB_URL_API + "/content/getdetail.json";
	//软件更新检测
	public static final String CHECK_UPDATE_URL = SERVER_URL + "/zgParty/v/getVersionJson.do";
	//二级频道
	public static final String NEWS_SECOND_URL = SERVER_URL + "/i/content/getlistbytopicid.json?tagid={0}&itemid={1}";
	//频道搜索
	public static final String SYSTEM_SEARCH_KEYWORD_URL = SERVER_URL + "/i/search/keyword.json";
	//频道搜索及运营搜索
	public static final String SYSTEM_SEARCH_URL = SERVER_URL + "/zgParty/i/infoSearch.do?searchKey={0}";
    //报纸相关Api
    public static final String PAPER_LIST_URL = SERVER_URL + "/i/paper/getlist.json?tagid={0}&type={1}";
    /**
     * In PAPER_LIST_URL, {0} and {1} take the tag id and the type; here {0} takes the data
     * parameter, and tagtype=10 is fixed in the query.
     */
    public static final String PAPER_IMG_URL = SERVER_URL + "/i/statuses/getlist.json?tagtype=10&data={0}&coords=1";
    public static final String PAPER_HISTORY_URL = SERVER_URL + "/i/statuses/getprepaper.json?tagtype=10";
    //用户反馈
    public static final String USER_FEEDBACK_URL = SERVER_URL +"/i/views/feedback.json?";
    //频道+运营定制
    public static final String S_PAPER_LIST_URL = S_SERVER_URL_API + "/paper/getlist.json?tagid={0}&type={1}";
    /**
     * The S_ variants keep the same paths and queries as the paper addresses above but are based
     * on S_SERVER_URL_API.
     */
    public static final String S_PAPER_IMG_URL = S_SERVER_URL_API + "/statuses/getlist.json?tagtype=10&data={0}&coords=1";
    public static final String S_PAPER_HISTORY_URL = S_SERVER_URL_API + "/statuses/getprepaper.json?tagtype=10";
    //提交心得体会
    public static final String SUBMIT_HELP_URL = SERVER_URL_API + "/content/supportbang.json";
    //提交调查
    public static final String SUBMIT_SUVERY_URL = SERVER_URL_API + "/comments/answer.json";

	/**
	 * 获取商会部门列表
	 */
	public static final String SHANXI_GOV_INSTITUTION= "http://203.0.113.5:60/appcms/api/menu?type=2";
	/**
	 * 获取便民部门列表
	 */
	public static final String SHANXI_BIANMINFUWU = "http://203.0.113.5:60/appcms/api/menu?type=3";
	/**
	 * 根据用户id获取我的提问
	 */
	public static final String SHANXI_WODE_BY_USERID = "http://203.0.113.5:60/appcms/api/ask/questions/byUser";
	/**
	 * 根据uuid获取我的提问
	 */
	public static final String SHANXI_WODE_BY_UUID = "http://203.0.113.5:60/appcms/api/ask/questions/byUdid";
	/**
	 * 根据Id获取提问详情
	 */
	public static final String SHANXI_WODE_DETAIL_BY_ID = "http://203.0.113.5:60/appcms/api/ask/questions/one";
	/**
	 * 上传信息-上传图片
	 */
	public static final String SHANXI_XWBL_SHANGCHUANTUPIAN = "http://203.0.113.5:60/appcms/api/uploadfile";
	/**
	 * 上传信息-提交信息
	 */
	public static final String SHANXI_XWBL_TIJIAOXINXI = "http://203.0.113.5:60/appcms/api/provide/add";
}
