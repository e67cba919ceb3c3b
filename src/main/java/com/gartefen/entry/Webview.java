package com.gartefen.entry;

import java.io.Serializable;

/**
 * A web page embedded in a news detail (NewsDetail.web_view), rendered by the detail page: {"title",
 * "url"}. Gson carries it from the reply to the page (NewsDetailActivity.renderHtml).
 */
public class Webview implements Serializable {
	private static final long serialVersionUID = 322890063743223792L;

	private String title = "";
	private String url = "";

}
