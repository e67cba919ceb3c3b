/*
 * Joins several ListAdapters into one list, placing them end to end in the order they were added.
 * Every position-based call walks the pieces, subtracting each piece's count until the position
 * falls inside one, then delegates with the local index. setData turns news groups into pieces. A
 * group with no style becomes one item adapter, styles one to five become a group header adapter
 * followed by an item adapter, and any other style adds nothing. getMaxId reads the last item's id
 * from the final piece for paging.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.gartefen.entry.Items;
import com.gartefen.entry.NewsGroup;
import com.gartefen.entry.NewsItem;
import com.gartefen.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class MergeAdapter extends BaseAdapter {

    /**
     * The order of this list is the display order of the merged rows.
     */
    private ArrayList<ListAdapter> pieces;
    private ArrayList<NewsGroup> groups;
    private Context context;


    public MergeAdapter(Context context) {
        this.context=context;
        pieces=new ArrayList<ListAdapter>();
    }

    public void addAdapter(ListAdapter adapter) {
        pieces.add(adapter);
    }

    /**
     * With pieces of 3 and 5 rows, position 4 skips the first piece (4 − 3 = 1) and returns item 1
     * of the second; positions past the total give null.
     */
    @Override
    public Object getItem(int position) {
        Object result = null;
        for (ListAdapter piece : pieces) {
            int size = piece.getCount();
            if (position < size) {
                result = piece.getItem(position);
                break;
            }
            position -= size;
        }
        return (result);
    }

    @Override
    public int getCount() {
        int total = 0;

        for (ListAdapter piece : pieces) {
            total += piece.getCount();
        }
        return (total);
    }

    @Override
    public int getViewTypeCount() {

        // Fixed at 30 whatever the pieces hold, so every type a piece reports must lie between 0
        // and 29 for ListView to accept it.
        return 30;
    }

    @Override
    public int getItemViewType(int position) {
        // Starts from the base type, which is returned when the position lies beyond every piece.
        int result = super.getItemViewType(position);
        for (ListAdapter piece : pieces) {
            int size = piece.getCount();

            if (position < size) {
                result = piece.getItemViewType(position);
                break;
            }

            position -= size;
        }

        return (result);
    }

    @Override
    public boolean isEnabled(int position) {
        // Positions past the end are reported as disabled.
        boolean result = false;
        for (ListAdapter piece : pieces) {
            int size = piece.getCount();

            if (position < size) {
                result = piece.isEnabled(position);
                break;
            }

            position -= size;
        }
        return (result);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result = null;

        for (ListAdapter piece : pieces) {
            int size = piece.getCount();

            if (position < size) {
                // The recycled view is handed over unchanged; the view type reported for this
                // position keeps it matched to a piece that produced the same type.
                result = piece.getView(position, convertView, parent);
                break;
            }

            position -= size;

        }

        return (result);
    }

    @Override
    public long getItemId(int position) {
        // -1 marks a position beyond every piece.
        long result = -1;

        for (ListAdapter piece : pieces) {
            int size = piece.getCount();

            if (position < size) {
                result = piece.getItemId(position);
                break;
            }

            position -= size;

        }

        return (result);
    }

    public ArrayList<ListAdapter> getPieces() {
        return pieces;
    }

    /**
     * Replaces the pieces without redrawing.
     */
    public void setPieces(ArrayList<ListAdapter> pieces) {
        this.pieces = pieces;
    }

    public int getPiecesCount(){
        return pieces.size();
    }
    /**
     * Rebuilds all pieces from scratch; the groups list is kept by reference and later grown by
     * updateMoreData.
     */
    public void setData(ArrayList<NewsGroup> groups){
        this.groups=groups;
        pieces.clear();
        initData();
        notifyDataSetChanged();
    }

    public ArrayList<NewsGroup> getData(){
        return this.groups;
    }



    public void initData() {
        if(!CheckUtils.isEmptyList(groups)){
            int size=groups.size();
            for(int i=0;i<size;i++){
                NewsGroup group=groups.get(i);
                selectStyle(group);
            }
        }
    }


    /**
     * Needs setData to have run first, since it appends to the stored groups; new pieces go after
     * the existing ones, so earlier rows keep their positions.
     */
    public void updateMoreData(ArrayList<NewsGroup> addGroups){
        groups.addAll(addGroups);
        int size=addGroups.size();
        for(int i=0;i<size;i++){
            NewsGroup group=addGroups.get(i);
            selectStyle(group);
        }
        notifyDataSetChanged();
    }

    /**
     * A non-empty style outside the five listed adds no piece, so that group's items are not
     * shown.
     */
    private void selectStyle(NewsGroup group ){
        String groupStyle=group.getGroup_style();
        List<Items> items=group.getItems();

        if(CheckUtils.isEmptyStr(groupStyle)){

            NewsSingleItemAdapter adapter=new NewsSingleItemAdapter(context);
            adapter.setItemsList(items);

            pieces.add(adapter);
        }else if("group_style1".equals(groupStyle)||"group_style2".equals(groupStyle)
                ||"group_style3".equals(groupStyle)||"group_style4".equals(groupStyle)
                ||"group_style5".equals(groupStyle)
                ){

            NewsGroupAdapter pageAdapter=new NewsGroupAdapter(context);
            pageAdapter.setNewsGroup(group);
            pieces.add(pageAdapter);

            //子项
            NewsSingleItemAdapter adapter=new NewsSingleItemAdapter(context);
            adapter.setItemsList(items);

            pieces.add(adapter);
        }
    }

    /**
     * Only the final piece is checked; if it is not an item adapter, or it or its last entry has
     * no sub-items, the result is an empty string.
     */
    public String getMaxId() {
        int total=getCount();
        if(total>0){
            ListAdapter list=getPieces().get(pieces.size()-1);

            if (list instanceof NewsSingleItemAdapter){
                NewsSingleItemAdapter adapter=(NewsSingleItemAdapter)list;
                if(adapter.getCount()==0){
                    return "";
                }
                // The last entry's last sub-item supplies the id, e.g. sub-items with ids 7, 8 and
                // 9 give "9".
                Items items= adapter.getItemsList().get(adapter.getCount()-1);
                ArrayList<NewsItem> item=  items.getItems_sub();
                if(item.isEmpty()){
                    return "";
                }
                return item.get(item.size()-1).getId();
            }
        }
        return "";
    }
}
