package com.gartefen.entry;

import com.gartefen.constants.Constants;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * The article part of a news detail (NewsDetail.article). Gson target; medias and nums stay null
 * when the reply has none.
 */
public class Article implements Serializable {
	private static final long serialVersionUID = 233758685864282283L;

	private String id = "";
	private String type = "";
	private String title = "";
	private String source = "";
	private String time = "";
	private String content = "";
	private String cover = "";
	private String summary = "";
	private String orgid = "";
	private String share_url = "";
	private ArrayList<Media> medias;
	private ArrayList<Num> nums;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getSource() {
		return source;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}

	public String getCover() {
		return cover;
	}

	public String getSummary() {
		return summary;
	}

	public String getOrgid() {
		return orgid;
	}

	public String getShare_url() {
		return share_url;
	}

	public ArrayList<Media> getMedias() {
		return medias;
	}

	public ArrayList<Num> getNums() {
		return nums;
	}

	/**
	 * Called by NewsDetailJsonParser after parsing. The detail page is loaded from the assets, so
	 * root-relative links in the content ("/upload/a.jpg") are made absolute against the server.
	 */
	public void changeContent() {
		if (content != null) {
			content = content.replaceAll("(src|href)\\s*=\\s*([\"'])/(?!/)", "$1=$2" + Constants.url(Constants.SERVER_URL) + "/");
		}
	}

}
