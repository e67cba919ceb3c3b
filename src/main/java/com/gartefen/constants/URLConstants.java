/*
 * Holds the server endpoints the app requests, as fixed strings. Most are full http addresses with
 * numbered placeholders such as {0} and {1}, which the caller must replace before sending; a
 * placeholder left in place would go out literally. Many endpoints come in pairs: one under a
 * paper_ipad path and an _SX variant under sxrb_ipad with the same query. In most of these pairs
 * the two strings differ only in that path segment.
 */
package com.gartefen.constants;

public class URLConstants {

	public static final String NEWS_CHANNEL_LIST_URL = "http://203.0.113.10:60/zgParty/sxrb_news/app_push/data/category_android.xml";

	/**
	 * {0} fills the id parameter and {1} the page; num=20 asks for 20 items per page.
	 */
	public static final String NEWS_LIST_URL = "http://203.0.113.10:60/zgParty/sxrb_news/app_push/news_list.php?id={0}&num=20&page={1}&appid=20";
	/**
	 * Same script as NEWS_LIST_URL but fixed to page 1 with 3 items and piconly=1 added, so only
	 * {0} is substituted.
	 */
	public static final String NEWS_TOP_LIST_URL = "http://203.0.113.10:60/zgParty/sxrb_news/app_push/news_list.php?id={0}&num=3&page=1&appid=20&piconly=1";
	public static final String NEWSINFO_DETAIL_URL = "http://203.0.113.10:60/zgParty/sxrb_news/app_push/news.php?id={0}";
	/**
	 * Three placeholders: {0} is the news id, {1} the count per page and {2} the page.
	 */
	public static final String NEWSINFO_COMMENT_URL = "http://203.0.113.10:60/zgParty/sxrb_news/app_push/comment.php?id={0}&num={1}&page={2}";
	/**
	 * Has no placeholders or query string, unlike the comment-list endpoint above it.
	 */
	public static final String NEWSINFO_POST_COMMENT_URL = "http://203.0.113.10:60/zgParty/sxrb_news/app_push/sendcomment.php";

	/**
	 * Unlike the other constants, this is a relative path with no scheme or host.
	 */
	public static final String URL = "/site/ralretra/mobile/";

	/**
	 * Unlike most endpoints here, this path has no zgParty prefix; {0} fills nsid.
	 */
	public static final String NEWS_DETAIL_URL = "http://203.0.113.10:60/paper_ipad/paper.php?act=news_content&type=list&nsid={0}&iswp=0";

	/**
	 * {0} fills d and {1} the page; the _SX line below differs only in the sxrb_ipad path.
	 */
	public static final String CHANNEL_NEWS_PAGENUM_LIST = "http://203.0.113.10:60/zgParty/paper_ipad/paper.php?act=news_list&type=list&d={0}&page={1}&iswp=0";
	public static final String CHANNEL_NEWS_PAGENUM_LIST_SX = "http://203.0.113.10:60/zgParty/sxrb_ipad/paper.php?act=news_list&type=list&d={0}&page={1}&iswp=0";

	/**
	 * Takes no placeholders, so it can be requested as is; the next line is its sxrb_ipad
	 * counterpart.
	 */
	public static final String HISTORY_PAPER = "http://203.0.113.10:60/zgParty/paper_ipad/paper.php?act=list&type=list&iswp=0";
	public static final String HISTORY_PAGER_SX = "http://203.0.113.10:60/zgParty/sxrb_ipad/paper.php?act=list&type=list&iswp=0";

	/**
	 * Four placeholders in order: {0} d, {1} page, {2} w, {3} h; like PDF_SX_URL it has no zgParty
	 * prefix.
	 */
	public static final String PDF_URL = "http://203.0.113.10:60/paper_ipad/paper.php?act=coords_list&appid=3&type=list&d={0}&page={1}&w={2}&h={3}&iswp=0";
	public static final String PDF_SX_URL = "http://203.0.113.10:60/sxrb_ipad/paper.php?act=coords_list&appid=3&type=list&d={0}&page={1}&w={2}&h={3}&iswp=0";

	/**
	 * News List of the top of the channel
	 */
	public static final String TOP_NEWS_URL = "http://203.0.113.10:60/zgParty/paper_ipad/paper.php?act=headpic&type={0}&d={1}&resolution={2}";
	/**
	 * Same three placeholders as TOP_NEWS_URL: {0} type, {1} d, {2} resolution.
	 */
	public static final String TOP_NEWS_SX_URL = "http://203.0.113.10:60/zgParty/sxrb_ipad/paper.php?act=headpic&type={0}&d={1}&resolution={2}";

	/**
	 * Video program list
	 */
	public static final String VIDEO_LIST_URL = "http://203.0.113.10:60/zgParty/paper_ipad/paper.php?act=video_list&appid=3&type=list&d={0}&days=7&iswp=0";

	/**
	 * Video Broadcasting count
	 */
	public static final String VIDEO_COUNT_URL = "http://203.0.113.10:60/zgParty/index/mobile?video_id={0}&user_code={1}&page=video&os=android&browser={2}&video_url={3}";

	/**
	 * Access to the current news
	 */
	public static final String CURRENT_EVENTS_URL = "http://203.0.113.10:60/zgParty/paper_ipad/paper.php?act=news_rec_list&appid=3&type=list&d={0}&iswp=0";
	/**
	 * Names a different host and port from CURRENT_EVENTS_URL and has no zgParty prefix, so the
	 * pair differs by more than the path segment.
	 */
	public static final String CURRENT_EVENTS_SX_URL = "http://203.0.113.20:8080/sxrb_ipad/paper.php?act=news_rec_list&appid=3&type=list&d={0}&iswp=0";

	/**
	 * {0} fills d; the next line is the sxrb_ipad counterpart with the same query.
	 */
	public static final String PAGE_LIST_URL = "http://203.0.113.10:60/zgParty/paper_ipad/paper.php?act=page_list&type=list&d={0}&iswp=0";
	public static final String PAGE_LIST_SX_URL = "http://203.0.113.10:60/zgParty/sxrb_ipad/paper.php?act=page_list&type=list&d={0}&iswp=0";

	/** Comment URL */
	public static final String COMMENT_LIST_URL = "http://203.0.113.10:60/zgParty/paper_ipad/paper.php?act=comment_list&appid=3&nsid={0}&count={1}&isrec={2}";
	/**
	 * {0} nsid, {1} count, {2} isrec, in the same order as COMMENT_LIST_URL.
	 */
	public static final String COMMENT_LIST_SX_URL = "http://203.0.113.10:60/zgParty/sxrb_ipad/paper.php?act=comment_list&appid=3&nsid={0}&count={1}&isrec={2}";

	/**
	 * Details press
	 */
	public static final String NEWS_DETAIL_SX_URL = "http://203.0.113.10:60//sxrb_ipad/paper.php?act=news_content&type=list&nsid={0}&iswp=0";

	/**
	 * The topic of discussion
	 */
	public static final String SUBJECT_SX_URL = "http://203.0.113.10:60/sxrb_ipad/paper.php?act=topic_url&type=list&iswp=0";

	/**
	 * Push Comment
	 */
	public static final String SUBMIT_COMMENT_SX = "http://203.0.113.10:60/zgParty/sxrb_ipad/paper.php?act=post_comment&appid=3";
	/**
	 * No placeholders; SUBMIT_COMMENT_SX above differs only in the sxrb_ipad path.
	 */
	public static final String SUBMIT_COMMENT = "http://203.0.113.10:60/zgParty/paper_ipad/paper.php?act=post_comment&appid=3";

	/**
	 * Push Share Content
	 */
	public static final String SUBMIT_RM_SHARE_CONTENT = "http://203.0.113.10:60/zgParty/phonepublishMB.action?message={0}&userName={1}&password={2}";
	/**
	 * Same three placeholders as SUBMIT_RM_SHARE_CONTENT ({0} message, {1} userName, {2} password)
	 * but targets phonepublishMBpro.action. Values go straight into the query string, so text with
	 * spaces or ampersands must be URL-encoded first.
	 */
	public static final String SUBMIT_RM_SHARE_CON_AND_PIC = "http://203.0.113.10:60/zgParty/phonepublishMBpro.action?message={0}&userName={1}&password={2}";

	/**
	 * Push login
	 */
	public static final String SUBMIT_RM_LOGIN_CONTENT = "http://203.0.113.10:60/zgParty/phonelogin.action?userName={0}&password={1}";

	/**
	 * Version information check for updates
	 */
	public static final String CHECK_UPDATE_URL = "http://203.0.113.10:60/zgParty/xianshi_people_wapnews/rmw_version.php?v=sxrb";

	/*
	 * Feedback Post
	 */
	public static final String FEEDBACK_SX_URL = "http://203.0.113.10:60//sxrb_ipad/paper.php?act=feedback";
	/**
	 * Download the client
	 */
	public static final String DOWNLOAD_URL = "http://203.0.113.10:60/zgParty/zgd1.1.3.apk";
}
