/*
 * Holds one card for a list item: avatar resource, poster name, relative time, question text, date
 * and reply status. It can also build a list of sample cards. The six-argument constructor turns
 * the numeric status into its display label, and getAllCard fills the instance's own list with
 * fixed sample entries.
 */
package com.gartefen.utils;

import com.ralretra.activity.R;

import java.util.LinkedList;

public class WLWZCardUtil {
	private int touxiang=R.drawable.touxiang;
	private String name="河南网友";
	private String tiwen="提问：";
	private String howlong="2分钟前";
	private String content="国务院取消下放468项行政审批国务院取消下放468项行政审批？";
	private String time="2014-07-09";
	private String txhuifu="已回复";
	private int ishuifu=1;
	/**
	 * Per-instance list that getAllCard appends to. Each card it creates has its own empty list.
	 */
	private LinkedList<WLWZCardUtil> cards=new LinkedList<WLWZCardUtil>();
	/**
	 * Reply status codes for ishuifu: 0 awaiting reply, 1 replied, 2 not approved. These match the
	 * labels the constructor picks.
	 */
	public static final int DAIHUIFU=0;
	public static final int YIHUIFU=1;
	public static final int WEITONGGUO=2;
	
	public WLWZCardUtil(){
		
	}
	
	
	public WLWZCardUtil(int touxiang,String name,String howlong,String content,String time,int ishuifu){
		this.touxiang=touxiang;
		this.name=name;
		this.howlong=howlong;
		this.content=content;
		this.time=time;
		this.ishuifu=ishuifu;
		// Field initializers run before this body. An ishuifu outside 0 to 2 therefore leaves
		// txhuifu at its initial label, while ishuifu still keeps the given value.
		switch (ishuifu) {
		case DAIHUIFU:
			this.txhuifu="待回复";
			break;
		case YIHUIFU:
			this.txhuifu="已回复";
			break;
		case WEITONGGUO:
			this.txhuifu="未通过";
			break;
			
		}
	
		
		
	}
	
	//返回卡片集合
	public LinkedList<WLWZCardUtil> getAllCard(){
		// Appends six identical sample cards with status 1 on every call and returns the same list
		// object. A second call on the same instance yields twelve cards.
		cards.add(new WLWZCardUtil(R.drawable.touxiang, "河南网友", "2分钟前", 
				"国务院取消下放468项行政审批国务院取消下放468项行政审批？", "2014-07-09", 1));
		cards.add(new WLWZCardUtil(R.drawable.touxiang, "河南网友", "2分钟前", 
				"国务院取消下放468项行政审批国务院取消下放468项行政审批？", "2014-07-09", 1));
		cards.add(new WLWZCardUtil(R.drawable.touxiang, "河南网友", "2分钟前", 
				"国务院取消下放468项行政审批国务院取消下放468项行政审批？", "2014-07-09", 1));
		cards.add(new WLWZCardUtil(R.drawable.touxiang, "河南网友", "2分钟前", 
				"国务院取消下放468项行政审批国务院取消下放468项行政审批？", "2014-07-09", 1));
		cards.add(new WLWZCardUtil(R.drawable.touxiang, "河南网友", "2分钟前", 
				"国务院取消下放468项行政审批国务院取消下放468项行政审批？", "2014-07-09", 1));
		cards.add(new WLWZCardUtil(R.drawable.touxiang, "河南网友", "2分钟前", 
				"国务院取消下放468项行政审批国务院取消下放468项行政审批？", "2014-07-09", 1));
		return cards;
	
	}
	
	

	
	
	
	public int getTouxiang() {
		return touxiang;
	}
	public void setTouxiang(int touxiang) {
		this.touxiang = touxiang;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTiwen() {
		return tiwen;
	}
	public void setTiwen(String tiwen) {
		this.tiwen = tiwen;
	}

	public String getHowlong() {
		return howlong;
	}

	public void setHowlong(String howlong) {
		this.howlong = howlong;
	}

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getTxhuifu() {
		return txhuifu;
	}
	public void setTxhuifu(String txhuifu) {
		this.txhuifu = txhuifu;
	}
	public int getIshuifu() {
		return ishuifu;
	}
	public void setIshuifu(int ishuifu) {
		this.ishuifu = ishuifu;
	}
	
}
