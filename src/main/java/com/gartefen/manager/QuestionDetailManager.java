/*
 * Lazily created singleton that fetches one question detail. The url, request map and method go to
 * BaseManager.getWebObj with a QuestionDetailJsonParser, and the result is cast to QuestionDetail.
 */
package com.gartefen.manager;

import com.gartefen.entry.QuestionDetail;
import com.gartefen.manager.parser.json.QuestionDetailJsonParser;

import java.util.Map;

/**
 * 问政详情
 *
 */
public class QuestionDetailManager extends BaseManager{

	private static QuestionDetailManager manager = null;

	public QuestionDetailManager() {
	}

	public synchronized static QuestionDetailManager getInstance() {
		if (manager == null) {
			manager = new QuestionDetailManager();
		}
		return manager;
	}

	public QuestionDetail getQuestionDetailByWeb(String url, Map<String, String> map, String method) throws Exception{
		 QuestionDetail qd = null;
			try {
				qd = (QuestionDetail)getWebObj(url, map,method,new QuestionDetailJsonParser());
			} catch (Exception e) {
				// Rethrown unchanged, so callers see the same exception getWebObj raised.
				throw e;
			}
		return qd;
	}

}
