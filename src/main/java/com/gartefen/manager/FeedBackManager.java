/*
 * Singleton manager that submits feedback through BaseManager.getJsonStr and reports whether the
 * server accepted it.
 */
package com.gartefen.manager;

import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class FeedBackManager extends BaseManager {

	private static FeedBackManager manager = null;

	public FeedBackManager() {
	}

	public static synchronized FeedBackManager getInstance() {
		if (manager == null) {
			manager = new FeedBackManager();
		}
		return manager;
	}

	/**
	 * 提交反馈信息
	 * 
	 * @param url
	 * @param param
	 * @param httpType
	 * @return
	 * @throws Exception
	 */
	public boolean submitFeedBackMsg(String url, Map<String, String> param, String httpType)
			throws Exception {
		boolean result_ = true;
		String json;
		try {
			json = getJsonStr(url, param, httpType);
			JSONTokener jsonParser = new JSONTokener(json);
			// 此时还未读取任何json文本，直接读取就是一个JSONObject对象。
			JSONObject person = (JSONObject) jsonParser.nextValue();
			// optInt gives 0 when "code" is absent or not numeric, so only an explicit code of 1
			// returns true. A response whose top-level value is not an object fails the cast, and
			// that exception reaches the caller.
			int result = person.optInt("code");
			if (1 == result) {
				result_ = true;
			} else {
				result_ = false;
			}
		} catch (Exception e) {
			throw e;
		}
		return result_;
	}
}
