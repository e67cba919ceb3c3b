/*
 * Serializable holder for one list of comment items; the list stays null until the setter is
 * called.
 */
package com.gartefen.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class AskComment implements Serializable {

	private static final long serialVersionUID = -7915114928665599421L;
	
	private ArrayList<AskCommentItem> comments_items;

	public ArrayList<AskCommentItem> getComments_items() {
		return comments_items;
	}

	public void setComments_items(ArrayList<AskCommentItem> comments_items) {
		this.comments_items = comments_items;
	}

}
