/*
 * Holds one card's title, content, time text and a reply status code with its matching label, and
 * can build a list of sample cards. The no-argument constructor fills in fixed sample text with
 * status YIHUIFU, and getAllCard builds its list from ten of those defaults.
 */
package com.gartefen.utils;

import java.util.LinkedList;

public class WoDeCardUtil {
	public static final int DAIHUIFU=0;
	public static final int YIHUIFU=1;
	public static final int WEITONGGUO=2;
	
	private String title;
	private String content;
	private String shijian;
	private String txIsHuiFu;
	private int ivIsHuiFu;
	
	private LinkedList<WoDeCardUtil> cards=new LinkedList<WoDeCardUtil>();
	
	public WoDeCardUtil(){
		title="求助留学回国证明办理？";
		content="哪位大侠知道北京有几个地点可以办理留学回国证明啊？需要提前翻译好资料吗？";
		shijian="2014-08-21  12:23";
		txIsHuiFu="已回复";
		ivIsHuiFu=YIHUIFU;
	}
	
	public WoDeCardUtil(String title,String content,String shijian,int ivIsHuiFu){
		this.title=title;
		this.content=content;
		this.shijian=shijian;
		this.ivIsHuiFu=ivIsHuiFu;
		// The label is derived from the code; any code other than DAIHUIFU, YIHUIFU or WEITONGGUO
		// leaves txIsHuiFu null.
		switch (ivIsHuiFu) {
		case DAIHUIFU:
			txIsHuiFu="待回复";
			break;
		case YIHUIFU:
			txIsHuiFu="已回复";
			break;
		case WEITONGGUO:
			txIsHuiFu="未通过";
			break;
		}
	}
	
	//假设有10个父组件
	public LinkedList<WoDeCardUtil> getAllCard(){
		// The list belongs to this instance, so each call appends ten more and returns the same
		// list: two calls give 20 entries.
		for(int i=0;i<10;i++){
			WoDeCardUtil temp=new WoDeCardUtil();
			cards.add(temp);
		}
		
		return cards;
	}
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setConten(String content) {
		this.content = content;
	}
	public String getShijian() {
		return shijian;
	}
	public void setShijian(String shijian) {
		this.shijian = shijian;
	}
	public String getTxIsHuiFu() {
		return txIsHuiFu;
	}
	public void setTxIsHuiFu(String txIsHuiFu) {
		this.txIsHuiFu = txIsHuiFu;
	}
	public int getIvIsHuiFu() {
		return ivIsHuiFu;
	}
	/**
	 * This does not update txIsHuiFu, so set both to keep them matching.
	 */
	public void setIvIsHuiFu(int ivIsHuiFu) {
		this.ivIsHuiFu = ivIsHuiFu;
	}
	
	
}
