/*
 * Fills a list view with WLWZCardUtil entries, one row per entry. A ViewHolder is stored in each
 * row's tag, so a recycled row skips the findViewById lookups. getView copies six text fields of
 * the entry at the given position into the row's text views. The two image views are looked up and
 * kept in the holder but get no content here. The list given to the constructor is kept by
 * reference, so later changes to it show up on the next redraw.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.utils.WLWZCardUtil;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.List;

public class WangLuoWenZhengAdapter extends BaseAdapter implements View.OnClickListener{
	/**
	 * The constructor always overwrites this empty initial list with its argument.
	 */
	private List<WLWZCardUtil> data=new ArrayList<WLWZCardUtil>();
	private Context context;
	private LayoutInflater mInflater;//得到一个LayoutInflater对象用来导入布局
	
	public WangLuoWenZhengAdapter(List<WLWZCardUtil> data,Context context) {
		this.data=data;
		this.context=context;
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
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		
		// A null convertView means there is no row to reuse, so one is inflated and its holder
		// built once.
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.wang_luo_wen_zheng_item, null);
			holder=new ViewHolder();
			
			holder.wlwz_touxiang=(ImageView) convertView.findViewById(R.id.wlwz_touxiang);
			holder.wlwz_name=(TextView) convertView.findViewById(R.id.wlwz_name);
			holder.wlwz_tiwen=(TextView) convertView.findViewById(R.id.wlwz_tiwen);
			holder.wlwz_howlong=(TextView) convertView.findViewById(R.id.wlwz_howlong);
			holder.wlwz_content=(TextView) convertView.findViewById(R.id.wlwz_content);
			holder.wlwz_time=(TextView) convertView.findViewById(R.id.wlwz_time);
			holder.wlwz_txhuifu=(TextView) convertView.findViewById(R.id.wlwz_txhuifu);
			holder.wlwz_ishuifu=(ImageView) convertView.findViewById(R.id.wlwz_ishuifu);
			// Storing the holder in the tag is what lets the else branch find it again when the
			// row is recycled.
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		data.get(position).getTouxiang();
		String name=data.get(position).getName();
		String tiwen=data.get(position).getTiwen();
		String howlong=data.get(position).getHowlong();
		String content=data.get(position).getContent();
		String time=data.get(position).getTime();
		String txhuifu=data.get(position).getTxhuifu();
		data.get(position).getIshuifu();
		
		// Every text view is set on each call, so a recycled row shows nothing left over from its
		// earlier entry.
		holder.wlwz_name.setText(name);
		holder.wlwz_tiwen.setText(tiwen);
		holder.wlwz_howlong.setText(howlong);
		holder.wlwz_content.setText(content);
		holder.wlwz_time.setText(time);
		holder.wlwz_txhuifu.setText(txhuifu);
		
		return convertView;
	}

	/**
	 * Keeps the child views of one row so they are looked up only when the row is first inflated.
	 */
	static class ViewHolder{
		ImageView wlwz_touxiang;
		TextView wlwz_name;
		TextView wlwz_tiwen;
		TextView wlwz_howlong;
		TextView wlwz_content;
		TextView wlwz_time;
		TextView wlwz_txhuifu;
		ImageView wlwz_ishuifu;
	}
	@Override
	public void onClick(View v) {
		
	}

}
