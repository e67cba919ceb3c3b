/*
 * SAX handler that turns a feed of ITEM elements into a list of HomePageNews objects.
 * startDocument creates the list. startElement remembers the current tag and opens a new object at
 * each ITEM. characters appends text to the field that tag names. endElement formats the abstract
 * and stores the finished object, and getObjectList hands back the list after parsing.
 */
package com.gartefen.manager;

import com.gartefen.entry.HomePageNews;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class HomePageNewsHandler extends BaseHandler {

    /**
     * Tag names matched case-insensitively in characters; they are public so other code can use
     * the same names.
     */
    public static final String TAG_COMPOSING = "COMPOSING";

    public static final String TAG_PAGENAME = "PAGENAME";

    public static final String TAG_READINGURL = "READINGURL";

    public static final String TAG_PERIODNUM = "PERIODNUM";

    public static final String TAG_ROWNUMBER = "ROWNUMBER";

    public static final String TAG_PAGENUM = "PAGENUM";

    public static final String TAG_CHANNELNAME = "CHANNELNAME";

    public static final String TAG_VIDEOURL1 = "VIDEOURL1";

    public static final String TAG_VIDEOTHUMBAIL1 = "VIDEOTHUMBAIL1";

    private HomePageNews news;

    /**
     * Name of the most recently opened element. It is not reset when an element closes, so text
     * between elements is still routed to the last tag.
     */
    private String tagName;

    private List<HomePageNews> newsList;

    @Override
    public List<HomePageNews> getObjectList() {
        return newsList;
    }

    @Override
    public void startDocument() throws SAXException {
        // The list is created only when parsing starts, so getObjectList returns null before a
        // parse.
        this.newsList = new ArrayList<HomePageNews>();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        this.tagName = localName;
        if (localName.equalsIgnoreCase("ITEM")) {
            this.news = new HomePageNews();
        }
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        if (localName.equalsIgnoreCase("ITEM")) {
            news.setAbstraction("　　"
                    + news.getAbstraction().replaceAll("        ", "\n　　"));
            newsList.add(news);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        String value = new String(ch, start, length);
        // Drops each substring running from a < to the next > with no other < inside, then trims,
        // so "a<b>c " becomes "ac". Trimming also turns whitespace between elements into an empty
        // string, which appends nothing.
        value = value.replaceAll("<[.[^<]]*>", "").trim();
        // Values are appended rather than set because SAX may deliver one element's text over
        // several characters calls.
        if (tagName.equalsIgnoreCase("NSID")) {
            news.setNewsId(news.getNewsId() + value);
        } else if (tagName.equalsIgnoreCase("TITLE")) {
            news.setTitle(news.getTitle() + value);
        } else if (tagName.equalsIgnoreCase("ABSTRACT")) {
            news.setAbstraction(news.getAbstraction() + value);
        } else if (tagName.equalsIgnoreCase("PICURL")) {
            news.setPicUrl(news.getPicUrl() + value);
        } else if (tagName.equalsIgnoreCase("NSDATE")) {
            news.setNewsDate(news.getNewsDate() + value);
        } else if (tagName.equalsIgnoreCase("COMMENTCOUNT")) {
            news.setCommentCount(news.getCommentCount() + value);
        } else if (tagName.equalsIgnoreCase(TAG_PERIODNUM)) {
            news.setPeriodNum(news.getPeriodNum() + value);
        } else if (tagName.equalsIgnoreCase(TAG_PAGENUM)) {
            news.setPageNum(news.getPageNum() + value);
        } else if (tagName.equalsIgnoreCase(TAG_PAGENAME)) {
            news.setPageName(news.getPageName() + value);
        } else if (tagName.equalsIgnoreCase(TAG_CHANNELNAME)) {
            news.setChannelName(news.getChannelName() + value);
        } else if (tagName.equalsIgnoreCase(TAG_ROWNUMBER)) {
            news.setRowNumber(news.getRowNumber() + value);
        } else if (tagName.equalsIgnoreCase(TAG_READINGURL)) {
            news.setReadingUrl(news.getReadingUrl() + value);
        } else if (tagName.equalsIgnoreCase(TAG_COMPOSING)) {
            news.setComposing(news.getComposing() + value);
        } else if (tagName.equalsIgnoreCase(TAG_VIDEOURL1)) {
            news.setVideoUrl(news.getVideoUrl() + value);
        } else if (tagName.equalsIgnoreCase(TAG_VIDEOTHUMBAIL1)) {
            news.setVideoThumbail(news.getVideoThumbail() + value);
        }
    }

}
