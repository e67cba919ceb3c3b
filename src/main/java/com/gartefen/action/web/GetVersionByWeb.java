/*
 * Fetches version information by POSTing the caller's "version" value as the "appversion"
 * parameter through VersionManager on an AsyncTask. The parameter map passes through
 * manager.addPostParams before the request. A null Version, including one left null by a swallowed
 * exception, is reported as failure 3000; otherwise the Version is delivered to the listener.
 */
package com.gartefen.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Version;
import com.gartefen.manager.VersionManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求相关接口-版本信息
 *
 */
public class GetVersionByWeb extends BaseWebAction {
  private IResultListener resultListener;
  
  private VersionManager manager ;
  
  private String versionCode;
  
  @Override
  public void onExecute(Context context, Map<String, Object> params,
      IResultListener listener) {
    resultListener = listener;
    listener.onStart();
    // If getInstance or execute throws, the exception is dropped and the listener receives nothing
    // after onStart.
    try {
      if (params != null) {
        versionCode = (String) params.get("version");
      }
      manager = VersionManager.getInstance();
      new GetVersionAsyncTask().execute();
    } catch (Exception e) {

    }
  }
  
  class GetVersionAsyncTask extends AsyncTask<Void, Void, Version>{
    @Override
    protected Version doInBackground(Void... params) {
      Version result = null;
      try {
        Map<String, String> param = new HashMap<String, String>();
        // versionCode is null when params lacked "version"; HashMap accepts the null value.
        param.put("appversion", versionCode);
        String url = "http://203.0.113.5:60/portal/v/getVersionJson.do";

        result = manager.getVersionByWeb(url, 
            manager.addPostParams(param), "POST");
      } catch (Exception e) {

      }
      return result;
    }
    
    @Override
    protected void onPostExecute(Version result) {
      if (result == null) {
        resultListener.onFail(3000);
      } else {
        Map<String, Object> map = new HashMap<String, Object>();
        // The Version object is stored under the key "news_list_by_web", so callers must read it
        // with that key.
        map.put("news_list_by_web", result);
        resultListener.onFinish(map);
      }
    }
  }

}
