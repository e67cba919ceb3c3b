/*
 * A singleton that fetches the convenience-service list. It passes commandType as the URL to
 * BaseManager.getWebList and parses the reply into ZhengWuGroup entries with
 * ZhengWuListJsonParser.
 */
package com.gartefen.manager;

import com.gartefen.entry.ZhengWuGroup;
import com.gartefen.manager.parser.json.ZhengWuListJsonParser;

import java.util.List;
import java.util.Map;

/**
 * @ClassName: BianMinListManager
 * @Description: 便民相关操作管理类
 */
public class BianMinListManager extends BaseManager {
	private static BianMinListManager manager = null;

	public synchronized static BianMinListManager getInstance() {
		if (manager == null) {
			manager = new BianMinListManager();
		}
		return manager;
	}

	public List<ZhengWuGroup> getBianMinListByWeb(String commandType,
			Map<String, String> params, String httpType) throws Exception {
		List<ZhengWuGroup> newsList = null;
		try {
			newsList = (List<ZhengWuGroup>) getWebList(commandType, params,
					httpType, new ZhengWuListJsonParser());
			// If the parser returns null, size() throws NullPointerException, which the catch
			// rethrows to the caller.
			System.out.println("zhengwuList:" + newsList.size());
		} catch (Exception e) {
			throw e;
		}
		return newsList;
	}
}
