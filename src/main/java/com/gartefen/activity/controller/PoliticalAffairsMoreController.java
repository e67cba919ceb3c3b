/*
 * Appends the next page to the GovAct's list when the user pulls for more. getData returns early
 * while the adapter has no items; otherwise it builds one request map, keeps it in params and
 * posts a file read. NewsListResultListener then either shows the cached page or goes through its
 * own onFail. That onFail posts the same map to GetNewsListByWeb with GetNewsWebResultListener.
 * pageNum and pDir are shared fields that both listeners read when they fire.
 */
package com.gartefen.activity.controller;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.action.file.GetNewsListByFile;
import com.gartefen.action.file.SaveNewsListByFile;
import com.gartefen.action.web.GetNewsListByWeb;
import com.gartefen.activity.act.BaseAct;
import com.gartefen.activity.act.GovAct;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.fragment.BaseFragment;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.NewsGroup;
import com.gartefen.utils.CheckUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Load more: reads the next page from the local cache first and falls back to the web when the
 * cache is empty. Only a non-empty web result is saved; a non-empty result advances the page.
 */
public class PoliticalAffairsMoreController extends BaseMoreController {
	private PullToRefreshListView pullToRefreshListView;
	private GovAct act;
	private MergeAdapter adapter;
	
	private FragmentActivity context;
	
	/*网络请求更多数据时的参数*/
	private Map<String,Object> params;
	
	
	private int pageNum;
	private String pDir;
	
	private ArrayList<NewsGroup> newsList;
	
	public PoliticalAffairsMoreController(BaseFragment fragment){
		super(fragment);
	}

	@Override
	public void getData(BaseAct act) {
		this.act = (GovAct)act;
		this.pullToRefreshListView = this.act.getmListView();
		this.adapter = this.act.getAdapter();
		this.context = this.act.getContext();
		
		ArrayList<NewsGroup> list = this.adapter.getData();
		if(CheckUtils.isEmptyList(list)){//没数据哪里来的更多？？？
			
			// Nothing is requested in this case; the spinner is only stopped, 100 ms later.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);
			return ;
		}
		
		// Requests one page past the act's current page, for example current 3 gives 4. The act's
		// page is advanced once a non-empty page is shown, from the cache or the web.
		this.pageNum = this.act.getPageNum() + 1;
		this.pDir = "political_test";
		
		// A new map is built on each call. The web fallback posts this same map, so tag_id and
		// menu_type go to the file read as well as the web request.
		this.params = new HashMap<String, Object>();
		this.params.put("tag_id","6_7");
		this.params.put("menu_type", "7");
		this.params.put("type", type);
		this.params.put("page_num", pageNum);
		this.params.put("path_dir", pDir);
		NewsListResultListener resultListener = new NewsListResultListener();
		ActionController.postFile(this.context, GetNewsListByFile.class, this.params, resultListener);
	}

/**
 * Hands the page to updateMoreData, whereas the refresh controllers call setData.
 */
private void showView(){
		
		this.adapter.updateMoreData(newsList);
	}
	
	/*网络请求数据*/
	class GetNewsWebResultListener implements IResultListener{

		@Override
		public void onStart() {
			
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			// An empty web page only stops the spinner: there is no toast and the act's page is
			// unchanged, so the next pull asks for the same page number again.
			pullToRefreshListView.onRefreshComplete();
			newsList = (ArrayList<NewsGroup>)result.get("news_list_by_web");
			
			
			if(! CheckUtils.isEmptyList(newsList)){
				result.put("page_num", pageNum);
				result.put("type", type);
				result.put("path_dir", pDir);
				ActionController.postFile(context, SaveNewsListByFile.class, result, null);
				
				act.setPageNum(pageNum);
				
				showView();
			}
		}

		@Override
		public void onFail(int status) {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					pullToRefreshListView.onRefreshComplete();
				}
			}, 100);
			// Status 2000 shows the network-error text; any other status shows
			// error_data_notify_text rather than the no-data text.
			int errorStatus = 2000;
			if(errorStatus == status){
				Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context, R.string.error_data_notify_text, Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
	/*本地读取更多数据*/
	class NewsListResultListener implements IResultListener{

		@Override
		public void onStart() {
			
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			// The cache check runs inside the delayed runnable, 100 ms after the read ends.
			// Example: with page 3 current, an empty cache for page 4 calls onFail(3000), which
			// asks the web for page 4.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					pullToRefreshListView.onRefreshComplete();
					
					newsList = (ArrayList<NewsGroup>)result.get("news_list_by_file");
					if(CheckUtils.isEmptyList(newsList)){
						onFail(3000);
					}else{
						act.setPageNum(pageNum);
						showView();
					}
				}
			}, 100);
			
		}

		@Override
		public void onFail(int status) {
			// Ignores status, so both a failed file read and an empty cached page end up here and
			// fall back to the web.
			GetNewsWebResultListener resultListener = new GetNewsWebResultListener();
			ActionController.postWeb(context, GetNewsListByWeb.class, params, resultListener);
		}
		
	}

	@Override
	public void getData() {
	}
}
