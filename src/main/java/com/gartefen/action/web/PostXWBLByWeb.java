/*
 * Submits a name, phone, title and content to a web endpoint, uploading attached files first.
 * onExecute copies the values from the params map and starts PostXWBLMsgAsyncTask. Its background
 * step calls getPicReturn, which uploads each file and fills the attachment, fileName and fileType
 * fields, and then builds a GBK-encoded query URL for XWBLManager. The listener gets onStart at
 * once, then either onFinish or onFail(4000).
 */
package com.gartefen.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.gartefen.constants.Constants;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.XWBLFile;
import com.gartefen.manager.XWBLManager;
import com.gartefen.manager.parser.json.XWBLFileJsonParser;
import com.gartefen.utils.CheckUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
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
 * 通过WEB端提交一个信访不垒的Action
 */
public class PostXWBLByWeb extends BaseWebAction {

	private String name;
	private String phone;
	private String title;
	private String content;
	private String userName;
	private String udid;
	private String userId;
	private String userPhone;
	private String userIp;
	private String attachment="";
	private String fileName="";
	private String fileType="";
	private List<File> imgs;
	
	private IResultListener resultListener;
	private XWBLManager manager;
	private XWBLFile files;

	@Override
	public void onExecute(Context context, Map<String, Object> params,
			IResultListener listener) {
		// onStart fires before any input is read, so the listener gets it even when starting the
		// task fails.
		listener.onStart();
		resultListener = listener;
		if(params!=null){
			name = (String) params.get("name");
			phone = (String) params.get("phone");
			title = (String) params.get("title");
			content = (String) params.get("content");
			// A missing attachment key sets imgs to null, which skips uploading.
			imgs=((List<File>)params.get("attachment"));
		}
		try {
			manager = XWBLManager.getInstance();
			new PostXWBLMsgAsyncTask().execute();
		} catch (Exception e) {
			listener.onFail(4000);
		}
	}

	class PostXWBLMsgAsyncTask extends
			AsyncTask<Void, Void, Map<String, String>> {

		@Override
		protected Map<String, String> doInBackground(Void... params) {
			Map<String, String> return_map = null;
			try {
				Map<String,String> map = new HashMap<String, String>();
				map.put("name", name);
				map.put("phone", phone);
				map.put("title", title);
				map.put("content", content);
				// Any exception in this method, including from encoding or from the manager call,
				// makes the task return null.
				String url="http://203.0.113.5:60/appcms/api/provide/add?name="+URLEncoder.encode(name,"GBK")+"&phone="+URLEncoder.encode(phone,"GBK")+"&title="+URLEncoder.encode(title, "GBK")+"&content="+URLEncoder.encode(content, "GBK");
				// the files are uploaded only once; the result is reused below
				boolean isPostFile = false;
				if(imgs!=null){
					isPostFile = getPicReturn();
					if(isPostFile){
						map.put("attachment", attachment);
						map.put("fileName", fileName);
						map.put("fileType", fileType);
					}
				}
				if(imgs!=null){
					if(isPostFile){
						// Attachment values enter the URL only after a successful upload step.
						url=url+"&imgs="+attachment;
					}
				}
				System.out.println("PostURL:"+url);
				return_map = manager.submitXWBLMsg(url,null, "POST");
			} catch (Exception e) {
				return_map = null;
			}
			return return_map;
		}

		@Override
		protected void onPostExecute(Map<String, String> result) {
			// This runs on the UI thread; the manager's map goes out under the key detail_by_web,
			// and a null result becomes onFail(4000).
			if (result != null) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("detail_by_web", result);
				resultListener.onFinish(map);
			} else {
				resultListener.onFail(4000);
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	private boolean getPicReturn(){
		
		// Connect and read timeouts of 10000 ms, an 8192-byte buffer and followed redirects apply
		// to every upload below.
		HttpParams params = new BasicHttpParams();	
		HttpConnectionParams.setConnectionTimeout(params, 10000);	
		HttpConnectionParams.setSoTimeout(params, 10000);	
		HttpConnectionParams.setSocketBufferSize(params, 8192);	
		HttpClientParams.setRedirecting(params, true);	

		HttpClient httpclient = new DefaultHttpClient(params);
		HttpPost httppost = new HttpPost(
				Constants.url("http://203.0.113.5:60/appcms/api/uploadfile"));


		try {
			for(int i=0;i<imgs.size();i++){
				// The one POST object is reused, with each file getting a fresh single-part
				// entity, so files go one request at a time.
				MultipartEntity mpEntity = new MultipartEntity(); // 文件传输
							
				mpEntity.addPart("file",new FileBody((File)imgs.get(i)));
		
				httppost.setEntity(mpEntity);
	
				HttpResponse response;
	
				response = httpclient.execute(httppost);
				if (response.getStatusLine().getStatusCode() == 200) {
					String result = EntityUtils.toString(response.getEntity());

					// An empty body returns false, so later files are not sent and no attachment
					// values reach the URL.
					if(CheckUtils.isEmptyStr(result)){
						return false;
					}
					files = (XWBLFile) new XWBLFileJsonParser().getObject(result);
					String att = files.getAttachment();
					String fN = files.getFileName();
					String fT = files.getFileType();
					// Values are joined with commas: replies a1 then a2 leave attachment as a1,a2,
					// and fileName and fileType are built the same way. A non-200 reply adds
					// nothing for that file.
					if(attachment.length()==0){
						attachment=attachment+att;
						fileName=fileName+fN;
						fileType=fileType+fT;
					}else{
						attachment=attachment+","+att;
						fileName=fileName+","+fN;
						fileType=fileType+","+fT;
					}
				}
				System.out.println("attachment"+attachment);
			}
			return true;
		} catch (Exception e) {
			return false;
		}finally{
			// This runs on every exit path, so the client cannot be used after this call.
			httpclient.getConnectionManager().shutdown();
		}
		
		
	}

}
