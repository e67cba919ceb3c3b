/*
 * newcomments has no initializer, so it is null unless the parsed reply fills it; check it before
 * iterating.
 */
package com.gartefen.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * "data" of /i/comments/commentlist.json: {"newcomments": [AskComment]}.
 */
public class AskCommentGroup implements Serializable {
	private static final long serialVersionUID = 726139259005841973L;

	private ArrayList<AskComment> newcomments;

	public ArrayList<AskComment> getNewcomments() {
		return newcomments;
	}

}
