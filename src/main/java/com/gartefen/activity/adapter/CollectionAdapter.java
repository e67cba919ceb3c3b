/*
 * Shows the user's saved items in a list whose rows slide sideways to reveal a delete button.
 * Binding a row fills its title, source and collect time, and sets a tap listener that opens a
 * detail screen picked from the item's numeric type. Deleting goes through onClick, which reads
 * the row position from the button's tag. When the user is logged in, it sends a cancel request to
 * the server in the background. Whether or not the user is logged in, it rewrites the serialized
 * local file and drops the item from the in-memory list, which is held by reference, so the
 * caller's list shrinks too.
 */
package com.gartefen.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartefen.activity.ui.AskDetailsActivity;
import com.gartefen.activity.ui.ListenSubjectActivity;
import com.gartefen.activity.ui.NewsDetailActivity;
import com.gartefen.activity.ui.NewsSecondaryActivity;
import com.gartefen.activity.ui.PictureDetailActivity;
import com.gartefen.entry.CollectionItem;
import com.gartefen.entry.Result;
import com.gartefen.http.HttpRequestUtils;
import com.gartefen.manager.UserManager;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.TimeUtils;
import com.ralretra.activity.R;

import java.net.URLEncoder;
import java.util.ArrayList;

public class CollectionAdapter extends BaseAdapter implements View.OnClickListener{
    private final static int ONE_HOUR_MILLIS = 60;
    private Context context;
    private ArrayList<CollectionItem> list;
    LayoutInflater mInflater;
    /**
     * Action flag passed to updateCollectionsToWeb when a delete cancels the saved item on the
     * server.
     */
    public final static String CANCEL = "0";
    HttpRequestUtils httpRequest;
    /**
     * Width in pixels given to each row's content view, so the content fills the screen and the
     * delete action sits to its right until the row is scrolled.
     */
    private int mScreentWidth;
    public static final String LOCAL_COLLECT_NAME = "local_collect";//收藏文件名字
    
    

    /**
     * Keeps the caller's list itself rather than a copy, so later removals in onClick change that
     * same list.
     */
    public CollectionAdapter(Context context, ArrayList<CollectionItem> list, int screentWidth) {
        this.context = context;
        this.mScreentWidth=screentWidth;
        this.list = list;
        mInflater = LayoutInflater.from(context);
        
        httpRequest = new HttpRequestUtils();
    }



    public ArrayList<CollectionItem> getList() {
        return list;
    }



    /**
     * Swaps the list without calling notifyDataSetChanged; setRefreshData is the variant that also
     * redraws the rows.
     */
    public void setList(ArrayList<CollectionItem> list) {
        this.list = list;
    }



    @Override
    public int getCount() {
        return CheckUtils.isEmptyList(list) ? 0 : list.size();
    }



    @Override
    public Object getItem(int position) {
        return list.get(position);
    }



    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an item's id changes when an earlier row is
        // deleted.
        return position;
    }

    /**
     * Caches one row's child views; it is stored as the row's tag and read back both when the row
     * is recycled in getView and inside the touch listener.
     */
    static class ViewHolder
    {
        public HorizontalScrollView hSView;
        public View action1;

        public View action2;
        
        public Button btDelete;
        public View content;
        
        public TextView tvTitle;
        public TextView tvTime;
        public TextView tvSource;
        public ImageView ivDelete;
  
    }

    
    /**
     * Inflates or recycles a row, binds the item at position, then resets the row's scroll so a
     * row left swiped open shows closed when reused.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.collect_list_item, parent, false);
            holder = new ViewHolder();

            holder.hSView = (HorizontalScrollView) convertView.findViewById(R.id.hsv);
            
            
            holder.action2 = convertView.findViewById(R.id.ll_action2);
            
            
            holder.btDelete = (Button) convertView.findViewById(R.id.collection_delete);
            
            holder.tvTitle = (TextView) convertView.findViewById(R.id.collect_list_title);
            holder.tvTime = (TextView) convertView.findViewById(R.id.collect_list_time);
            holder.tvSource = (TextView) convertView.findViewById(R.id.collect_list_source);
            
            
            holder.content = convertView.findViewById(R.id.ll_content);
            // The width is set only when the row is inflated; recycled rows keep the value from
            // their first bind.
            ViewGroup.LayoutParams lp = holder.content.getLayoutParams();
            lp.width=mScreentWidth;
            
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 复用的视图也要更新删除按钮对应的位置
        holder.btDelete.setTag(position);
        // Final so the click listener created below captures this position's item rather than
        // reading the list later.
        final CollectionItem item = list.get(position);
        
        holder.tvTitle.setText(item.getTitle());
        holder.tvSource.setText(item.getSource());
        // Looked up on every bind instead of cached, and a fresh listener replaces the previous
        // one, so a recycled row opens its current item.
        RelativeLayout collect_rl=(RelativeLayout)convertView.findViewById(R.id.collect_rl);
        collect_rl.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                String newsId;
                String newsType;
                String tagId;
                
                
                newsId=item.getItemid();
                newsType=item.getNewsType();//类型
                tagId=item.getTagid();
                
                
                
                // An empty type starts no screen and applies no transition.
                if(!TextUtils.isEmpty(newsType)){
                    // Types 1, 4, 5, 7, 8, 11 and 51 share the news detail screen; 2, 6, 12 and 13
                    // each open their own screen with their own extras, e.g. the topic screen
                    // takes tag_id and a fixed type of "1" where the others take tagid.
                    switch (Integer.parseInt(newsType)) {
                    case 1:
                    case 4:
                    case 5:
                    case 7:
                    case 8:
                    case 11:
                    case 51:
                        Intent intent=new Intent(context,NewsDetailActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("news_id", newsId);
                        bundle.putString("news_type", newsType);
                        bundle.putString("tagid", tagId);
                        
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        break;
                    case 2://专题
                        Intent in=new Intent(context,NewsSecondaryActivity.class);
                        in.putExtra("tag_id", tagId);
                        in.putExtra("news_id", newsId);
                        in.putExtra("type", "1");
                        in.putExtra("intent_name","专题");
                        context.startActivity(in);
                        break;
                    case 6:
                        Intent intent_picture=new Intent(context,PictureDetailActivity.class);
                        Bundle bundle_picture=new Bundle();
                        bundle_picture.putString("news_id", newsId);
                        bundle_picture.putString("news_type", newsType);
                        bundle_picture.putString("tagid", tagId);
                        intent_picture.putExtras(bundle_picture);
                        context.startActivity(intent_picture);
                        break;
                        
                    case 12:
                        Intent intent_listen=new Intent(context,ListenSubjectActivity.class);
                        Bundle bundle_listen=new Bundle();
                        bundle_listen.putString("news_id", newsId);
                        bundle_listen.putString("news_type", newsType);
                        bundle_listen.putString("tagid", tagId);
                        intent_listen.putExtras(bundle_listen);
                        context.startActivity(intent_listen);
                        break;
                    case 13:
                        Intent i = new Intent(context,AskDetailsActivity.class);
                        i.putExtra("news_id", newsId);
                        i.putExtra("isShowEvaluation", false);
                        i.putExtra("tagid", tagId);
                        context.startActivity(i);
                        break;
                     // Unlisted types start nothing, but the slide transition after the switch
                     // still runs; that call casts context to Activity, so the adapter has to be
                     // built with an Activity context.
                     default:
        
                        break;
                    }
                    
                    ((Activity)context).overridePendingTransition(
                            R.anim.common_in_from_right, R.anim.common_out_to_left);
                }
            }
        });
        
        try{
            // Both seconds and milliseconds are accepted. A value with 13 or more digits is taken
            // as milliseconds and divided by 1000, so getTimeDisplay always gets the shorter form.
            // A missing or non-numeric timestamp clears the time view.
            long collectTime = Long.parseLong(item.getTimestamp());
            // For example 1500000000 has 10 digits and is passed unchanged, while 1500000000000
            // has 13 digits and becomes 1500000000.
            if (Long.toString(collectTime).length() < 13) {
                holder.tvTime.setText(TimeUtils.getTimeDisplay(collectTime) + "");
            } else {
                holder.tvTime.setText(TimeUtils.getTimeDisplay(collectTime / 1000) + "");
            }            
            
        }catch(Exception e){
            //时间戳无效时不显示时间
            holder.tvTime.setText("");
        }
        
        
        // On release the row snaps to one of two rest points, judged by how far it has been
        // dragged compared with half the action area's width.
        convertView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean b = false;
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_UP:
                        ViewHolder holder = (ViewHolder) v.getTag();
                        System.out.println("OnTouch!!!!");
                        int scrollX = holder.hSView.getScrollX();
                        int actionW = holder.action2.getWidth();
                        // With a 200-pixel action area, a scroll of 90 snaps closed to 0 and a
                        // scroll of 120 snaps open to 200.
                        if (scrollX < actionW / 2)
                        {
                            holder.hSView.smoothScrollTo(0, 0);
                        } else
                        {
                            holder.hSView.smoothScrollTo(actionW, 0);
                        }
                        // Only ACTION_UP is reported as handled; every other action returns false.
                        b = true;
                        break;
                }
                return b;
            }
            
        });

        // A recycled row may still be scrolled open from its previous item, so it is snapped back
        // without animation.
        if (holder.hSView.getScrollX() != 0)
        {
            holder.hSView.scrollTo(0, 0);
        }
        
        holder.content.setBackgroundResource(android.R.color.white);

        // 设置监听器
        holder.btDelete.setOnClickListener(this);
        return convertView;
    }


    /**
     * Handles the delete button, the only view getView gives this listener; any other view id
     * skips the removal but still refreshes the list.
     */
    @Override
    public void onClick(View v) {
        // The position comes from the tag set in getView. The file keeps another order, so the
        // item is removed there by its id.
        int position = (Integer) v.getTag();
        // Read before the list changes, so the background task and the file update act on the
        // deleted item even after list.remove.
        final CollectionItem item = list.get(position);
        String path = FileUtils.getCollectFileUrl(LOCAL_COLLECT_NAME);
        switch (v.getId()) {
        case R.id.collection_delete:
            // Server sync happens only for a logged-in user; the local removal below runs either
            // way and does not wait for the request.
            if (UserManager.isLogined(context)) {
                // 同步取消服务器上的收藏
                AsyncTask<Boolean, Boolean, Boolean> readerCollectionTask = new AsyncTask<Boolean, Boolean, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Boolean... params) {
                        Result result = null;
                        try {
                            // A null or empty source is sent as an empty string; otherwise it is
                            // URL-encoded as UTF-8.
                            String source = TextUtils.isEmpty(item.getSource()) ? "" : URLEncoder.encode(
                                    item.getSource(), "utf-8");

                            result = httpRequest.updateCollectionsToWeb(context, item.getItemid(), item.getTagid(), source, CANCEL, null,
                                    item.getNewsType(),item.getTimestamp());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // True only when a result came back with code "ok"; a thrown exception
                        // leaves result null and gives false. onPostExecute only passes the value
                        // to the superclass.
                        return result == null || !result.getCode().equals("ok") ? false : true;
                    }

                    @Override
                    protected void onPostExecute(Boolean result) {
                        super.onPostExecute(result);
                    }
                };
                try {
                    // Exceptions thrown while starting the task are caught and printed, so the
                    // local removal still proceeds.
                    readerCollectionTask.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
            
            // The file is read back, filtered and written in full; every entry with a matching
            // item id is dropped, walking backward so removals don't shift indices still to be
            // checked, e.g. [A, B, A] loses index 2 then index 0 and becomes [B].
            ArrayList<CollectionItem> itemList = (ArrayList<CollectionItem>) FileUtils.unserializeObject(path);
            for (int i = itemList.size() - 1; i >= 0; i--)
                if (itemList.get(i).getItemid().equals(item.getItemid())) itemList.remove(i);
            FileUtils.serializeObject(path, itemList);
            String alertStr = this.context.getString(R.string.local_uncollect_notify_text);
            Toast.makeText(context.getApplicationContext(), alertStr, Toast.LENGTH_SHORT).show();
            // Removes by the tagged position from the shown list, which the constructor shares
            // with the caller.
            list.remove(position);
            break;
        default:
            break;
        }
        notifyDataSetChanged();
        
    }

    

    
    
    
    
    /**
     * Replaces the list reference and redraws at once, unlike setList.
     */
    public void setRefreshData(ArrayList<CollectionItem> refds) {
        list = refds;
        notifyDataSetChanged();
    }
    
    
    

}
