/*
 * A SAX handler base whose three result getters return null unless a subclass overrides them.
 * BaseManager reads these getters after parsing.
 */
package com.gartefen.manager;

import java.util.List;
import java.util.Map;

import org.xml.sax.helpers.DefaultHandler;

public class BaseHandler extends DefaultHandler {
	public static final String TAG_ROOT = "root";
	public static final String TAG_ITEM = "ITEM";

	public List<?> getObjectList() {
		return null;
	}

	public Object getObject() {
		return null;
	}

	public Map<?, ?> getObjectMap() {
		return null;
	}
}
