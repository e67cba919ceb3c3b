/*
 * Requests the page images of a newspaper issue for a given date, sized to the screen, and passes
 * the PaperImage list to the listener. onExecute calls onStart and reads date and a metrics int
 * array from params before starting the task. doInBackground builds the query from both values on
 * a background thread. onPostExecute reports imageList under "news_list_by_web" or calls
 * onFail(3000).
 */
package com.gartefen.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.gartefen.base.App;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.PaperImage;
import com.gartefen.manager.PaperManager;
import com.gartefen.utils.CheckUtils;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报纸版面图片web请求
*/
public class GetPaperImgByWeb extends BaseWebAction {
	private PaperManager manager;
	private IResultListener resultListener;

	private String date;

	private List<PaperImage> imageList;
	
	/**
	 * Index 0 is the width and index 1 the height. If the array is null or shorter than two,
	 * reading it in the task throws inside the try, and the request is reported as failed.
	 */
	private int[] metrics;

	@Override
	public void onExecute(Context context, Map<String, Object> params,final IResultListener resultListener) {
		resultListener.onStart();
		this.resultListener = resultListener;
		if (params != null) {
			date = (String) params.get("date");
			metrics = (int[]) params.get("metrics");
		}
		try {
			manager = PaperManager.getInstance();
			new GetNewsListAsyncTask().execute();
		} catch (Exception e) {
			resultListener.onFail(3000);
		}
	}

	class GetNewsListAsyncTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... arg0) {
			boolean isSuccess;
			try {
				String url;
				if("rm".equals(App.getInstance().getRmorsx())){
					// The date fills the data parameter; a null date is written as the text
					// "null".
					url = MessageFormat.format("http://203.0.113.5:60/i/statuses/getlist.json?tagtype=10&data={0}&coords=1", date, metrics[0],metrics[1]);
				}else{
					url = MessageFormat.format("http://203.0.113.5:60/i/statuses/getlist.json?tagtype=10&data={0}&coords=1", date, metrics[0],metrics[1]);
				}
				// Width and height are joined as plain strings; for example, metrics {1080, 1920}
				// adds &w=1080&h=1920 without the digit grouping MessageFormat applies to numbers.
				url += "&w=" + metrics[0] + "&h=" + metrics[1];
				imageList = manager.getPaperImgByWeb(url, null, "GET");
				// An empty image list is a failure, the same as an exception.
				if (CheckUtils.isEmptyList(imageList)) {
					isSuccess = false;
				} else {
					isSuccess = true;
				}
			} catch (Exception e) {
				isSuccess = false;
			}
			return isSuccess;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("news_list_by_web", imageList);
				resultListener.onFinish(map);
			} else {
				resultListener.onFail(3000);
			}
		}
	}
}
