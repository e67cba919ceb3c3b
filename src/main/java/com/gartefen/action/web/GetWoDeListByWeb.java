/*
 * Loads the question list for the current user or device and reports it to a listener. onExecute
 * keeps the context and the "type" value, then starts the AsyncTask without calling onStart. The
 * task chooses the query by login state, GETs through WoDeListManager and keeps the list in
 * mWoDeList. A non-empty list is delivered under "wode_list_by_web"; anything else ends in failure
 * code 3000.
 */
package com.gartefen.action.web;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Question;
import com.gartefen.manager.UserManager;
import com.gartefen.manager.WoDeListManager;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.DeviceParameter;
import com.gartefen.utils.MLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求相关接口-获取我的提问列表
 */
public class GetWoDeListByWeb extends BaseWebAction {
  private IResultListener resultListener;

  private WoDeListManager manager;

  List<Question> mWoDeList;
  
  private String type;
  private String tagId;
  private String maxId;
  private String tagType;
  private Context context;

  @Override
  public void onExecute(Context context, Map<String, Object> params,
      IResultListener listener) {
    resultListener = listener;
    // Kept so the background task can check login state and read the user id through UserManager.
    this.context = context;
    if (params != null) {
      type = (String) params.get("type");
    }
    try {
      manager = WoDeListManager.getInstance();
      new GetWoDeListAsyncTask().execute();
    } catch (Exception e) {
      listener.onFail(3000);
    }
  }

  class GetWoDeListAsyncTask extends AsyncTask<Void, Void, Boolean> {
    @Override
    protected Boolean doInBackground(Void... params) {
      boolean result = true;
      try {
        MLog.i("GetWoDeListAsyncTask doInBackground()");
        Map<String, String> param = new HashMap<String, String>();
        MLog.i("aaa type=" + type);
        String url = "";
        // A null type throws here; the exception is caught and becomes failure 3000. A type
        // without this suffix leaves url as the empty string, which is still passed to the
        // manager.
        if (type.endsWith("WoDeActivity")) {
          Log.i("WoDeActivity", "WoDeActivity");
          // A logged-in user is queried by user id; otherwise the device id is used, so questions
          // asked anonymously are found by device.
          if(UserManager.isLogined(context)){
            url = "http://203.0.113.5:60/appcms/api/ask/questions/byUser?userId="
                + UserManager.getUserId(context);
          }else{
            url = "http://203.0.113.5:60/appcms/api/ask/questions/byUdid?udid=" + DeviceParameter.getDeviceId();
          }

        }
        MLog.httpPost("wwwwwwwwwwwwwwwwwwwww::", url, param);
        mWoDeList = manager.getWoDeListByWeb(url, param, "GET");
        MLog.i("mWoDeList");
        MLog.list("mWoDeList=", mWoDeList);
        // A null or empty list is treated as failure, so an empty result is never delivered.
        if (CheckUtils.isEmptyList(mWoDeList)) {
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
        MLog.i("GetWoDeListAsyncTask onPostExecute()");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("wode_list_by_web", mWoDeList);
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
