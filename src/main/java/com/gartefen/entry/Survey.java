package com.gartefen.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A survey question of a news detail (NewsDetail.survey), rendered by the detail page, which answers
 * with an option id (userSurvey): {"id", "title", "options": [{"id", "title", "num"}]}. Gson carries it
 * from the reply to the page (NewsDetailActivity.renderHtml).
 */
public class Survey implements Serializable {
	private static final long serialVersionUID = 606389379876748838L;

	private String id = "";
	private String title = "";
	private ArrayList<Option> options;

	public static class Option implements Serializable {
		private static final long serialVersionUID = 4180552734913567102L;

		private String id = "";
		private String title = "";
		private String num = "";
	}

}
