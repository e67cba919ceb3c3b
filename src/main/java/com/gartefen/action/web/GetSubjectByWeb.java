/*
 * Fetches a subject from the SubjectManager singleton on an AsyncTask and reports it to the
 * caller's listener. onExecute calls onStart, stores the listener for the task's callbacks, then
 * starts the task. The background step calls getSubjectByWeb, and onPostExecute either delivers
 * the subject under "subject_by_web" or fails with code 3000.
 */
package com.gartefen.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Subject;
import com.gartefen.manager.SubjectManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求相关接口-获取专题列表
 *
 */
public class GetSubjectByWeb extends BaseWebAction {
  private IResultListener resultListener;
  
  private SubjectManager manager ;
  
  @Override
  public void onExecute(Context context, Map<String, Object> params,
      IResultListener listener) {
    listener.onStart();
    // Stored before the task starts, because onPostExecute reports through this field rather than
    // through the method parameter.
    resultListener = listener;
    try {
      manager = SubjectManager.getInstance();
      new GetSubjectAsyncTask().execute();
    } catch (Exception e) {
      listener.onFail(3000);
    }
  }
  
  class GetSubjectAsyncTask extends AsyncTask<Void, Void, Subject>{
    @Override
    protected Subject doInBackground(Void... params) {
      Subject result = null;
      try {
        // Any exception here is swallowed and leaves result null, which onPostExecute turns into
        // the 3000 failure.
        result = manager.getSubjectByWeb();
      } catch (Exception e) {
        
      }
      return result;
    }
    
    @Override
    protected void onPostExecute(Subject result) {
      if (result != null) {
        Map<String, Object> re = new HashMap<String, Object>();
        re.put("subject_by_web", result);
        resultListener.onFinish(re);
      } else {
        resultListener.onFail(3000);
      }
    }
  }

}
