/*
 * Lists Question entries as rows showing a title, a formatted time, and a status label with an
 * icon. Tapping a row opens WoDeDetailActivity and passes the question's id under the key "ID".
 * setData replaces the list and updateMoreData appends more entries; both notify the list view so
 * it redraws. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.ui.WoDeDetailActivity;
import com.gartefen.entry.Question;
import com.gartefen.utils.TimeUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;

public class WoDeAdapter extends BaseAdapter implements View.OnClickListener{
	/**
	 * Starts empty, so an adapter built with the one-argument constructor reports zero rows until
	 * setData is called.
	 */
	private ArrayList<Question>data=new ArrayList<Question>();
	private Context context;
	private LayoutInflater mInflater;//得到一个LayoutInflater对象用来导入布局
	
	public WoDeAdapter(Context context) {
		this.context=context;
		mInflater=LayoutInflater.from(context);
	}
	/**
	 * Keeps the given list by reference, so updateMoreData later adds entries to that same list.
	 */
	public WoDeAdapter(ArrayList<Question> data, Context context) {
		this.data = data;
		this.context = context;
		mInflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setData(ArrayList<Question> data) {
		this.data = data;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Returns the live list; changes made through it appear on the next notify.
	 */
	public ArrayList<Question> getData() {
		return data;
	}
	
	/**
	 * Appends to whatever list is current, which may be a list the caller passed in.
	 */
	public void updateMoreData(ArrayList<Question> addGroups) {
		data.addAll(addGroups);
		this.notifyDataSetChanged();
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent) {
		// Final so the click listener below captures this row's question and not a later one.
		final Question question=data.get(position);
		ViewHolder holder;
		if(convertView == null){
			convertView=mInflater.inflate(R.layout.wo_de_item, null);
			holder=new ViewHolder();
			holder.wode_title_tv=(TextView) convertView.findViewById(R.id.wode_title_tv);
			holder.wode_content_tv=(TextView) convertView.findViewById(R.id.wode_content_tv);
			holder.wode_shijian_tv=(TextView) convertView.findViewById(R.id.wode_shijian_tv);
			holder.wode_ishuifu_tv=(TextView) convertView.findViewById(R.id.wode_ishuifu_tv);
			holder.wode_ishuifu_iv=(ImageView) convertView.findViewById(R.id.wode_ishuifu_iv);
			holder.wode_item_rl=(RelativeLayout) convertView.findViewById(R.id.wode_item_rl);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		String title=data.get(position).getTitle();
		
		String shijian=data.get(position).getQuestionTime();
		String txIsHuiFu=data.get(position).getStatus();
		
		holder.wode_title_tv.setText(title);
		// QuestionTime must be a decimal string that fits in a long; anything else makes parseLong
		// throw NumberFormatException.
		long time=Long.parseLong(shijian);
		holder.wode_shijian_tv.setText(TimeUtils.format(time)+"");
		// Status must be non-null. Codes "0" to "3" each set a label and an icon, and "2" reuses
		// the icon of "0". Any other code sets neither, so a recycled row keeps what it showed
		// before.
		if(txIsHuiFu.equals("0")){
			holder.wode_ishuifu_tv.setText("未审核");
			holder.wode_ishuifu_iv.setImageResource(R.drawable.weishenhe);
		}else if(txIsHuiFu.equals("1")){
			holder.wode_ishuifu_tv.setText("已审核");
			holder.wode_ishuifu_iv.setImageResource(R.drawable.yishenhe);
		}else if(txIsHuiFu.equals("2")){
			holder.wode_ishuifu_tv.setText("办理中");
			holder.wode_ishuifu_iv.setImageResource(R.drawable.weishenhe);
		}else if(txIsHuiFu.equals("3")){
			holder.wode_ishuifu_tv.setText("已回复");
			holder.wode_ishuifu_iv.setImageResource(R.drawable.yihuifu);
		}
		// A new listener is attached on every bind, replacing the one from the row's previous
		// question.
		holder.wode_item_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,WoDeDetailActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("ID", question.getId());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	static class ViewHolder{
		RelativeLayout wode_item_rl;
		TextView wode_title_tv;
		TextView wode_content_tv;
		TextView wode_shijian_tv;
		TextView wode_ishuifu_tv;
		ImageView wode_ishuifu_iv;
	}
	
	@Override
	public void onClick(View v) {
		
	}

}
