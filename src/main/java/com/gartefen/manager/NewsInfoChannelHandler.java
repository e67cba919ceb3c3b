/*
 * Builds a list of TopChannel objects from an XML feed through SAX callbacks. startDocument
 * creates a fresh list, each ITEM start makes a new channel, text under CATNAME is appended to its
 * name, and each ITEM end adds the channel to the list that getObjectList returns.
 */
package com.gartefen.manager;

import com.gartefen.entry.TopChannel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 频道解析
 * 
 */
public class NewsInfoChannelHandler extends BaseHandler {

	public static final String TAG_CHANNELID = "CATID";
	public static final String TAG_CHANNELNAME = "CATNAME";
	public static final String TAG_CHANNELURL = "CATURL";
	/**
	 * Null until startDocument runs, so getObjectList returns null if parsing has not begun.
	 */
	private List<TopChannel> channels;
	private TopChannel channel;
	private String tagName;

	@Override
	public List<TopChannel> getObjectList() {
		return channels;
	}

	@Override
	public void startDocument() throws SAXException {
		channels = new ArrayList<TopChannel>();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		// Holds the last opened tag and is not cleared on endElement, so whitespace after a
		// closing tag still goes to that tag; trimmed, it appends nothing.
		tagName = localName;
		if (localName.equalsIgnoreCase("ITEM")) {
			channel = new TopChannel();
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		if (localName.equalsIgnoreCase("ITEM")) {
			channels.add(channel);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String value = new String(ch, start, length);
		value = value.replaceAll("<[.[^<]]*>", "").trim();
		if (tagName.equalsIgnoreCase(TAG_CHANNELID)) {
			// 频道ID不保存
		} else if (tagName.equalsIgnoreCase(TAG_CHANNELNAME)) {
			// Appends rather than sets because SAX may deliver one text node over several
			// characters calls.
			channel.setName(channel.getName() + value);
		} else if (tagName.equalsIgnoreCase(TAG_CHANNELURL)) {
			// 频道地址不保存
		}
	}
}
