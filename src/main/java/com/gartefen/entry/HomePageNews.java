/*
 * Extends TopNews with the issue, page and channel a headline belongs to, its row and layout, and
 * video and reading links. All string fields start empty and flag starts false, so a fresh object
 * never returns null from these getters.
 */
package com.gartefen.entry;

/**
 * 头条新闻实体类
 */
public class HomePageNews extends TopNews {
	private String periodNum = "";// 期号
	private String pageNum = "";// 版号
	private String pageName = "";// 版名
	private String channelName = "";// 频道栏目名称
	private String rowNumber = "";// 行号
	private String composing = "";// 版面
	private String videoUrl = "";// 视频观看URL
	private String videoThumbail = "";// 视频缩略图
	private String readingUrl = "";// 阅读版面URL

	/**
	 * Defaults to false; this class only stores, returns and prints it.
	 */
	private boolean flag = false;

	public String getPeriodNum() {
		return periodNum;
	}

	public void setPeriodNum(String periodNum) {
		this.periodNum = periodNum;
	}

	public String getPageNum() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getReadingUrl() {
		return readingUrl;
	}

	public void setReadingUrl(String readingUrl) {
		this.readingUrl = readingUrl;
	}

	public String getRowNumber() {
		return rowNumber;
	}

	public void setRowNumber(String rowNumber) {
		this.rowNumber = rowNumber;
	}

	public String getComposing() {
		return composing;
	}

	public void setComposing(String composing) {
		this.composing = composing;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getVideoThumbail() {
		return videoThumbail;
	}

	public void setVideoThumbail(String videoThumbail) {
		this.videoThumbail = videoThumbail;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * Lists only the fields declared here; anything inherited from TopNews is left out of the
	 * text.
	 */
	@Override
	public String toString() {
		return "HomePageNews [periodNum=" + periodNum + ", pageNum=" + pageNum
				+ ", pageName=" + pageName + ", channelName=" + channelName
				+ ", rowNumber=" + rowNumber + ", composing=" + composing
				+ ", videoUrl=" + videoUrl + ", videoThumbail=" + videoThumbail
				+ ", readingUrl=" + readingUrl + ", flag=" + flag + "]";
	}

}
