/*
 * Submits a question form, uploading an attached file first when one is given. onExecute copies
 * the form values and an optional File from params into fields. The AsyncTask builds a URL-encoded
 * form body and, if a file is present, calls getPicReturn, which uploads the file and stores the
 * returned attachment, fileName and fileType in fields for the body. The form is then POSTed with
 * GalazinHttpRequest, and the JSON reply is parsed into code, description and errCode, delivered
 * under "detail_by_web"; any exception ends in failure code 4000.
 */
package com.gartefen.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartefen.controller.IResultListener;
import com.gartefen.constants.Constants;
import com.gartefen.entry.AskFile;
import com.gartefen.entry.AskResult;
import com.gartefen.http.GalazinHttpRequest;
import com.gartefen.manager.AskManager;
import com.gartefen.manager.parser.json.AskFileJsonParser;
import com.gartefen.utils.CheckUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 请求相关接口-提交提问
 *         
 */
public class PostAskByWeb extends BaseWebAction {
  private IResultListener resultListener;
  
  private AskManager manager ;
  private String govId;
  private String domainId;
  private String typeId;
  private String title;
  private String content;
  private String userId;
  private String userName;
  private String userPhone;
  private String userIp;
  private String udid;
  /**
   * Taken from the "attachment" param; when null, no upload is made and the form carries no
   * attachment fields.
   */
  private File picture; 
  /**
   * fileName, attachment and fileType are written only by a successful getPicReturn and read right
   * after it in the task.
   */
  private String fileName;
  private String attachment;
  private String fileType;
  private AskFile files;
  
  @Override
  public void onExecute(Context context, Map<String, Object> params,
      IResultListener listener) {
    listener.onStart();
    resultListener = listener;
    if (params != null) {
      govId = (String) params.get("governmentId");
      domainId = (String) params.get("domainId");
      typeId = (String) params.get("typeId");
      title = (String) params.get("title");
      content = (String) params.get("questionContent");
      userId = (String) params.get("userId");
      userName = (String) params.get("userName");
      userPhone = (String) params.get("userPhone");
      userIp = (String) params.get("userIP");
      udid = (String) params.get("udid");
      picture = (File) params.get("attachment");
    }
    try {
      manager = AskManager.getInstance();
      new PostAskMsgAsyncTask().execute();
    } catch (Exception e) {
      listener.onFail(4000);
    }
  }
  
  /**
   * Runs on the task's background thread. It creates its own client with 10 s connect and read
   * timeouts, an 8 KB socket buffer and redirects enabled, and sends the file as the multipart
   * part "file". It returns true only on status 200 with a non-empty body that parses. Exceptions
   * fall through to bool, which is still false.
   */
  private boolean getPicReturn() {
    boolean bool = false;
    //创建Http请求配置参数
    HttpParams httpParams = new BasicHttpParams();
    //设置连接超时
    HttpConnectionParams.setConnectionTimeout(httpParams, 10 * 1000);
    //设置读取超时
    HttpConnectionParams.setSoTimeout(httpParams, 10 * 1000);
    //设置允许缓冲区大小
    HttpConnectionParams.setSocketBufferSize(httpParams, 8 * 1024);
    //设置允许重定向
    HttpClientParams.setRedirecting(httpParams, true);
    HttpClient httpClient = new DefaultHttpClient(httpParams);
    HttpPost httpPost = new HttpPost(Constants.url("http://203.0.113.5:60/appcms/api/ask/questions/addFile"));
    try {
      MultipartEntity multipartEntity = new MultipartEntity();
      // Only called when picture is non-null, so FileBody always receives a file.
      File file = picture;
      FileBody fileBody = new FileBody(file);
      multipartEntity.addPart("file", fileBody);
      httpPost.setEntity(multipartEntity);
      //发送请求并接受反馈
      HttpResponse response = httpClient.execute(httpPost);
      //解析返回符
      int statusCode = response.getStatusLine().getStatusCode();
      //如果状态吗为200，则请求成功
      if (statusCode == 200){
        //获取返回文本
        String str = EntityUtils.toString(response.getEntity());
        if(CheckUtils.isEmptyStr(str)){
          return false;
        }else{
          AskFileJsonParser parser = new AskFileJsonParser();
          files = (AskFile) parser.getObject(str);
          // A null field in the parsed AskFile throws on replace; the exception is caught and the
          // method returns false.
          String bian = files.getAttachment();
          String fname = files.getFileName();
          String ftype = files.getFileType();
          // Every comma is removed from each value before it enters the form body, so "a,b"
          // becomes "ab".
          attachment = bian.replace(",", "");
          fileName = fname.replace(",", "");
          fileType = ftype.replace(",", "");
          System.out.println("attachment"+attachment);
          return true;
        }
      } else {
        return false;
      }
    } catch (Exception e) {

    } finally {
      // Runs on every path, so each call shuts down its own client and no connection outlives the
      // upload.
      httpClient.getConnectionManager().shutdown();
    }
    return bool;
  }
  
  class PostAskMsgAsyncTask extends AsyncTask<Void, Void, Map<String,String>>{
    @Override
    protected Map<String,String> doInBackground(Void... params) {
      // result stays a map unless an exception occurs, and a null result is what selects the 4000
      // failure.
      Map<String,String> result= new HashMap<String, String>();
      try {
        Map<String, String> param = new HashMap<String, String>();
        // 表单参数，与地址分开提交
        String url = "governmentId=" + govId
               + "&domainId=" + domainId
               + "&typeId=" + typeId
               + "&title=" + URLEncoder.encode(title, "utf-8")
               + "&questionContent=" + URLEncoder.encode(content, "utf-8");
        // Each optional field is appended, encoded, only when non-empty, so absent user details
        // are left out rather than sent blank.
        if(CheckUtils.isNoEmptyStr(userId)){
          url += "&userId="+URLEncoder.encode(userId,"utf-8");
        }
        if(CheckUtils.isNoEmptyStr(userName)){
          url += "&userName="+URLEncoder.encode(userName,"utf-8");
        }
        if(CheckUtils.isNoEmptyStr(userPhone)){
          url += "&userPhone="+URLEncoder.encode(userPhone,"utf-8");
        }
        if(CheckUtils.isNoEmptyStr(userIp)){
          url += "&userIP="+URLEncoder.encode(userIp,"utf-8");
        }
        if(CheckUtils.isNoEmptyStr(udid)){
          url += "&udid="+URLEncoder.encode(udid,"utf-8");
        }
        System.out.println(url);
        if(picture!=null){
         // A failed upload does not stop the submission; the question is still posted without
         // attachment fields.
         boolean isPostFile = getPicReturn();
         if(isPostFile){
           // Only fileName is URL-encoded here; attachment and fileType go in as returned, minus
           // their commas.
           url += "&attachment="+attachment+"&fileName="+URLEncoder.encode(fileName,"utf-8")+"&fileType="+fileType;
         }
        }
        String comment = GalazinHttpRequest.sendPost(
            Constants.url("http://203.0.113.5:60/appcms/api/ask/questions/add"), url);
        System.out.println("设计的负荷计算的回复的风景和思考减肥"+comment);
        Gson gson=new Gson();  
        java.lang.reflect.Type type = new TypeToken<AskResult>(){}.getType();  
        // Gson returns null for a null or empty reply, so the next line throws and the task
        // reports failure 4000.
        AskResult ar = gson.fromJson(comment, type);
        // The server's code and errCode are passed through unchanged, so a rejection from the
        // server still arrives through onFinish and callers must inspect these values.
        result.put("code", ar.getCode());
        result.put("description", ar.getDescription());
        result.put("errCode", ar.getErrCode());
      } catch (Exception e) {
        result = null;
      }
      return result;
    }
    @Override
    protected void onPostExecute(Map<String,String> result) {
      if (result != null) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("detail_by_web", result);
        resultListener.onFinish(map);
      } else {
        resultListener.onFail(4000);
      }
    }
  }

}
