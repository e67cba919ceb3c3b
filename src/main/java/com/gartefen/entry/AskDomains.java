package com.gartefen.entry;

import java.io.Serializable;

/**
 * A domain or a type a question can be filed under (/appcms/api/ask/domains, /types): {"id", "name"}.
 */
public class AskDomains implements Serializable {
	private static final long serialVersionUID = 605801139824492014L;

	private String id = "";
	private String name = "";

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}
