/*
 * Loads grouped menu entries as ZhengWuGroup objects and reports them to a listener. onExecute
 * stores the listener and the "type" value, then starts the AsyncTask without calling onStart. The
 * task builds the query only for a type ending in "ZhengWuDaTingActivity", GETs through
 * ZhengWuListManager and keeps the result in mZhengWuList. A non-empty list is delivered under
 * "zhengwu_list_by_web"; anything else ends in failure code 3000.
 */
package com.gartefen.action.web;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.ZhengWuGroup;
import com.gartefen.manager.ZhengWuListManager;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.MLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求相关接口-获取政务大厅列表
 */
public class GetZhengWuListByWeb extends BaseWebAction {
  private IResultListener resultListener;

  private ZhengWuListManager manager;

  List<ZhengWuGroup> mZhengWuList;
  
  private String type;
  private String tagId;
  private String maxId;
  private String tagType;

  @Override
  public void onExecute(Context context, Map<String, Object> params,
      IResultListener listener) {
    resultListener = listener;
    if (params != null) {
      type = (String) params.get("type");
    }
    try {
      manager = ZhengWuListManager.getInstance();
      new GetZhengWuListAsyncTask().execute();
    } catch (Exception e) {
      listener.onFail(3000);
    }
  }

  class GetZhengWuListAsyncTask extends AsyncTask<Void, Void, Boolean> {
    @Override
    protected Boolean doInBackground(Void... params) {
      boolean result = true;
      try {
        MLog.i("GetZhengWuListAsyncTask doInBackground()");
        Map<String, String> param = new HashMap<String, String>();
        MLog.i("aaa type=" + type);
        String url = "";
        // A null type throws here and is caught as failure. Any other suffix leaves url empty, and
        // the empty string is still passed to the manager.
        if (type.endsWith("ZhengWuDaTingActivity")) {
          Log.i("ZhengWuDaTingActivity", "ZhengWuDaTingActivity");
          // The menu type is fixed at 2 in the query, and the parameter map stays empty.
          url = "http://203.0.113.5:60/appcms/api/menu?type=2";
        }
        MLog.httpPost("wwwwwwwwww::", url, param);
        mZhengWuList = manager.getZhengWuListByWeb(url, param, "GET");
        MLog.i("mZhengWuList");
        MLog.list("mZhengWuList=", mZhengWuList);
        // A null or empty list is treated as failure, so an empty result is never delivered.
        if (CheckUtils.isEmptyList(mZhengWuList)) {
          result = false;
        }
      } catch (Exception e) {
        result = false;
      }
      return result;
    }

    @Override
    protected void onPostExecute(Boolean result) {
      if (result) {
        MLog.i("GetNewsListAsyncTask onPostExecute()");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("zhengwu_list_by_web", mZhengWuList);
        // On success, a null listener only produces a log line and no callback.
        if (resultListener == null) {
          MLog.i("resultListener is null");
        } else {
          
        
        resultListener.onFinish(map);
        }
      } else {
        resultListener.onFail(3000);
      }
    }
  }

}
