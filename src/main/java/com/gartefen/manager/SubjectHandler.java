/*
 * SAX handler that reads one Subject. Each ITEM start creates a new Subject, and text under TITLE
 * and URL is appended to its title and url. When a feed has several ITEM elements, getObject
 * returns only the last one.
 */
package com.gartefen.manager;

import com.gartefen.entry.Subject;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 专题解析
 */
public class SubjectHandler extends BaseHandler {
	public static final String TAG_URL = "URL";
	private Subject subject;
	private String tagName;

	@Override
	public Subject getObject() {
		// Null if no ITEM element was seen.
		return subject;
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		tagName = localName;
		if (localName.equalsIgnoreCase("ITEM")) {
			subject = new Subject();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String value = new String(ch, start, length);
		value = value.replaceAll("<[.[^<]]*>", "").trim();

		if (tagName.equalsIgnoreCase("TITLE")) {
			// Appending joins text that SAX delivers in pieces.
			subject.setTitle(subject.getTitle() + value);
		} else if (tagName.equalsIgnoreCase(TAG_URL)) {
			subject.setUrl(subject.getUrl() + value);
		}
	}
}
