/*
 * Lazily created singleton, synchronized so threads share one instance. It fetches a news group
 * list from a URL through BaseManager.getWebList and parses the response with a NewsListJsonParser
 * built from the caller's param.
 */
package com.gartefen.manager;

import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.parser.json.NewsListJsonParser;

import java.util.List;
import java.util.Map;

/**
 * 新闻列表请求
 */
public class NewsListManager extends BaseManager {
	private static NewsListManager manager = null;

	public synchronized static NewsListManager getInstance() {
		if (manager == null) {
			manager = new NewsListManager();
		}
		return manager;
	}

	public List<NewsGroup> getNewsListByWeb(String url,
			Map<String, String> map, String method, String param)
			throws Exception {
		List<NewsGroup> list = null;
		try {
			list = (List<NewsGroup>) getWebList(url, map, method,
					new NewsListJsonParser(param));
		} catch (Exception e) {
			// Rethrown unchanged, so callers see the same exception getWebList raised.
			throw e;
		}
		return list;
	}
}
