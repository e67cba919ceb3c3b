/*
 * Starts an update download in the background. onExecute stores the listener, reports onStart,
 * reads "file_name" and runs an AsyncTask that calls VersionManager.downLoadUpdateByWeb. Its
 * result comes back on the UI thread as onFinish with a null map on success, or as onFail(3000)
 * otherwise.
 */
package com.gartefen.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.gartefen.controller.IResultListener;
import com.gartefen.manager.VersionManager;

import java.util.Map;

public class DownLoadUpdateByWeb extends BaseWebAction{

	private VersionManager manager;
	
	private String dirString;
	
	private IResultListener resultListener;
	
	@Override
	public void onExecute(Context context, Map<String, Object> params,
			IResultListener resultListener) {
		this.resultListener = resultListener;
		this.resultListener.onStart();
		
		try {
			manager = VersionManager.getInstance();
			// A null params map throws here, and because of the catch below no download task is
			// started.
			dirString=(String)params.get("file_name");
			
			
			DownLoadAsyncTask downLoadAsyncTask = new DownLoadAsyncTask();
			downLoadAsyncTask.execute();
		} catch (Exception e) {

		}
	}
	
	class DownLoadAsyncTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			// An exception from the manager leaves b false, so it is reported as failure 3000.
			Boolean b=false;
			try {
			  boolean status=manager.downLoadUpdateByWeb(dirString);
				b=status;
			} catch (Exception e) {
				
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				resultListener.onFinish(null);
			} else {
				resultListener.onFail(3000);
			}
		}
	}

	
}
