/*
 * Looks up the channel editing views from NewsChannelActivity and creates the drag adapter for
 * chosen channels and the click adapter for the rest. It also builds a GetAdapterInter that hands
 * out the drag adapter, the divider layout and the finish button to whoever holds it.
 */
package com.gartefen.activity.act;

import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.gartefen.activity.adapter.ChannelClickAdapter;
import com.gartefen.activity.adapter.ChannelDragAdapter;
import com.gartefen.activity.ui.NewsChannelActivity;
import com.gartefen.activity.widget.DragGridView;
import com.ralretra.activity.R;

public class ChannelAct {
	
	private NewsChannelActivity context;
	
	private Button btnGoBack;	//返回按钮
	
	private Button btnFinish;	//完成按钮
	
	private DragGridView gridView;	//选中的频道列表
	
	private RelativeLayout selectLayout;	//分界线布局
	
	private GridView unSelectGridView;	//频道设置的控件	
	
	private ChannelDragAdapter adapter;	//选择频道（拖拽）Adapter
	
	private ChannelClickAdapter clickAdapter;	//编辑频道（点击）adapter
	
	private NewsChannelActivity.GetAdapterInter gAdapter;
	
	/**
	 * This must run after the activity's content view is set, because findViewById gives null
	 * otherwise.
	 */
	public ChannelAct(NewsChannelActivity context){
		this.context=context;
		
		this.btnGoBack=(Button)context.findViewById(R.id.info_channel_goback);
		
		this.btnFinish=(Button)context.findViewById(R.id.info_channel_finish);
		
		this.gridView=(DragGridView)context.findViewById(R.id.info_channel_draggridview);
		
		this.selectLayout=(RelativeLayout)context.findViewById(R.id.select_bottom);
		
		this.unSelectGridView=(GridView)context.findViewById(R.id.info_channel_clickgridview);
		
		// Both adapters are new instances owned by this object, and nothing here attaches them to
		// the grids.
		this.adapter=new ChannelDragAdapter(context);
		
		this.clickAdapter=new ChannelClickAdapter(context);
		
		// The anonymous class reads this object's fields each time a method is called; because
		// those fields are set only in this constructor, it always returns the same three objects.
		this.gAdapter=new NewsChannelActivity.GetAdapterInter() {
			@Override
			public ChannelDragAdapter getAdapter() {
				return adapter;
			}

			@Override
			public RelativeLayout getSelectLayout() {
				return selectLayout;
			}

			@Override
			public Button getBtnFinish() {
				return btnFinish;
			}
		};
	}

	public NewsChannelActivity.GetAdapterInter getgAdapter() {
		return gAdapter;
	}

	public ChannelDragAdapter getAdapter() {
		return adapter;
	}

	public NewsChannelActivity getContext() {
		return context;
	}

	public Button getBtnFinish() {
		return btnFinish;
	}

	public Button getBtnGoBack() {
		return btnGoBack;
	}

	public DragGridView getGridView() {
		return gridView;
	}

	public RelativeLayout getSelectLayout() {
		return selectLayout;
	}

	public ChannelClickAdapter getClickAdapter() {
		return clickAdapter;
	}

	public GridView getUnSelectGridView() {
		return unSelectGridView;
	}	
}
