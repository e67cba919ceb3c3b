/*
 * Plain data holder for one page entry: page number and name, period number, a PDF link,
 * thumbailPic and a type, all strings. Each field starts as an empty string, so a getter returns
 * "" rather than null until its setter runs, and setters accept any value unchecked.
 */
package com.gartefen.entry;

/**
 * 栏目实体类
 */
public class Channel {
	private String pageNum = "";
	private String pageName = "";
	private String periodNum = "";
	private String pdfLink = "";
	private String thumbailPic = "";
	private String type = "";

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

	public String getPeriodNum() {
		return periodNum;
	}

	public void setPeriodNum(String periodNum) {
		this.periodNum = periodNum;
	}

	public String getPdfLink() {
		return pdfLink;
	}

	public void setPdfLink(String pdfLink) {
		this.pdfLink = pdfLink;
	}

	public String getThumbailPic() {
		return thumbailPic;
	}

	public void setThumbailPic(String thumbailPic) {
		this.thumbailPic = thumbailPic;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
