/*
 * Posts comment-list requests for an item and returns the raw JSON response text. One method asks
 * for the newest comments and the other for the hot comments. Both build the same three-field form
 * and differ only in the endpoint path.
 */
package com.gartefen.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * 评论数据类
 */
public class CommentsListManager extends BaseManager {

	/**
	 * Lazily created single instance, returned by getInstance.
	 */
	private static CommentsListManager manager = null;

	public static final String KEY_ITEMID = "itemid";
	public static final String KEY_MAXID = "maxid";
	public static final String KEY_TAGID = "tagid";
	public static final String KEY_JSONSTR = "jsonstr";
	public static final String KEY_PRAISE = "praise";

	public static synchronized CommentsListManager getInstance() {
		if (manager == null) {
			manager = new CommentsListManager();
		}
		return manager;
	}

	/**
	 * 通过网络获取最新评论信息
	 */
	public String getNewCommentsJsonByWeb(Object... objs) throws Exception {
		// objs must hold at least three Strings in the order item id, max id, tag id. A shorter
		// array or a non-String element throws before any request is made.
		String jsonStr;
		Map<String, String> paramsMap = new HashMap<String, String>();
		String itemId = (String) objs[0];
		String maxId = (String) objs[1];
		String tagId = (String) objs[2];
		paramsMap.put(KEY_ITEMID, itemId);
		paramsMap.put(KEY_MAXID, maxId);
		paramsMap.put(KEY_TAGID, tagId);
		try {
			jsonStr = this.getWebString("http://203.0.113.5:60/i/comments/commentlist.json",
					paramsMap, "POST");
		} catch (Exception e) {
			// Rethrown unchanged, so network errors reach the caller.
			throw e;
		}
		return jsonStr;
	}
	
	/**
	 * 通过网络获取热门评论信息
	 */
	public String getHotCommentsJsonByWeb(Object... objs) throws Exception {
		String jsonStr;
		Map<String, String> paramsMap = new HashMap<String, String>();
		// Same argument order and rules as getNewCommentsJsonByWeb.
		String itemId = (String) objs[0];
		String maxId = (String) objs[1];
		String tagId = (String) objs[2];
		paramsMap.put(KEY_ITEMID, itemId);
		paramsMap.put(KEY_MAXID, maxId);
		paramsMap.put(KEY_TAGID, tagId);
		try {
			jsonStr = this.getWebString("http://203.0.113.5:60/i/comments/hotcomments.json",
					paramsMap, "POST");
		} catch (Exception e) {
			throw e;
		}
		return jsonStr;
	}

}
