/*
 * Checks the news list file cache round trip. A page parsed by NewsListJsonParser is saved through
 * SaveNewsListByFile under a directory, key and page number. GetNewsListByFile then reads page 0
 * back with its group name, while page 1, never saved, reports fail code 3000. read clears the
 * shared result map before each request and waits until the listener fills it.
 */
package com.gartefen.action.file;

import static org.junit.Assert.assertEquals;

import com.gartefen.TestUtil;
import com.gartefen.base.App;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.parser.json.NewsListJsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NewsListFileCacheTest {
	private final Map<String, Object> result = new HashMap<String, Object>();

	@Test
	public void parsedPageSavedReadsBackAndMissingPageFails() throws Exception {
		// A one-group page with no items is enough to check that the group name survives the save.
		ArrayList<NewsGroup> list = (ArrayList<NewsGroup>) new NewsListJsonParser("tag1_time").getObjectList(
				"{\"result\":{\"code\":\"0\",\"timestamp\":\"9\"},\"data\":[{\"group_name\":\"要闻\",\"items\":[]}]}");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("path_dir", "news_test1");
		params.put("key", "tag1");
		params.put("page_num", 0);
		params.put("news_list_by_web", list);
		ActionController.postFile(App.getInstance(), SaveNewsListByFile.class, params, null);

		read(0);
		ArrayList<NewsGroup> back = (ArrayList<NewsGroup>) result.get("news_list_by_file");
		assertEquals("要闻", back.get(0).getGroup_name());
		read(1);
		assertEquals(3000, result.get("fail"));
	}

	private void read(int page) throws Exception {
		result.clear();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("path_dir", "news_test1");
		params.put("key", "tag1");
		params.put("page_num", page);
		ActionController.postFile(App.getInstance(), GetNewsListByFile.class, params, new IResultListener() {
			public void onStart() {
			}

			public void onFail(int code) {
				result.put("fail", code);
			}

			public void onFinish(Map<String, Object> object) {
				result.putAll(object);
			}
		});
		// onStart adds nothing to the map, so the wait ends only on onFail or onFinish.
		TestUtil.waitFor(() -> !result.isEmpty());
	}
}
