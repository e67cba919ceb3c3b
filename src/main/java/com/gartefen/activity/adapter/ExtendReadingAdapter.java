/*
 * Lists the extended-reading documents of one news detail, building each row through
 * BaseType2Template and marking the row whose audio is the one currently playing. setData must run
 * first, since getView reads the documents from the detail it stores. Between the UIHelper hooks
 * onCreate and onDestory, a broadcast receiver listens for "com.mp3.update" and redraws every row,
 * which recomputes the playing marker.
 */
package com.gartefen.activity.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.adapter.template.BaseType2Template;
import com.gartefen.audio.UIHelper;
import com.gartefen.entry.ExtendReading;
import com.gartefen.entry.NewsDetail;
import com.gartefen.entry.ReadingDoc;
import com.gartefen.utils.AudioUtils;
import com.gartefen.utils.MLog;

public class ExtendReadingAdapter extends BaseAdapter implements UIHelper{
    private LayoutInflater inflater;
    private ExtendReading extendReading;

    private NewsDetail newsDetail;
    private TextView tv_date;
    private TextView tv_title;
    private TextView tv_content;
    private ImageView iv_image;
    private Context context;
    private boolean isOnlyWifi;


    public ExtendReadingAdapter(Context context ){

        inflater = LayoutInflater.from(context);
        this.context=context;
    }

    /**
     * The detail's extended reading and its document list must be non-null here, because the log
     * lines read the list and its size.
     */
    public void setData(NewsDetail newsDetail){   
        this.newsDetail=newsDetail;
        extendReading =newsDetail.getExtended_reading();
        MLog.i("setData="+extendReading.getRe_docs());
        MLog.i("111111111="+extendReading.getRe_docs().size());
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // Returns 0 until setData has supplied a document list, so no rows are requested before
        // then.
        return extendReading != null && extendReading.getRe_docs() != null ? extendReading.getRe_docs().size() : 0;
    }

    @Override
    public Object getItem(int position) {

        return position;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReadingDoc readingDoc = extendReading.getRe_docs().get(position);

        // Recomputed on every bind, so a redraw after a playback broadcast moves the marker to the
        // new track.
        boolean isCurrentUrl =AudioUtils.isCurrentMusicId(newsDetail,readingDoc);
        return BaseType2Template.getBaseType2View(convertView, position, readingDoc,inflater,isOnlyWifi,context,isCurrentUrl);
    }
    /**
     * Commands 1000, 1001 and 1002 all redraw the list; any other value, including a missing extra
     * read as 0, is ignored.
     */
    private class Mp3Reciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int commend =  intent.getIntExtra("commend", 0);
            switch (commend) {

            case 1000:
            case 1002:
                ExtendReadingAdapter.this.notifyDataSetChanged();
                MLog.i("Mp3Reciever Extend");
                break;
            case 1001:
                ExtendReadingAdapter.this.notifyDataSetChanged();
                break;
        
            }
        }
    };

    private Mp3Reciever receiver;
    @Override
    public void onCreate() {


        // One receiver instance is kept, so onDestory unregisters the same object that was
        // registered.
        if (receiver == null) {
            receiver = new Mp3Reciever();
        }
        IntentFilter intentFilter = new IntentFilter("com.mp3.update");
        context.registerReceiver(receiver, intentFilter);

    }

    /**
     * These hooks do no work; only onCreate and onDestory act.
     */
    @Override
    public void onStart() {


    }

    @Override
    public void onResume() {


    }

    @Override
    public void onPause() {

    }

    @Override
    public void onstop() {

    }

    @Override
    public void onDestory() {
        // Skips the unregister when onCreate never created a receiver.
        if (receiver != null) {

            context.unregisterReceiver(receiver);
        }
    }
}
