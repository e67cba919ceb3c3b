/*
 * Lists the user's saved collections, kept in a local serialized file and, for a logged-in user,
 * synced with the web. Each onResume calls init, which first shows the file contents. For a
 * logged-in user it uploads the items still marked not uploaded, marks them uploaded in the file
 * when the server answers "ok", then fetches the web list. That list is merged with any pending
 * local items, shown and written back to the file. refresh sorts items newest first, and item
 * clicks open a detail screen chosen by news type.
 */
package com.gartefen.activity.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.gartefen.activity.adapter.CollectionAdapter;
import com.gartefen.entry.CollectionItem;
import com.gartefen.http.HttpRequestUtils;
import com.gartefen.http.IBindData;
import com.gartefen.manager.UserManager;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.FileUtils;
import com.ralretra.activity.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 我的收藏
 *
 */
public class CollectionActivity extends MActivity 
		implements IBindData,AdapterView.OnItemClickListener{
	/**
	 * These are the action flags for the collection upload; updateCollections sends COLLECT.
	 */
	public static final String CANCEL = "0";
	public static final String COLLECT = "1";
	/**
	 * This local file holds a serialized ArrayList of CollectionItem, which several methods read
	 * and overwrite.
	 */
	public static final String path = FileUtils.getCollectFileUrl("local_collect");
	/**
	 * These are the values of an item's update state: 0 means not yet uploaded and 1 means
	 * uploaded.
	 */
	public static final int STATE_UNUPDATE = 0;
	public static final int STATE_UPDATE = 1;
	private CollectionAdapter adapter;
	private TextView notifyView;
	private ListView mListView;
	private ArrayList<CollectionItem> itemList;
	private Button btnYes;
	private Button btnNo;
	private Dialog delDialog;
	HttpRequestUtils httpRequest;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setTitle(getString(R.string.collection));
		hideNextBtn();
		httpRequest = new HttpRequestUtils();
		itemList = new ArrayList<CollectionItem>();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		adapter = new CollectionAdapter(this, itemList,dm.widthPixels);
		// This relies on getCenterView having run first, since that is the only place mListView is
		// assigned.
		mListView.setAdapter(adapter);
		
	}

	@Override
	protected void back() {
		finish();
		overridePendingTransition(R.anim.unhold, R.anim.unfade);
		
	}

	@Override
	protected void next() {
		
	}

	@Override
	protected View getCenterView() {
		View centerView = inflater.inflate(R.layout.collection_layout, null);
		notifyView = (TextView) centerView.findViewById(R.id.local_collect_none);
		mListView = (ListView) centerView.findViewById(R.id.collection_layout_listview);
		return centerView;
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	public void bindData(int tag, Object object) {
		
	}
	/**
	 * Because it runs on every resume, the local list is shown first each time and the web sync
	 * repeats.
	 */
	private void init(){
		// show local collection first
		getLocalCollection();
		if(UserManager.isLogined(this)){
			// user has login, upload local collections, then load all from web
			System.out.println("!!!!!!!!!!!!!!!!!!!");
			updateCollections(getUnUpLoadCollections());
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		init();
	}

	/**
	 * get user collection
	 */
	private void getUserCollection(){
		// Fetches the user's collections in the background. onPostExecute runs on the main thread:
		// it marks every web item as uploaded, replaces a null result with an empty list, then
		// appends the local pending items. The same list is refreshed and serialized, so the file
		// ends up holding the web items plus pending local ones.
		new AsyncTask<Void,Void,ArrayList<CollectionItem>>(){
			@Override
			protected ArrayList<CollectionItem> doInBackground(Void... params) {
				ArrayList<CollectionItem> list = httpRequest.getUserCollectionsByWeb(CollectionActivity.this);
				return list;
			}
			
			@Override
			protected void onPostExecute(ArrayList<CollectionItem> result) {
				super.onPostExecute(result);
				//change collection state precent have update
				if(result != null){
					if(!CheckUtils.isEmptyList(result)){
						for(int i = 0 ; i < result.size() ; i ++){
							result.get(i).setUpdateState(1);
						}
					}
				}else{
					result = new ArrayList<CollectionItem>();
				}
				// get not upload collection from local 
				result.addAll(getUnUpLoadCollections());
				refresh(result);
				//update local collection file
				FileUtils.serializeObject(path, result);
			}
		}.execute();
	}

	/**
	 * get collection from local file
	 */
	private void getLocalCollection(){
		ArrayList<CollectionItem> localList = (ArrayList<CollectionItem>) FileUtils.unserializeObject(path);
		refresh(localList);
	}
	/**
	 * get not upload collection from local file
	 * @return
	 */
	private ArrayList<CollectionItem> getUnUpLoadCollections(){
		ArrayList<CollectionItem> localList = (ArrayList<CollectionItem>) FileUtils.unserializeObject(path);
		ArrayList<CollectionItem> unUpdateList = new ArrayList<CollectionItem>();
		if(CheckUtils.isNoEmptyList(localList)){
			for(int i = 0 ; i < localList.size() ; i ++){
				CollectionItem item = localList.get(i);
				switch (item.getUpdateState()) {
				case STATE_UNUPDATE:
					unUpdateList.add(item);
					break;
				}
			}
			return unUpdateList;
		}else{
			return unUpdateList;
		}
	}
	
	/**
	 * change update state from local file
	 */
	private void changeUpLoadCollections(){
		ArrayList<CollectionItem> localList = (ArrayList<CollectionItem>) FileUtils.unserializeObject(path);
		if(CheckUtils.isNoEmptyList(localList)){
			for(int i = 0 ; i < localList.size() ; i ++){
				CollectionItem item = localList.get(i);
				switch (item.getUpdateState()) {
				case STATE_UNUPDATE:
					item.setUpdateState(STATE_UPDATE);
					break;
				}
			}
			FileUtils.serializeObject(path, localList);
		}
	}
	
	/**
	 * Builds six parallel strings. Ids, tag ids, types and timestamps are joined with commas,
	 * while titles and sources are URL-encoded as UTF-8 and joined with "|@|". For items with ids
	 * 5 and 9 and titles "a b" and "c", this gives itermid "5,9" and titles "a+b|@|c". An empty or
	 * null title or source becomes "". With an empty list, the method goes straight to
	 * getUserCollection.
	 */
	private void updateCollections(ArrayList<CollectionItem> list){
		if(CheckUtils.isNoEmptyList(list)){
			final StringBuffer itermidStr = new StringBuffer();
			final StringBuffer tagidStr = new StringBuffer();
			final StringBuffer titleStr = new StringBuffer();
			final StringBuffer sourceStr = new StringBuffer();
			final StringBuffer typeStr = new StringBuffer();
			final StringBuffer timeStr = new StringBuffer();		
			for(int i = 0 ; i < list.size() ; i ++){
				CollectionItem item = list.get(i);
				if(i == 0){
					itermidStr.append(item.getItemid());
					tagidStr.append(item.getTagid());
					typeStr.append(item.getNewsType());
					timeStr.append(item.getTimestamp());
					try {
						final String title = TextUtils.isEmpty(item.getTitle())?"":URLEncoder.encode(item.getTitle(), "utf-8");
						final String source = TextUtils.isEmpty(item.getSource())?"":URLEncoder.encode(item.getSource(), "utf-8");
						titleStr.append(title);
						sourceStr.append(source);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					itermidStr.append(",").append(item.getItemid());
					tagidStr.append(",").append(item.getTagid());
					typeStr.append(",").append(item.getNewsType());
					timeStr.append(",").append(item.getTimestamp());
					try {
						final String title = TextUtils.isEmpty(item.getTitle())?"":URLEncoder.encode(item.getTitle(), "utf-8");
						final String source = TextUtils.isEmpty(item.getSource())?"":URLEncoder.encode(item.getSource(), "utf-8");
						titleStr.append("|@|").append(title);
						sourceStr.append("|@|").append(source);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			final String itermid = itermidStr.toString();
			final String tagids = tagidStr.toString();
			final String titles = titleStr.toString();
			final String source = sourceStr.toString();
			final String times = timeStr.toString();
			final String types = typeStr.toString();
			//update collection to web
			new AsyncTask<Boolean, Boolean, Boolean>() {

				@Override
				protected Boolean doInBackground(Boolean... params) {
					com.gartefen.entry.Result r = null;
					Boolean b;
					try {
						r = httpRequest.updateCollectionsToWeb(CollectionActivity.this, itermid,tagids, source,COLLECT,titles, types,times);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(r != null && r.getCode().equals("ok")){
						changeUpLoadCollections();
						b = true;
					}else{
						b = false;
					}
					return b;
				}
				
				@Override
				protected void onPostExecute(Boolean result) {
					super.onPostExecute(result);
					if(result){
						getUserCollection();
					}
				}
				
			}.execute();
			// Returning here keeps getUserCollection from also running immediately; for a
			// non-empty list it runs only after a successful upload.
			return;
		}
		getUserCollection();
	}
	

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item's news type picks the target screen. Types 1, 4, 5, 7, 8, 11 and 51 open
		// NewsDetailActivity, 2 opens NewsSecondaryActivity with type "1", 6 opens
		// PictureDetailActivity, 12 opens ListenSubjectActivity, and 13 opens AskDetailsActivity
		// with evaluation hidden. An empty type returns early. Any other number starts nothing,
		// but the transition animation is still applied.
		CollectionItem item=(CollectionItem)adapter.getItem(position);
		String newsId = item.getItemid();
		String newsType = item.getNewsType();
		String tagId = item.getTagid();
		if(TextUtils.isEmpty(newsType)){
			return;
		}
		switch(Integer.parseInt(newsType)){
			case 1:
			case 4:
			case 5:
			case 7:
			case 8:
			case 11:
			case 51:
			{
	            Intent intent = new Intent(this,NewsDetailActivity.class);
	            Bundle bundle = new Bundle();
	            bundle.putString("news_id",newsId);
	            bundle.putString("news_type",newsType);
	            bundle.putString("tagid",tagId);
	            intent.putExtras(bundle);
	            startActivity(intent);
	            break;
			}
			case 2:{
				Intent in = new Intent(this,NewsSecondaryActivity.class);
				in.putExtra("tag_id",tagId);
				in.putExtra("news_id",newsId);
				in.putExtra("type","1");
				in.putExtra("intent_name","专题");
				startActivity(in);
				break;
			}
			case 6:{
				Intent intent = new Intent(this,PictureDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("news_id",newsId);
				bundle.putString("news_type",newsType);
				bundle.putString("tagid",tagId);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			}
			case 12:{
				Intent intent = new Intent(this,ListenSubjectActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("news_id",newsId);
				bundle.putString("news_type",newsType);
				bundle.putString("tagid",tagId);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			}
			case 13:{
				Intent i = new Intent(this, AskDetailsActivity.class);
				i.putExtra("news_id", newsId);
				i.putExtra("isShowEvaluation", false);
				i.putExtra("tagid", tagId);
				startActivity(i);
				break;
			}
		}
		overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
	}
	/**
	 * Sorts the list in place when it has items, hands that same list to the adapter, and shows
	 * the empty notice when there is nothing to display.
	 */
	private void refresh(ArrayList<CollectionItem> list){
		if(CheckUtils.isNoEmptyList(list)){
			SortClass sort = new SortClass();
			Collections.sort(list, sort);
		}
		adapter.setRefreshData(list);
		if(CheckUtils.isEmptyList(list)){
			notifyView.setVisibility(View.VISIBLE);
		}else{
			notifyView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Orders items newest first by comparing item2's timestamp string to item1's. Padding changes
	 * the items themselves, so "1500000000" becomes "1500000000000". getUserCollection later
	 * serializes the padded values. String order matches numeric order only for timestamps of
	 * equal length, which the padding gives for 10-digit second values.
	 */
	class SortClass implements Comparator{
		@Override
		public int compare(Object arg0, Object arg1) {
			CollectionItem item1 = (CollectionItem) arg0;
			CollectionItem item2 = (CollectionItem) arg1;
			// some timestamps are in seconds; pad them to milliseconds before comparing
			if(item1.getTimestamp().length() < 13){
				item1.setTimestamp(new StringBuffer(item1.getTimestamp()).append("000").toString());
			}
			if(item2.getTimestamp().length() < 13){
				item2.setTimestamp(new StringBuffer(item2.getTimestamp()).append("000").toString());
			}
			int flag = item2.getTimestamp().compareTo(item1.getTimestamp());
			return flag;
		}	
	}
}
