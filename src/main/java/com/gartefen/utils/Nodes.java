/*
 * Shared constants for the app: endpoint URLs, upper-case key strings that name fields in network
 * responses and list items, lower-case channel keys, integer message codes and success or failure
 * strings for load outcomes, and a brightness range. Most fields are public static but not final,
 * so any class can reassign them at runtime and every reader then sees the new value; only the int
 * codes, the channel keys and WAP_URL are final.
 */
package com.gartefen.utils;

public class Nodes{
	public static String WEIBO_LIST_URL_NEW = "http://api.weibo.com/2/statuses/user_timeline.json";
	// 微博登录
	public static String Weibo_PEOPLE_LOAD_URL = "http://t.news-portal.example/phonelogin.action";
	// 微博发表
	public static String Weibo_PEOPLE_SEND_URL = "http://t.news-portal.example/phonepublishMB.action";
	/**
	 * CONNECT_FAIL, LOAD_SUCCESS and LOAD_FAIL are consecutive codes (0x25, 0x23, 0x24), so a new
	 * code needs a value outside 0x23 to 0x25 to stay distinguishable.
	 */
	public static final int CONNECT_FAIL = 0x25;
	public static String OPTION_CONNECT_FAIL = "connect_fail";
	public static String PDFPAGE_LIST_URL = "http://mobile.app.news-portal.example:81/paper_ipad/paper.php";
	public static String NEWSID = "NSID";
	public static String TITLE = "TITLE";
	public static String ABSTRACT = "ABSTRACT";
	public static String PICURL = ("PICURL");
	public static String NEWSDATE = "NSDATE";
	public static String PERIODNUM = "PERIODNUM";
	public static String PAGENUM = "PAGENUM";
	public static String PAGENANME = "PAGENAME";
	public static String THUMBAIL_PIC = "THUMBAIL_PIC";
	public static String COMMENTCOUNT = "COMMENTCOUNT";
	public static String ROWNUMBER = "ROWNUMBER";
	public static String COMPOSING = "COMPOSING";
	public static String VIDEOURL = ("VIDEOURL");
	public static String VIDEOTHUMBAIL = ("VIDEOTHUMBAIL");
	/**
	 * Each numbered video URL key pairs with the thumbnail key carrying the same suffix, from 1 up
	 * to 5.
	 */
	public static String VIDEOURL1 = ("VIDEOURL1");
	public static String VIDEOTHUMBAIL1 = ("VIDEOTHUMBAIL1");
	public static String VIDEOURL2 = ("VIDEOURL2");
	public static String VIDEOTHUMBAIL2 = ("VIDEOTHUMBAIL2");
	public static String VIDEOURL3 = ("VIDEOURL3");
	public static String VIDEOTHUMBAIL3 = ("VIDEOTHUMBAIL3");
	public static String VIDEOURL4 = ("VIDEOURL4");
	public static String VIDEOTHUMBAIL4 = ("VIDEOTHUMBAIL4");
	public static String VIDEOURL5 = ("VIDEOURL5");
	public static String VIDEOTHUMBAIL5 = ("VIDEOTHUMBAIL5");
	// 网络请求返回节点
	public static String ITEM = "ITEM";
	public static String CHANNELNAME = "CHANNELNAME";
	/**
	 * Holds the same string as ABSTRACT, so both constants address one field.
	 */
	public static String NEWSABSTRACT = "ABSTRACT";
	public static String INTROTITLE = "INTROTITLE";
	public static String SUBTITLE = "SUBTITLE";
	public static String AUTHOR = "AUTHOR";
	public static String CONTENT = "CONTENT";
	/**
	 * Same string as NEWSDATE, so either constant reads the same field.
	 */
	public static String NSDATE = "NSDATE";
	public static String SOURCE = "SOURCE";
	public static String WEBURL = "WEBURL";
	public static String SHAREURL = "SHAREURL";
	public static String PUBLISH = "PUBLISH";
	public static String PICCOUNT = "PICCOUNT";
	public static String PICNAME = "PICNAME";
	public static String PICTXT = "PICTXT";
	public static String ALLOWREPLY = "ALLOWREPLY";

	public static String DATE = "DATE";// 时间
	public static String WEEK = "WEEK";// 星期
	public static String COVERIMAGEURL = "COVERIMAGEURL";// 封面图片
	public static String READFLAG = "READFLAG";// 阅读标记
	// app列表
	public static String APPID = "APPID";
	public static String APPNAME = "APPNAME";
	public static String APPORDER = "APPORDER";
	public static String APPDESCRIPTION = "APPDESCRIPTION";
	public static String APPLINK = "APPLINK";
	public static String APPICON = "APPICON";

	public static String READINGURL = "READINGURL";
	public static String ATTR_PACKAGE_STATS = "PackageStats";
	/**
	 * Unlike the response keys above, these channel keys are final and lower-case.
	 */
	public static final String CHANNELID = "channel_id";
	public static final String CHANNELEN = "channel_en";
	public static final String CHANNELURL = "channel_url";
	public static final String CHANNELPIC = "channel_pic";
	public static final String WAP_URL = "http://www.baidu.com";
	public static String OPTION__FAIL = "fail";
	public static String OPTION_SUCCESS = "success";
	public static final int LOAD_SUCCESS = 0x23;
	public static final int LOAD_FAIL = 0x24;
	// 亮度范围
	public static int MaxBrightness = 255;
	public static int MinBrightness = 30;
}
