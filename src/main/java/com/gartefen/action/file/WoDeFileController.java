/*
 * Loads a stored page of questions for the WoDe screen and gives it to that screen's adapter.
 * getData takes the adapter, activity and page number from the WoDeAct, builds a params map, and
 * posts GetWoDeListByFile through ActionController. The inner listener's onFinish stores the
 * returned list in questionList and, if it is non-empty, passes it to the adapter. getData must
 * run before onFinish so that the adapter field is set.
 */
package com.gartefen.action.file;

import com.gartefen.activity.act.WoDeAct;
import com.gartefen.activity.adapter.WoDeAdapter;
import com.gartefen.activity.ui.WoDeActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Question;
import com.gartefen.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WoDeFileController {
	private ArrayList<Question> questionList=null;
	private WoDeAdapter adapter;
	private WoDeActivity context;
	private WoDeAct newsAct;
	public void getData(WoDeAct act){
		 //得到页面对象
		this.newsAct=act;		
		adapter=this.newsAct.getAdapter();
		context=this.newsAct.getContext();			
		//获取参数
		String pDir="wode_test";
		int pageNum=newsAct.getPageNum();																								
		//发送任务从文件读取列表
		String type = context.getClass().getName();	
		Map<String, Object> params = new HashMap<String, Object>();			
		params.put("key", type);
		params.put("path_dir", pDir);	
		params.put("page_num", pageNum);		
		NewsListResultListener resultListener = new NewsListResultListener();
		ActionController.postFile(context, GetWoDeListByFile.class, params, resultListener);
	}
	
	private void showView() {			
		adapter.setData(questionList);			
	}

	class NewsListResultListener implements IResultListener {

		@Override
		public void onStart() {
		}

		@Override
		public void onFinish(Map<String, Object> result) {		
			//检测获取的列表是否为空
			questionList = (ArrayList<Question>) result.get("news_wode_by_file");		
			if (!CheckUtils.isEmptyList(questionList)) {
				//显示数据		
				showView();												
			}
		}

		@Override
		public void onFail(int statusCode) {
		}

	}

}
