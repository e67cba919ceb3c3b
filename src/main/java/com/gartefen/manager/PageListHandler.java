/*
 * SAX handler that turns an XML page listing into Channel objects. Each ITEM start opens a new
 * Channel, and text under PAGENUM, PAGENAME, PERIODNUM, PDFLINK and THUMBAIL_PIC is appended to
 * the matching field. The Channel joins the list when its ITEM closes.
 */
package com.gartefen.manager;

import com.gartefen.entry.Channel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 获取纸质版目录解析
 *
 */
public class PageListHandler extends BaseHandler {

	public static final String TAG_PDFLINK = "PDFLINK";
	public static final String TAG_THUMBAIL_PIC = "THUMBAIL_PIC";

    private List<Channel> channels;
	private Channel channel;
	private String tagName;

	@Override
	public List<Channel> getObjectList() {
		return channels;
	}

	@Override
	public void startDocument() throws SAXException {
		// Creating the list here means a reused handler returns only the last parsed document's
		// items.
		channels = new ArrayList<Channel>();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		tagName = localName;
		if (localName.equalsIgnoreCase("ITEM")) {
			channel = new Channel();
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
		// The class [.[^<]] accepts any character except '<', so each "<...>" run is removed;
		// "a<b>c" becomes "ac" before the surrounding whitespace is trimmed.
		value = value.replaceAll("<[.[^<]]*>", "").trim();
		if (tagName.equalsIgnoreCase("PAGENUM")) {
			// Appending joins text that SAX splits across several calls.
			channel.setPageNum(channel.getPageNum() + value);
		} else if (tagName.equalsIgnoreCase("PAGENAME")) {
			channel.setPageName(channel.getPageName() + value);
		} else if (tagName.equalsIgnoreCase("PERIODNUM")) {
			channel.setPeriodNum(channel.getPeriodNum() + value);
		} else if (tagName.equalsIgnoreCase(TAG_PDFLINK)) {
			channel.setPdfLink(channel.getPdfLink() + value);
		} else if (tagName.equalsIgnoreCase(TAG_THUMBAIL_PIC)) {
			channel.setThumbailPic(channel.getThumbailPic()+value);
		}
	}

}
