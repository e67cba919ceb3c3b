/*
 * Downloads one day's paper for offline reading in a background AsyncTask. It first fetches the
 * page images and the news detail behind each marked area, then every page of that day's news list
 * and the cover images in it, saving each piece through file actions. Progress goes through
 * sendMessage, which writes it into the shared rm or sx history list and posts it to the caller's
 * Handler, ending at 100 or -100. When the task ends, onPostExecute saves the whole history list,
 * so the stored download state matches the last message. getData expects a map with position,
 * date, key, pDir, type, tagId and handler.
 */
package com.gartefen.activity.controller;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.gartefen.action.file.SaveNewsListByFile;
import com.gartefen.action.file.SavePaperHistoryByFile;
import com.gartefen.action.file.SavePaperImgByFile;
import com.gartefen.activity.act.PaperFragmentAct;
import com.gartefen.base.App;
import com.gartefen.controller.ActionController;
import com.gartefen.entry.Area;
import com.gartefen.entry.Items;
import com.gartefen.entry.NewsGroup;
import com.gartefen.entry.NewsItem;
import com.gartefen.entry.PaperHistory;
import com.gartefen.entry.PaperImage;
import com.gartefen.manager.NewsDetailManager;
import com.gartefen.manager.NewsListManager;
import com.gartefen.manager.PaperManager;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.ImageUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaperDownLoadController {

	private FragmentActivity context;
	private PaperManager manager;
	private NewsDetailManager detailManager;
	private NewsListManager listManager;
	/**
	 * Screen width and height, appended to the image list URL as w and h; both metrics[0] and
	 * metrics[1] must exist.
	 */
	private int[] metrics;
	/**
	 * Chooses which shared history list holds the download state: "rm" in any case means the rm
	 * list, anything else the sx list.
	 */
	private String paperFlag;

	public PaperDownLoadController(PaperFragmentAct act, String paperFlag) {

		this.context = act.getContext();
		this.paperFlag = paperFlag;
		metrics = act.getMetrics();
		manager = PaperManager.getInstance();
		detailManager = NewsDetailManager.getInstance();
		listManager = NewsListManager.getInstance();
	}

	public void getData(Map<String, Object> params) {

		new DownLoadThread().execute(params);
	}

	/**
	 * 发送网络请求状态的方法
	 * 
	 * @param arg
	 * @param position
	 * @param handler
	 */
	private void sendMessage(int arg, int position, Handler handler) {

		// position must be a valid index into the chosen history list; the state is stored as
		// text, e.g. 37 becomes "37", which is what the history grid later shows.
		if ("rm".equalsIgnoreCase(paperFlag)) {
			App.getInstance().getRmHistoryList().get(position)
					.setDownLoad(arg + "");
		} else {
			App.getInstance().getSxHistoryList().get(position)
					.setDownLoad(arg + "");
		}

		// The same value goes out as what (number) and obj (text), and arg1 carries the list
		// position, so the receiving Handler can tell which row changed.
		Message msg = handler.obtainMessage();
		msg.obj = arg + "";
		msg.what = arg;
		msg.arg1 = position;
		handler.sendMessage(msg);
	}

	/**
	 * 下载文件的异步线程
	 */
	public class DownLoadThread extends
			AsyncTask<Map<String, Object>, Void, Map<String, Object>> {

		@SuppressWarnings("unchecked")
		@Override
		protected Map<String, Object> doInBackground(
				Map<String, Object>... params) {

			// Any failure below sends -100 instead of the final 100, and onPostExecute still runs.
			Map<String, Object> map = params[0];
			try {

				// Entries are cast without checks; a wrong type ends in the catch below.
				int position = (Integer) map.get("position");
				String date = (String) map.get("date");
				String key = (String) map.get("key");
				String pDir = (String) map.get("pDir");
				String type = (String) map.get("type");
				String tagId = (String) map.get("tagId");
				Handler handler = (Handler) map.get("handler");

				// size stays 0 when no page images arrive; list progress is then held at 1.
				int size = 0;

				// 下载图片，状态为1
				sendMessage(1, position, handler);
				String url;
				if ("rm".equals(App.getInstance().getRmorsx())) {
					url = MessageFormat
							.format("http://203.0.113.5:60/i/statuses/getlist.json?tagtype=10&data={0}&coords=1",
									date);
				} else {
					url = MessageFormat
							.format("http://203.0.113.5:60/i/statuses/getlist.json?tagtype=10&data={0}&coords=1",
									date);
				}

				// 拼接URL，显示图片的地址
				url += "&w=" + metrics[0] + "&h=" + metrics[1];

				// The image list is fetched with the screen size appended; when it is null or
				// empty the image stage is skipped and the task goes straight to the news list.
				ArrayList<PaperImage> imageList = (ArrayList<PaperImage>) manager
						.getPaperImgByWeb(url, null, "GET");
				if (CheckUtils.isNoEmptyList(imageList)) {
					Map<String, Object> result = new HashMap<String, Object>();
					result.put("news_list_by_web", imageList);
					result.put("page_num", date);
					result.put("key", key);
					// Images are filed under pDir plus "_img" with the date as page number, the
					// slot PaperFileController reads when its flag is not 0. The refresh time that
					// follows is keyed by key, 1 and date joined as text, e.g. key k and date d
					// give "k1d", while the news list below uses "k0d".
					result.put("path_dir", pDir + "_img");
					// 不使用执行结果的回调方法，直接存值
					ActionController.postFile(context,
							SavePaperImgByFile.class, result, null);

					// 记录数据更新时间
					App.getInstance().setItemNewsInterval(
							key + 1 + date, System.currentTimeMillis());

					// 下载版面图片及其中的新闻详情
					size = imageList.size();
					int length, newsSize;
					for (int i = 0; i < size; i++) {

						PaperImage image = imageList.get(i);
						// Each page image is fetched, then the detail of every news item marked on
						// it, with tagId forming the detail's path.
						ImageUtils.downLoadImageUrl(image.getImg(), null, null,
								0, 0);
						ArrayList<Area> areas = image.getAreas();
						length = areas.size();
						for (int j = 0; j < length; j++) {
							String newsId = areas.get(j).getNewsid();

							detailManager.getNewsDetailJsonByWeb(newsId, "7",
									"0", tagId, "/site/ralretra/mobile/" + tagId);

							// On the first page only, area index j is reported while 1 < j < size
							// - 10, so nothing is sent from here when there are 12 pages or fewer.
							if (i == 0 && j < size - 10 && j > 1) {
								sendMessage(j, position, handler);
							}

						}

						// Pages 1 to 7 report size - 10 + i, floored at 1; with 12 pages that
						// gives 3 up to 9.
						if (i < 8 && i > 0) {
							sendMessage(Math.max(1, size - 10 + i), position, handler);
						}
					}
				}

				// 下载新闻列表
				int pageNo = 0;
				boolean down = true;
				List<NewsGroup> mNewList = null;
				while (down) {

					// The first three list pages report size - 3 + pageNo, floored at 1; with 12
					// image pages that continues 9, 10, 11 before the final 100, and with no
					// images it stays at 1.
					if (pageNo < 3) {
						sendMessage(Math.max(1, size - 3 + pageNo), position, handler);
					}

					if ("rm".equals(App.getInstance().getRmorsx())) {
						url = MessageFormat.format(
								"http://203.0.113.5:60/i/paper/getlist.json?tagid={0}&type={1}",
								tagId, type);

						url += "&timestamp=0";
					} else {
						url = MessageFormat.format(
								"http://203.0.113.5:60/i/paper/getlist.json?tagid={0}&type={1}",
								tagId, type);

						url += "&timestamp=0";
					}

					if (CheckUtils.isNoEmptyStr(date)) {
						url += "&date=" + date;
					}

					// From the second page on, the last group's group_name from the previous page
					// is sent as maxid, so each request continues where the last one ended.
					if (CheckUtils.isNoEmptyList(mNewList)) {
						String name = mNewList.get(mNewList.size() - 1)
								.getGroup_name();
						url += "&maxid=" + name;
					}

					mNewList = listManager.getNewsListByWeb(url, null, "GET",
							key + 0 + date);

					// A null or empty page ends the loop; continue skips the save and returns to
					// the while test, which is now false.
					if (CheckUtils.isEmptyList(mNewList)) {
						down = false;
						continue;
					}

					// Each list page is stored under pDir plus the date with its page index, the
					// slot PaperFileController reads when its flag is 0.
					Map<String, Object> result = new HashMap<String, Object>();
					result.put("news_list_by_web", mNewList);
					result.put("page_num", pageNo);
					result.put("key", key);
					result.put("path_dir", pDir + date);
					// 不使用执行结果的回调方法，直接存值
					ActionController.postFile(context,
							SaveNewsListByFile.class, result, null);

					// 下载新闻中的图片
					list: {

						int newsSize = mNewList.size();

						// Walks groups, their items and sub-items, fetching every non-empty cover
						// image.
						for (int i = 0; i < newsSize; i++) {

							NewsGroup group = mNewList.get(i);
							List<Items> items = group.getItems();
							int is = items.size();
							for (int j = 0; j < is; j++) {

								List<NewsItem> newsItems = items.get(j)
										.getItems_sub();

								int ns = newsItems.size();
								for (int k = 0; k < ns; k++) {

									String img = newsItems.get(k).getCover();
									if (CheckUtils.isNoEmptyStr(img)) {

										ImageUtils.downLoadImageUrl(img, null,
												null, 0, 0);
									}
								}
							}
						}
					}
					pageNo++;
				}

				// 记录数据更新时间
				App.getInstance().setItemNewsInterval(key + 0 + date,
						System.currentTimeMillis());

				// 下载完成的下载状态
				sendMessage(100, position, handler);
			} catch (Exception e) {
				// A failed download goes back to "-100", so the date shows as not downloaded and can
				// be downloaded again.
				sendMessage(-100, (Integer) map.get("position"), (Handler) map.get("handler"));
			}
			return map;
		}

		@Override
		protected void onPostExecute(Map<String, Object> result) {

			// The history list now holds the state last written by sendMessage and is saved under
			// pDir plus "_history", the directory PaperHistoryFileController reads from.
			String key = (String) result.get("key");
			String pDir = (String) result.get("pDir");

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("key", key);
			map.put("path_dir", pDir + "_history");
			ArrayList<PaperHistory> temp;
			if ("rm".equalsIgnoreCase(paperFlag)) {
				temp = App.getInstance().getRmHistoryList();
			} else {
				temp = App.getInstance().getSxHistoryList();
			}
			map.put("news_list_by_web", temp);

			ActionController.postFile(context,
					SavePaperHistoryByFile.class, map, null);
		}
	}
}
