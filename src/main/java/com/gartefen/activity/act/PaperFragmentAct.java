/*
 * Collects the views of a newspaper fragment's layout, sets their starting state and hands them
 * out through getters. All the work happens in the constructor. It shows or hides the leading
 * overlay from a stored preference and gives the page image a fixed, centered size. It then picks
 * list or page-image mode from an App flag and builds a bottom-anchored dialog that holds a page
 * grid. A Handler lets other threads update that grid's icons, while pageNum and paperFlag are
 * plain state that callers read and write.
 */
package com.gartefen.activity.act;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.adapter.PageGridAdapter;
import com.gartefen.activity.fragment.PaperFragment;
import com.gartefen.activity.widget.HotAreaImageView;
import com.gartefen.base.App;
import com.gartefen.utils.CommonUtils;
import com.gartefen.utils.DeviceParameter;
import com.gartefen.utils.PreferenceUtils;
import com.ralretra.activity.R;

public class PaperFragmentAct {
	
	private PullToRefreshListView mListView;
	private View newsLayout;
	private View imgLayout;
	private MergeAdapter adapter;
	private PaperFragment fragment;
	private FragmentActivity context;
	private RelativeLayout leadingView;
	/**
	 * Paper image size in pixels: index 0 is the width and index 1 the height, both passed to the
	 * image view's layout params.
	 */
	private int[] metrics;
	private HotAreaImageView areaImageView;
	private RelativeLayout btnPage;
	private RelativeLayout btnList;
	private RelativeLayout btnHistory;
	private TextView pageView;
	private TextView selectNum;
	private TextView listView;
	private TextView historyView;
	private RelativeLayout.LayoutParams layout;
	private Dialog dlg;
	private LinearLayout dlgLayout;
	private GridView gridView;
	/**
	 * Stays null until setPaperFlag is called, because the constructor never sets it.
	 */
	private String paperFlag;
	private PageGridAdapter gAdapter;
	private int pageNum;
	
	private Handler handler;

	public PaperFragmentAct(PaperFragment fragment,View view) {
		
		this.fragment=fragment;
		context=fragment.getActivity();
		adapter=new MergeAdapter(context);
		newsLayout=view.findViewById(R.id.news_content_layout);
		imgLayout=view.findViewById(R.id.paper_img_layout);
		leadingView=(RelativeLayout) view.findViewById(R.id.paper_leading_view);
		// The leading overlay is shown only while the stored "leading" preference is false.
		if(!PreferenceUtils.getBoolPreference("leading", context)){
			leadingView.setVisibility(View.VISIBLE);
		}else{
			leadingView.setVisibility(View.GONE);
		}
		mListView=(PullToRefreshListView) view.findViewById(R.id.listView);
		areaImageView=(HotAreaImageView) view.findViewById(R.id.paper_img);
		btnPage=(RelativeLayout) view.findViewById(R.id.paper_tab_pdf);
		btnList=(RelativeLayout) view.findViewById(R.id.paper_tab_list);
		btnHistory=(RelativeLayout) view.findViewById(R.id.paper_tab_history);
		pageView=(TextView) view.findViewById(R.id.pdf);
		selectNum=(TextView) view.findViewById(R.id.pdf_select);
		listView=(TextView) view.findViewById(R.id.list);
		historyView=(TextView) view.findViewById(R.id.history);
		// The returned width and height fix the image view's size, and CENTER_IN_PARENT keeps it
		// centered in its RelativeLayout parent.
		metrics = CommonUtils.getPaperMetrics(context, 1.42f);
		layout = new RelativeLayout.LayoutParams(metrics[0], metrics[1]);
		layout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		areaImageView.setLayoutParams(layout);
		
		int tempPaperFlag;
		// The literal is on the left, so a null from getRmorsx falls through to the Sx flag
		// instead of throwing.
		if("rm".equals(App.getInstance().getRmorsx())){
			tempPaperFlag=App.getInstance().getPaperRmFlag();
		}else{
			tempPaperFlag=App.getInstance().getPaperSxFlag();
		}
		//默认报纸的显示标志
		if(0==tempPaperFlag){
			imgLayout.setVisibility(View.GONE);
			newsLayout.setVisibility(View.VISIBLE);
			btnList.setSelected(true);
			btnPage.setSelected(false);
			selectNum.setEnabled(false);
		}else{
			imgLayout.setVisibility(View.VISIBLE);
			newsLayout.setVisibility(View.GONE);
			selectNum.setEnabled(true);
			btnList.setSelected(false);
			btnPage.setSelected(true);
		}
		
		dlg = new Dialog(context,R.style.PaperTheme_DataSheet);
		dlgLayout = (LinearLayout) ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_select_pdf_layout, null);
		// The very large minimum width makes the content as wide as the dialog window lets it be.
		dlgLayout.setMinimumWidth(10000);
		gridView = (GridView) dlgLayout.findViewById(R.id.select_pdf_gridview);
		gAdapter = new PageGridAdapter(context,fragment.getKey());
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		// Anchored to the bottom and lifted by 56dp converted to pixels, so the dialog sits that
		// far above the bottom edge.
		lp.y = DeviceParameter.dip2px(context, 56);
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(dlgLayout);
		
		// Made with no Looper argument, this Handler is bound to the thread running the
		// constructor, so messages sent from any thread are handled there.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				int position = msg.arg1;
				// Senders must put the grid position in arg1 and a String in obj, since any other
				// obj type throws ClassCastException. For example, arg1 = 2 sets the icon of grid
				// cell 2 to the given status and redraws the grid.
				String status = (String)msg.obj;
				
				if(gAdapter != null){
					gAdapter.setIconChange(position,status);
					gAdapter.notifyDataSetChanged();
				}
			}
		};
	}

	public PaperFragment getFragment() {
		return fragment;
	}

	public FragmentActivity getContext() {
		return context;
	}
	
	public View getImgLayout() {
		return imgLayout;
	}

	public View getNewsLayout() {
		return newsLayout;
	}

	public PullToRefreshListView getmListView() {
		return mListView;
	}
	
	public HotAreaImageView getAreaImageView() {
		return areaImageView;
	}
	
	public RelativeLayout getLeadingView() {
		return leadingView;
	}

	/**
	 * Replaces the MergeAdapter the constructor created, and getAdapter returns whichever one was
	 * set last.
	 */
	public void setAdapter(MergeAdapter adapter) {
		this.adapter = adapter;
	}
	
	public MergeAdapter getAdapter() {
		return adapter;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int[] getMetrics() {
		return metrics;
	}

	public RelativeLayout.LayoutParams getLayout() {
		return layout;
	}

	public PageGridAdapter getgAdapter() {
		return gAdapter;
	}
	
	public GridView getGridView() {
		return gridView;
	}
	
	public Dialog getDlg() {
		return dlg;
	}

	public LinearLayout getDlgLayout() {
		return dlgLayout;
	}

	public TextView getHistoryView() {
		return historyView;
	}

	public TextView getPageView() {
		return pageView;
	}

	public TextView getListView() {
		return listView;
	}

	public TextView getSelectNum() {
		return selectNum;
	}

	public RelativeLayout getBtnHistory() {
		return btnHistory;
	}

	public RelativeLayout getBtnList() {
		return btnList;
	}

	public RelativeLayout getBtnPage() {
		return btnPage;
	}

	public Handler getHandler() {
		return handler;
	}
	
	public String getPaperFlag() {
		return paperFlag;
	}

	public void setPaperFlag(String paperFlag) {
		this.paperFlag = paperFlag;
	}
}
