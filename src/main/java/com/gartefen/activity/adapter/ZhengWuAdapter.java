/*
 * Shows groups as tiles, each with a name and a background image fetched through AsnycImageLoader.
 * Tapping a tile starts ZhengWuDaTingChildren for a result, passing the group's name and id plus
 * fixed extras, and plays a slide-in animation. setData replaces the group list, updateMoreData
 * appends to it, and getData returns the live list. loadImage tags each tile with the URL it
 * wants, so an image that arrives after the tile has been recycled is dropped. getBitmap is a
 * separate static helper that downloads one bitmap over HTTP.
 */
package com.gartefen.activity.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.ui.ZhengWuDaTingChildren;
import com.gartefen.constants.Constants;
import com.gartefen.entry.ZhengWuGroup;
import com.gartefen.utils.AsnycImageLoader;
import com.ralretra.activity.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * 政务大厅
 */
public class ZhengWuAdapter extends BaseAdapter {

	/**
	 * An Activity is needed because the click handler calls startActivityForResult and
	 * overridePendingTransition.
	 */
	private Activity context;
	/**
	 * Starts empty, so getCount is 0 until setData is called.
	 */
	private ArrayList<ZhengWuGroup> groups = new ArrayList<ZhengWuGroup>();
	private LayoutInflater mInflater;
	private AsnycImageLoader loader = null;

	public ZhengWuAdapter(Activity context) {
		this.context = context;
		loader = new AsnycImageLoader();
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setData(ArrayList<ZhengWuGroup> groups) {
		this.groups = groups;
		this.notifyDataSetChanged();
	}

	public void updateMoreData(ArrayList<ZhengWuGroup> addGroups) {
		groups.addAll(addGroups);
		this.notifyDataSetChanged();
	}

	public ArrayList<ZhengWuGroup> getData() {
		return groups;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.zhengwudating_listview_item, null);
			holder = new ViewHolder();

			holder.zwdt_bgtupian_rl = (RelativeLayout) convertView
					.findViewById(R.id.zwdt_bgtupian_rl);
			holder.zwdt_name_tv = (TextView) convertView
					.findViewById(R.id.zwdt_name_tv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final String name = groups.get(position).getName();
		final String id = groups.get(position).getId();
		// The group's icon path is appended to a fixed server prefix to build the full URL.
		final String url = "http://203.0.113.5:60" + groups.get(position).getIcon0();
		// file name of the icon, used as cache key
		final String en = url.substring(url.lastIndexOf("/") + 1);
		loadImage(url, holder.zwdt_bgtupian_rl, en);

		holder.zwdt_bgtupian_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						ZhengWuDaTingChildren.class);
				Bundle bundle = new Bundle();
				bundle.putString("name", name);
				bundle.putString("tagId", id);
				// pDir and type are the same for every group; the cache key follows the tagId.
				bundle.putString("pDir", "political_test");
				bundle.putString("type", "1");
				bundle.putString("key","tagId"+id);
				intent.putExtras(bundle);
				// The child screen is started with request code 0.
				context.startActivityForResult(intent,0);
				context.overridePendingTransition(R.anim.common_in_from_right,
						R.anim.common_out_to_left);
			}
		});
		holder.zwdt_name_tv.setText(name);
		return convertView;
	}

	static class ViewHolder {
		RelativeLayout zwdt_bgtupian_rl;
		TextView zwdt_name_tv;
	}

	public void loadImage(final String url, final RelativeLayout rl, String en) {
		// Records which URL this tile now wants, under a dedicated key, so the callback can tell
		// whether the tile was rebound in the meantime.
		rl.setTag(R.id.zwdt_bgtupian_rl, url);
		Drawable cacheImage = loader.loadDrawable(url, new AsnycImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Drawable imageDrawable) {
				// Applies the image only if the tile still wants this URL; a tile reused for
				// another group ignores the late result.
				if (url.equals(rl.getTag(R.id.zwdt_bgtupian_rl))) {
					rl.setBackgroundDrawable(imageDrawable);
				}
			}
		},en);
		// A cached drawable is applied at once. When the loader returns null, the tile keeps its
		// old background until the callback fires.
		if (cacheImage != null) {
			rl.setBackgroundDrawable(cacheImage);
		}
	}
	
	/**
	 * Resolves the path through Constants.url and issues a GET with a 5000 ms connect timeout. It
	 * returns null for any response other than 200, or when decodeStream cannot decode the data,
	 * and lets IOException propagate.
	 */
	public static Bitmap getBitmap(String path) throws IOException {
        URL url = new URL(Constants.url(path));
        HttpURLConnection conn = (HttpURLConnection)url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        try {
            // getResponseCode sends the request and waits for the status line.
            if(conn.getResponseCode() == 200)
            {
                InputStream inputStream = conn.getInputStream();
                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                     
                    return bitmap;
                } finally {
                    // The stream is closed even if decoding throws; the outer finally then
                    // disconnects in every case.
                    inputStream.close();
                }
            }
            return null;
        } finally {
            conn.disconnect();
        }
    }

}
