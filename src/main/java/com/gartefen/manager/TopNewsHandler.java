/*
 * SAX content handler that turns ITEM elements into TopNews objects. startDocument creates the
 * result list, and startElement records the current tag and opens a new TopNews at each ITEM.
 * characters appends text to the field matching the current tag, and endElement adds the finished
 * item. getObjectList holds results only after a parse has run.
 */
package com.gartefen.manager;

import com.gartefen.entry.TopNews;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TopNewsHandler extends BaseHandler{
	
	public static final String TAG_NSID = "NSID";
	public static final String TAG_TITLE = "TITLE";
	public static final String TAG_ABSTRACT = "ABSTRACT";
	public static final String TAG_PICURL = "PICURL";
	public static final String TAG_NSDATE = "NSDATE";
	public static final String TAG_LINK = "LINK";
	public static final String TAG_COMMENTCOUNT = "COMMENTCOUNT";
	public static final String TAG_FLAG = "FLAG";
	
	private List<TopNews> newsList;
    private TopNews news;
    /**
     * Local name of the most recently opened element. It is not reset at end tags, so text after a
     * closing tag is still matched against that tag.
     */
    private String tagName;

    /**
     * 返回解析出来目标对象集合
     */
    public List<TopNews> getObjectList() {
        return newsList;
    }
	
	public void startDocument() throws SAXException {
        newsList = new ArrayList<TopNews>();
    }
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        tagName = localName;
        if(localName.equalsIgnoreCase("ITEM")){
            news = new TopNews(); 
        }
    }
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        if (localName.equalsIgnoreCase("ITEM")) {
        	newsList.add(news);
        }
    }
    
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // Removes runs from < to > that contain no further <, so "a<b>c" becomes "ac", then trims
        // whitespace.
        String value = new String(ch, start, length).replaceAll("<[.[^<]]*>", "").trim();

        if (tagName.equalsIgnoreCase(TAG_NSID)) {
        	// Appends rather than assigns because SAX may split one element's text across several
        	// characters calls.
        	news.setNewsId(news.getNewsId() + value);
        }else if (tagName.equalsIgnoreCase(TAG_TITLE)) {
        	news.setTitle(news.getTitle()+ value);
        }else if(tagName.equalsIgnoreCase(TAG_ABSTRACT)){
        	news.setAbstraction(news.getAbstraction() + value);
        }else if(tagName.equalsIgnoreCase(TAG_PICURL)){
        	news.setPicUrl(news.getPicUrl() + value);
        }else if(tagName.equalsIgnoreCase(TAG_NSDATE)){
        	news.setNewsDate(news.getNewsDate() + value);
        }else if(tagName.equalsIgnoreCase(TAG_LINK)){
        	news.setLink(news.getLink() + value);
        }else if(tagName.equalsIgnoreCase(TAG_COMMENTCOUNT)){
        	news.setCommentCount(news.getCommentCount() + value);
        }else if(tagName.equalsIgnoreCase(TAG_FLAG)){
        	news.setFlag(news.getFlag() + value);
        }
    }
}
