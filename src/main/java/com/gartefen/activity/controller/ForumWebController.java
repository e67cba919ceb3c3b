/*
 * Fetches a forum list from the web for a SelectForumActivity, saves the reply to a file and shows
 * it in the activity's adapter. getData builds the request from the activity's local-government
 * flag and forum id. On success ConnectListResultListener runs saveData and then showView; on
 * failure it shows a toast. The adapter is read once in the constructor, so the activity must have
 * created it before this controller is built.
 */
package com.gartefen.activity.controller;

import android.widget.Toast;

import com.gartefen.action.file.SavePaperHistoryByFile;
import com.gartefen.action.web.GetForumByWeb;
import com.gartefen.activity.adapter.ForumAdapter;
import com.gartefen.activity.ui.SelectForumActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.AskGovernment;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.PreferenceUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Get data from web and save it in file
 * 
 */
public class ForumWebController {
	private SelectForumActivity context;
	private ArrayList<AskGovernment> newsList;
	private ForumAdapter adapter;

	public ForumWebController(SelectForumActivity context){
		this.context = context;
		this.adapter = context.getAdapter();
	}
	
	public void getData(){
		//get data from web
		boolean isGov = context.getTemp().getIsLocalGov();
		Map<String, Object> params = new HashMap<String, Object>();
			// The flag is sent as the string "true" or "false", not as a boolean.
			params.put("type", isGov?
					"true":"false");
			params.put("tag_id", context.getFid());
		//set listener
		ConnectListResultListener resultListener = new ConnectListResultListener();
		//send request
		ActionController.postWeb(context, GetForumByWeb.class, params, resultListener);
	}
	
	/**
	 * Save data from web to file
	 * @param result
	 */
	private void saveData(Map<String, Object> result){
		// The web reply map itself becomes the save request, so the file action receives every web
		// key plus these two.
		result.put("key", context.getKey());
		result.put("path_dir", context.getpDir());
		ActionController.postFile(context, SavePaperHistoryByFile.class, result, null);
		// Stores the current time in milliseconds as a preference under the same key that names
		// the saved file data.
		PreferenceUtils.saveLongPreference(context.getKey(), System.currentTimeMillis(), context);
	}
	/**
	 * Set data to show
	 */
	private void showView(){
		// A null or empty list leaves the adapter's previous rows on screen.
		if(!CheckUtils.isEmptyList(newsList)){
			adapter.setData(newsList);
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * Get data from web listener
	 * <p><i>Display interface</i></p>
	 */
	class ConnectListResultListener implements IResultListener{

		@Override
		public void onStart() {
			
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			// Set before showView runs, because showView reads this field rather than the map.
			newsList = (ArrayList<AskGovernment>) result.get("news_list_by_web");

			//save data
			saveData(result);
			//display view
			showView();
		}

		@Override
		public void onFail(int statusCode) {
			//display notification
			if(2000==statusCode){
				// Status 2000 selects the web-error message; every other code shows the no-data
				// message.
				Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context, R.string.no_data_notify_text, Toast.LENGTH_SHORT).show();
			}
		}
		
	}
}
