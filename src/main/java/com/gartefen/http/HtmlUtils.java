/*
 * Helpers for a WebView page. One fills the "index.html" asset template with video HTML, content,
 * font size and an image flag. Two push font size or image mode into a page that is already
 * loaded, by calling its JavaScript functions. One strips img tags from HTML. One builds the
 * clickable video thumbnail markup.
 */
package com.gartefen.http;

import android.content.Context;
import android.webkit.WebView;

import com.gartefen.utils.StringUtils;

import java.util.regex.Pattern;

public class HtmlUtils {

	public static final int SMALL_TEXT = 16;
	public static final int MIDDLE_TEXT = 19;
	public static final int BIG_TEXT = 26;

	/**
	 * 获得新闻内容模版
	 * 
	 * @param videoContent 视频html
	 * @param content 内容
	 * @param size 字号
	 * @param noImageMode 无图模式
	 * @return {@link String}
	 * */
	public static String getReplaceContent(Context context, String videoContent,
			String content, int size, boolean noImageMode) {
		// The template is read from assets again on every call. Nothing is cached.
		String strResourceContent = StringUtils.readFromAssets(context,
				"index.html");
		// A null part replaces its placeholder with "", so no marker text is left in the page.
		if (videoContent != null) {
			strResourceContent = strResourceContent.replace("{!*VIDEO*!}",
					videoContent);
		} else {
			strResourceContent = strResourceContent.replace("{!*VIDEO*!}", "");
		}
		if (content != null) {
			strResourceContent = strResourceContent.replace("{!*CONTENT*!}",
					content);
		} else {
			strResourceContent = strResourceContent.replace("{!*CONTENT*!}", "");
		}
		strResourceContent = strResourceContent.replace("{!*FontSize*!}",
				size + "");
		// The flag is inverted here. noImageMode=true writes "false" into {!*IMAGEMODE*!}, and
		// false writes "true".
		return strResourceContent.replace("{!*IMAGEMODE*!}", !noImageMode + "");
	}
	
	
	
	
	/**
	 * 处理网页中的img
	 * 
	 * @param content
	 * @return
	 */
	public static String getPartternConten(Context context, String content) {
		// Group 1 matches "<img", any attributes and "src=" with its opening quote. Group 2
		// matches the URL. The rest lazily runs up to the next '>'. replaceAll("") drops the whole
		// tag, so "<p><img src='a.jpg' alt=x></p>" becomes "<p></p>".
		String parten = "(<img\\s*[^>]*?src\\s*=\\s*['\"])([^\"']+)[\"']\\s*.*?>";
		Pattern pattern = Pattern.compile(parten);
		 String data = pattern.matcher(content).replaceAll("");
		return data;
	}

	public static void setTextSize(WebView mWebView, int textSize) {
		// The page must define setFontSize. A size of 19 loads "javascript:setFontSize(19)".
		mWebView.loadUrl("javascript:setFontSize(" + textSize + ")");
	}
	public static void setImgMode(WebView mWebView, boolean hasImg) {
		mWebView.loadUrl("javascript:setImg(" + hasImg + ")");
	}
	
	public static String getVideoHtml(String url){
	    // The url goes inside a single-quoted src without escaping. The onclick needs a JavaScript
	    // object named "video" with a playVideo method on window.
	    String string = "<div id='videobox'><a href='#' onclick='window.video.playVideo()'><img class='ivideo' src='"+url+"'><span></span></a></div>";
		return string;
	}
}
