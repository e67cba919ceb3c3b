package com.gartefen.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The extended reading of a news detail (NewsDetail.extended_reading): {"re_docs": [ReadingDoc]}.
 */
public class ExtendReading implements Serializable {
	private static final long serialVersionUID = 323249841237900539L;

	private ArrayList<ReadingDoc> re_docs;

	public ArrayList<ReadingDoc> getRe_docs() {
		return re_docs;
	}

}
