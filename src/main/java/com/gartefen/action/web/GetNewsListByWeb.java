/*
 * Loads one page of NewsGroup entries for a tag and type and delivers the list to the listener.
 * onExecute calls onStart, copies request values from params into fields and starts the task;
 * optional values are copied only when present. doInBackground picks a paper endpoint or a paged
 * channel page from type and pageNum, appends optional filters and passes timeKey to
 * NewsListManager. onPostExecute hands the list over under "news_list_by_web" or calls
 * onFail(3000).
 */
package com.gartefen.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.NewsListManager;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.MLog;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻列表web请求
*/
public class GetNewsListByWeb extends BaseWebAction {
	private NewsListManager manager;
	private IResultListener resultListener;

	@SuppressWarnings("unused")
	private int pageNum;// 分页
	@SuppressWarnings("unused")
	private String tagId, type, maxId, timeStamp, timeKey, date, groupName,
			institutionId,rUrl,name_extend;// 请求参数

	private List<NewsGroup> mNewList;
	private Context context;
	
	@Override
	public void onExecute(Context context, Map<String, Object> params,final IResultListener resultListener) {
		resultListener.onStart();
		this.resultListener = resultListener;
		if (params != null) {
			type = (String) params.get("type");
			tagId = (String) params.get("tag_id");
			maxId = (String) params.get("last_index");
			timeStamp = (String) params.get("time");
			// The refresh controllers send no page_num: they ask for the first page.
			pageNum = params.get("page_num") == null ? 0 : (Integer) params.get("page_num");
			// An absent optional key leaves its field unchanged rather than clearing it.
			if(params.get("key")!=null){
				timeKey = (String) params.get("key");
			}
			if(params.get("date")!=null){
				date = (String) params.get("date");
			}
			if(params.get("group_name")!=null){
				groupName = (String) params.get("group_name");
			}
			if(params.get("institution_id")!=null){
				institutionId = (String) params.get("institution_id");
			}
			if(params.get("RUrl")!=null){
				rUrl = (String) params.get("RUrl");
			}
		}
		try {
			manager = NewsListManager.getInstance();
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
				MLog.i("GetNewsListAsyncTask doInBackground()");
				Map<String, String> param = new HashMap<String, String>();
				String url;
				MLog.i("aaa type=" + type);
				
				// type is read before anything else, so a null type throws here, and the catch
				// below turns that into a failed request. Types "33" and "3" both use the paper
				// list with a fixed tagid of 8 and ignore tagId and pageNum.
				if (type.equals("33")) {
					url = MessageFormat.format("http://203.0.113.5:60/i/paper/getlist.json?tagid={0}&type={1}",
							"8", "33");
				}else if(type.equalsIgnoreCase("3"))
				{
					url = MessageFormat.format("http://203.0.113.5:60/i/paper/getlist.json?tagid={0}&type={1}", "8", "3");
				}else if(pageNum==0){
					url = MessageFormat.format("http://203.0.113.5:60/zgParty/site/ralretra/mobile/{0}/index.html?type={1}", tagId, type);
				}else{
					url = MessageFormat.format("http://203.0.113.5:60/zgParty/site/ralretra/mobile/{0}/index_{1}.html?type={2}", tagId, Integer.toString(pageNum), type);
				}
				
				
				// Optional filters are appended in the fixed order date, timestamp, nowgroupname,
				// maxid, each only when non-empty; nowgroupname is URL-encoded, the others are sent as given.
				if (CheckUtils.isNoEmptyStr(date)) {
					url += "&date=" + date;
				}
				if (CheckUtils.isNoEmptyStr(timeStamp)) {
					url += "&timestamp=" + timeStamp;
				}
				if (CheckUtils.isNoEmptyStr(groupName)) {
					url += "&nowgroupname=" + URLEncoder.encode(groupName, "UTF-8");
				}
				// A non-empty maxId blanks timeKey before the manager call, so a request that
				// carries maxid passes an empty key instead of the one taken from params.
				if (CheckUtils.isNoEmptyStr(maxId)) {
					url += "&maxid=" + maxId;
					timeKey="";
				}

				MLog.httpPost("wwwwwwwwww::", url, param);
				mNewList = manager.getNewsListByWeb(url, null, "GET", timeKey);
				MLog.i("mNewList");
				MLog.list("mNewList=", mNewList);
				// An empty result list is reported as failure, so callers never receive an empty
				// page through onFinish.
				if (CheckUtils.isEmptyList(mNewList)) {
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
				MLog.i("GetNewsListAsyncTask onPostExecute()");
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("news_list_by_web", mNewList);
				// Without a listener, a successful result is only logged.
				if(resultListener==null)
				{
					MLog.i("resultListener is null");
				}else{
					
					resultListener.onFinish(map);
				}
			} else {
				resultListener.onFail(3000);
			}
		}
	}
}
