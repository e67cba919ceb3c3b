/*
 * Shows the top-level list of regions in an AlphabetListView supplied by ForumCityAct. It loads
 * saved file data first and refreshes from the network when the twelve-hour check on
 * ForumCityAct's key has expired. A region with children opens SelectForumActivity for request
 * 4001 with the mode forwarded; one without children shows a short 暂未开通 toast. A RESULT_OK from
 * that chain closes this screen with RESULT_OK as well. SelectForumActivity also uses the static
 * timeout check.
 */
package com.gartefen.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.gartefen.activity.act.ForumCityAct;
import com.gartefen.activity.controller.ForumCityFileController;
import com.gartefen.activity.controller.ForumCityWebController;
import com.gartefen.activity.widget.AlphabetListView;
import com.gartefen.entry.AskGovernment;
import com.gartefen.utils.CommonUtils;
import com.gartefen.utils.PreferenceUtils;
import com.ralretra.activity.R;

import java.util.Comparator;

/**
 * 与ForumCityAct相关联的页面
 */
public class SelectForumCityActivity extends MActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ForumCityAct act;
	private AlphabetListView listView;

	// 网络控制器
	private ForumCityWebController webController;

	// 文件控制器
	private ForumCityFileController fileController;

	// 选择模式，传递给下一级页面
	private int forumMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = new ForumCityAct(this);
		forumMode = getIntent().getIntExtra("select_forum_mode", 0);
		initViews();
		setListener();
		getData();
		// File data is always shown, and the network request follows only when the stored time is
		// stale, so both may run.
		if (isOverTimeOut(act.getKey(), this)) {
			getRefreshData();
		}
	}

	private void initViews() {
		setTitle(R.string.select_province);
		hideNextBtn();
		// The list view comes from ForumCityAct, which must have found it before setListener
		// attaches the click handler.
		listView = act.getListView();
	}

	private void setListener() {
		listView.setOnItemClickListener(this);
	}

	/**
	 * 首先显示整理好的文件数据
	 */
	private void getData() {
		if (fileController == null) {
			fileController = new ForumCityFileController(act);
		}
		fileController.getData();
	}

	/**
	 * 获取网络数据
	 */
	private void getRefreshData() {
		if (webController == null) {
			webController = new ForumCityWebController(act);
		}
		webController.getData();
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.select_forum_city_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void next() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 4001 && resultCode == RESULT_OK){
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AskGovernment temp = (AskGovernment) parent.getItemAtPosition(position);
		if (temp.isHasChild()) {
			// 跳转到下一级子界面列表
			Intent i = new Intent(this, SelectForumActivity.class);
			i.putExtra("forum", temp);
			i.putExtra("select_forum_mode", forumMode);
			startActivityForResult(i, 4001);
		} else {
			Toast.makeText(this, "暂未开通", Toast.LENGTH_SHORT).show();
		}
	}

	public static boolean isOverTimeOut(final String key, final Context context) {
		// Reads the time stored under key, or 0 when none is stored, and lets
		// CommonUtils.isTimeOut check it against a twelve-hour window.
		long oldTime = PreferenceUtils.getLongPreference(key, 0, context);
		return CommonUtils.isTimeOut(oldTime, "twelve_hour");
	}

	public static Comparator<AskGovernment> comparator = new Comparator<AskGovernment>() {

		@Override
		public int compare(AskGovernment city1, AskGovernment city2) {
			// Orders by the uppercased first-character string. For example, "b" and "A" compare as
			// "B" against "A", so the A entry sorts first.
			String pinyin1 = city1.getFirstChar().toUpperCase();
			String pinyin2 = city2.getFirstChar().toUpperCase();
			return pinyin1.compareTo(pinyin2);
		}
	};

}
