/*
 * Submits a comment on a question through AskManager.submitComment, passing the context and the
 * item, content, tag and user values from params. The AsyncTask has no return value; the
 * background step keeps the returned Result in the field user, and onPostExecute reads that field.
 * A non-null Result is delivered under "detail_by_web", while a null or thrown call ends in
 * failure code 4000. onExecute does not call listener.onStart.
 */
package com.gartefen.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Result;
import com.gartefen.manager.AskManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求相关接口-提交提问评论
 *         
 */
public class PostAskCommentByWeb extends BaseWebAction {
  private Context context;
  private IResultListener resultListener;
  
  private AskManager manager ;
  private String content;
  private String itemId;
  
  private String userId,tagId;
  private Result user;
  
  @Override
  public void onExecute(Context context, Map<String, Object> params,
      IResultListener listener) {
    this.context = context;
    resultListener = listener;
    // Callers must use these keys: userId comes from "type", itemId from "news_id" and content
    // from "date".
    if (params != null) {
      userId = (String) params.get("type");
      tagId = (String) params.get("tag_id");
      itemId = (String) params.get("news_id");
      content = (String) params.get("date");
    }
    try {
      manager = AskManager.getInstance();
      new PostMsgAsyncTask().execute();
    } catch (Exception e) {
      listener.onFail(4000);
    }
  }
  
  class PostMsgAsyncTask extends AsyncTask<Void, Void, Void>{
    @Override
    protected Void doInBackground(Void... params) {
      try {
        // Any exception resets user to null, so a failed earlier value can't be reported as
        // success.
        user = manager.submitComment(context,itemId,content,tagId,userId);
        
      } catch (Exception e) {
        user = null;
      }
      return null;
    }
    @Override
    protected void onPostExecute(Void result) {
      // user is the field written in doInBackground; AsyncTask runs this method only after that
      // step returns.
      if (user != null) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("detail_by_web", user);
        resultListener.onFinish(map);
      } else {
        resultListener.onFail(4000);
      }
    }
  }

}
