/*
 * Holds the user's chosen channels for a drag-sortable grid. While an item is dragged, its cell is
 * made invisible so its slot stays empty under the drag image. mHidePosition marks that cell, and
 * -2 means none is hidden because no position can equal it. addItem and setItemHide refresh the
 * grid, while the plain setters only store values.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartefen.entry.TopChannel;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelDragAdapter extends BaseAdapter {

    private List<TopChannel> selectList;
    private int mHidePosition = -2;// 正在拖拽的position
    private LayoutInflater mInflater;
    private ChannelClickAdapter adapter;
    private boolean flag;


    public ChannelDragAdapter(Context ms) {
        this.mInflater = LayoutInflater.from(ms);
        selectList = new ArrayList<TopChannel>();
    }

    @Override
    public int getCount() {
        return selectList.size();
    }

    @Override
    public Object getItem(int position) {
        return selectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TopChannel mEntity = selectList.get(position);
        // A fresh view is inflated on every call and convertView is ignored, so an INVISIBLE state
        // can never carry over to another position through recycling.
        View mView = mInflater.inflate(R.layout.channel_grid_item, null);
        TextView mTextView = (TextView) mView.findViewById(R.id.channel_item_text);
        mTextView.setText(mEntity.getName());

        if (position == mHidePosition) {
            // INVISIBLE rather than GONE keeps the cell's space in the grid.
            mView.setVisibility(View.INVISIBLE);
        }

        return mView;
    }


    /**
     * 添加到自己的栏目中
     *
     * @param mEntity
     */
    public void addItem(TopChannel mEntity) {
        selectList.add(mEntity);
        // Clears any hidden cell so the newly added channel and all others are drawn.
        mHidePosition = -2;
        notifyDataSetChanged();
    }

    /**
     * 拖动的时候显示镜象
     *
     * @param position
     */
    public void setItemHide(int position) {
        mHidePosition = position;
        notifyDataSetChanged();
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Does not call notifyDataSetChanged; the caller must refresh for the change to show.
     */
    public void setmHidePosition(int mHidePosition) {
        this.mHidePosition = mHidePosition;
    }

    /**
     * Stores the caller's list reference without refreshing, so later changes to that list show up
     * after the next refresh.
     */
    public void setSelectList(List<TopChannel> selectList) {
        this.selectList = selectList;
    }

    public List<TopChannel> getSelectList() {
        return selectList;
    }

    public void setAdapter(ChannelClickAdapter adapter) {
        this.adapter = adapter;
    }
}
