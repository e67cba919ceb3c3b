/*
 * Card record holding an image resource id, a title, content text and two int counts, with
 * getAllCard building a fixed set of sample cards from drawable resources.
 */
package com.gartefen.utils;

import com.ralretra.activity.R;

import java.util.LinkedList;

public class SWHZCardUtil {

	private int tupian;
	private String title;
	private String content;
	/**
	 * No constructor sets this, so it stays 0 unless setIvHuifu is called.
	 */
	private int ivHuifu;
	private int tvHuifu;
	/**
	 * Belongs to each instance and is never cleared, so every getAllCard call on the same object
	 * appends nine more cards to the same list.
	 */
	private LinkedList<SWHZCardUtil> cards = new LinkedList<SWHZCardUtil>();

	public SWHZCardUtil(int tupian, String title, String content, int tvHuifu) {
		super();
		this.tupian = tupian;
		this.title = title;
		this.content = content;
		this.tvHuifu = tvHuifu;
	}

	/**
	 * Leaves tupian and ivHuifu at 0.
	 */
	public SWHZCardUtil() {
		title = "赛百味餐厅";
		content = "称未能救出一个亲戚，心怀愧疚。哎哎哎哎哎哎。";
		tvHuifu = 100;
	}

	public LinkedList<SWHZCardUtil> getAllCard() {
		// Three passes of three cards each give nine cards, with tvHuifu values 10, 100 and 1000
		// repeating in that order.
		for (int j = 0; j < 3; j++) {
			cards.add(new SWHZCardUtil(R.drawable.swhz_canting1_test,
					"赛百味餐厅",
					"称未能救出一个亲戚，心怀愧疚。哎哎哎哎哎哎。", 10));
			
			cards.add(new SWHZCardUtil(R.drawable.swhz_canting2_test,
					"赛百味餐厅",
					"称未能救出一个亲戚，心怀愧疚。哎哎哎哎哎哎。", 100));
			
			cards.add(new SWHZCardUtil(R.drawable.swhz_canting3_test,
					"赛百味餐厅",
					"称未能救出一个亲戚，心怀愧疚。哎哎哎哎哎哎。", 1000));
			
			
		}
		return  cards ;
	}
	
	
	
	public int getTupian() {
		return tupian;
	}

	public void setTupian(int tupian) {
		this.tupian = tupian;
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

	public void setContent(String content) {
		this.content = content;
	}

	public int getIvHuifu() {
		return ivHuifu;
	}

	public void setIvHuifu(int ivHuifu) {
		this.ivHuifu = ivHuifu;
	}

	public int getTvHuifu() {
		return tvHuifu;
	}

	public void setTvHuifu(int tvHuifu) {
		this.tvHuifu = tvHuifu;
	}
}
