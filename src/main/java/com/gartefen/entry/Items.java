/*
 * Serializable group pairing a style string with a list of NewsItem entries; style starts empty
 * and the list starts null, and toString prints the list through each NewsItem's own toString.
 */
package com.gartefen.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class Items implements Serializable {
	private static final long serialVersionUID = 7007433547235285413L;
	
	private String style = "";
	private ArrayList<NewsItem> items_sub;
	public String getStyle() {
		return style;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	public ArrayList<NewsItem> getItems_sub() {
		return items_sub;
	}
	public void setItems_sub(ArrayList<NewsItem> items_sub) {
		this.items_sub = items_sub;
	}
	@Override
	public String toString() {
		return "Items [style=" + style + ", items_sub=" + items_sub + "]";
	}

}
