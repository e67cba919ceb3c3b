/*
 * Requests the top channel list for a menu type and location, then reports it to a listener.
 * onExecute copies the request values from params into fields. The AsyncTask reads those fields to
 * build the query, POSTs through TopChannelManager and keeps the list in mNewList for
 * onPostExecute. A null or empty list, or any exception, ends in failure code 3000; otherwise the
 * list is delivered under "news_list_by_web".
 */
package com.gartefen.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.TopChannel;
import com.gartefen.manager.TopChannelManager;
import com.gartefen.utils.CheckUtils;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求相关接口-获取顶部频道列表
 */
public class GetTopChannelByWeb extends BaseWebAction {
  private IResultListener resultListener;
  
  private List<TopChannel> mNewList;
  
  private TopChannelManager manager ;
  
  /**
   * Filled from the keys "type", "lan", "lon", "key" and "time"; they stay null when params is
   * null.
   */
  private String menuType,lan, lon,timeKey,timeStamp;
 
  @Override
  public void onExecute(Context context, Map<String, Object> params,
      IResultListener listener) {
    listener.onStart();
    resultListener = listener;
    if (params != null) {
      menuType = (String) params.get("type");
      lan = (String) params.get("lan");
      lon = (String) params.get("lon");
      timeKey = (String) params.get("key");
      timeStamp = (String) params.get("time");
    }
    try {
      manager = TopChannelManager.getInstance();
      new GetNewsListAsyncTask().execute();
    } catch (Exception e) {
      listener.onFail(3000);
    }
  }
  
  class GetNewsListAsyncTask extends AsyncTask<Void, Void, Boolean>{
    @Override
    protected Boolean doInBackground(Void... params) {
      boolean result = true;
      try {

        Map<String, String> param = new HashMap<String, String>();
        // MessageFormat writes a null argument as the text "null", so a missing type or coordinate
        // still produces a query string.
        String url = MessageFormat.format(
            "http://203.0.113.5:60/portal/site/org/mobile/channels.html?menutype={0}&lat={1}&lon={2}",
            menuType,lan,lon);
        // The timestamp is appended only when non-empty; a missing time leaves only menutype, lat
        // and lon in the query.
        if(CheckUtils.isNoEmptyStr(timeStamp)){
          url += "&timestamp="+timeStamp;
        }
        System.out.println(url+"=============");
        // The parameter map is passed empty; all request values travel in the URL, and timeKey is
        // handed to the manager separately.
        mNewList = manager.getTopChannelByWeb(url, param, "POST",timeKey);
        // An empty list counts as failure, so a list delivered under "news_list_by_web" always has
        // at least one element.
        if (CheckUtils.isEmptyList(mNewList)) {
          result = false;
        }
      } catch (Exception e) {
        result = false;
      }
      return result;
    }
    
    @Override
    protected void onPostExecute(Boolean result) {
      // mNewList is the field written in doInBackground; AsyncTask runs onPostExecute only after
      // that method returns.
      if (result) {
        Map<String, Object> map = new HashMap<String, Object>();
        System.out.println("mNewList"+mNewList.size());
        map.put("news_list_by_web", mNewList);
        if (resultListener != null) {
          System.out.println("elseelse");
          resultListener.onFinish(map);
        }
      } else {
        resultListener.onFail(3000);
      }
    }
  }

}
