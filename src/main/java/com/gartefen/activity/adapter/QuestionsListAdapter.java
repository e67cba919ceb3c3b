/*
 * Lists Ask questions with a title, a formatted time and, for leader users only, a status badge.
 * The leader flag is fixed at construction, setData swaps in the caller's list, and getView binds
 * each row through a ViewHolder kept in the row's tag.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartefen.entry.Ask;
import com.gartefen.utils.TimeUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;

public class QuestionsListAdapter extends BaseAdapter{
	private ArrayList<Ask> list;
	private LayoutInflater inflater;
	private boolean isLeader;

	/**
	 * 初始化参数
	 */
	public QuestionsListAdapter(Context mContext, boolean isLeader) {
		super();
		this.isLeader = isLeader;
		inflater = LayoutInflater.from(mContext);
		list = new ArrayList<Ask>();
	}

	/**
	 * 重新赋值
	 */
	public void setData(ArrayList<Ask> list) {
		// Replaces the list reference without notifying the list, so callers call
		// notifyDataSetChanged to redraw.
		this.list = list;
	}

	public ArrayList<Ask> getData() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		Ask mAsk = list.get(position);
		// A null entry returns convertView as it was passed in, with nothing bound to it.
		if (mAsk != null) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_questions,
						null);

				holder = new ViewHolder();
				// 领导反馈的状态
				holder.feedbackState = (TextView) convertView
						.findViewById(R.id.feedback_state);
				// 问题
				holder.title = (TextView) convertView
						.findViewById(R.id.ask_title);
				// 时间
				holder.time = (TextView) convertView.findViewById(R.id.ask_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// 设置问题
			holder.title.setText(mAsk.getTitle());
			// 时间
			String date = TimeUtils.getFormatNumTime(Long.parseLong(mAsk
					.getQuestionTime()));
			holder.time.setText(date);

			// 如果是普通民员登录时将反馈那个删除，如果是领导登录时将起显示出来
			String state = mAsk.getStatus();
			// Every branch sets the badge's visibility, because a recycled row may still be
			// showing the badge from an earlier question.
			if (!TextUtils.isEmpty(state) && isLeader) {
				holder.feedbackState.setVisibility(View.VISIBLE);
				// 未审核
				if (state.equals("0")) {
					holder.feedbackState.setText("未审核");
					holder.feedbackState
							.setBackgroundResource(R.drawable.feedbackstate_n);
				} else if (state.equals("1")) {
					holder.feedbackState.setText("已审核");
					holder.feedbackState
							.setBackgroundResource(R.drawable.feedbackstate_n);
				} else if (state.equals("2")) {
					holder.feedbackState.setText("已回复");
					holder.feedbackState
							.setBackgroundResource(R.drawable.feedbackstate_y);
				} else {
					holder.feedbackState.setVisibility(View.GONE);
				}

			} else {
				holder.feedbackState.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	class ViewHolder {
		public TextView feedbackState;
		public TextView title;
		public TextView time;
	}

}
