/*
 * Backs the grid of service groups shown by BianMinFuWuActivity. The constructor fills the list
 * from a serialized cache file. If nothing can be read, it fetches the list from the server, keeps
 * only top-level groups, and hands the result to SaveBianMinListByFile through ActionController.
 * getView binds each group's name and icon to a recycled row. Icons come from bundled drawables
 * for known en keys, and from the asynchronous loader for any other key. A click opens one of two
 * activities, depending on whether the group has a wap link.
 */
package com.gartefen.activity.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartefen.action.file.SaveBianMinListByFile;
import com.gartefen.activity.ui.BianMinFuWuActivity;
import com.gartefen.activity.ui.ZhengWuDaTingChildren;
import com.gartefen.activty.mypub.BianMinFuWuChildren;
import com.gartefen.base.App;
import com.gartefen.constants.Constants;
import com.gartefen.controller.ActionController;
import com.gartefen.entry.ZhengWuGroup;
import com.gartefen.manager.BianMinListManager;
import com.gartefen.utils.AsnycImageLoader;
import com.gartefen.utils.FileUtils;
import com.ralretra.activity.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BianMinFuWuAdapter extends BaseAdapter {

	/**
	 * Typed as the activity rather than a plain Context because the click handler calls
	 * startActivityForResult and overridePendingTransition on it.
	 */
	private BianMinFuWuActivity context;
	private LayoutInflater mInflater;
	/**
	 * The constructor never leaves this null: the catch block substitutes an empty list, so
	 * getCount works even when both cache and network fail.
	 */
	private List<ZhengWuGroup> groups;
	/**
	 * One loader shared by every row, so downloads started for different rows go through the same
	 * instance.
	 */
	private AsnycImageLoader loader = null;
	private App app;

	public BianMinFuWuAdapter(BianMinFuWuActivity context) {
		this.context = context;
		groups = new ArrayList<ZhengWuGroup>();
		loader = new AsnycImageLoader();
		app = App.getInstance();
		BianMinListManager manager = BianMinListManager.getInstance();
		// The list is read from the cache file first, and the network is only used when nothing
		// could be read. The file name is type + "_" + pageNum, as saveData writes it.
		try {
			// pDir, pageNum and type must match the values saveData posts, so the cache path built
			// here names the file that save writes; type is the activity's fully qualified class
			// name.
			String pDir = "bianmin_test";
			String url = "http://203.0.113.5:60/appcms/api/menu?type=3";
			String key = null;
			int pageNum = 0;
			String type = context.getClass().getName();
			String newsPath = FileUtils.getFileUrl(pDir, type + "_" + pageNum);
			// A file holding anything but an ArrayList throws ClassCastException here, which the
			// catch below absorbs, leaving an empty list.
			groups = (ArrayList<ZhengWuGroup>) FileUtils
					.unserializeObject(newsPath);
			// no cached list on disk: fetch from the server and store it
			if (groups == null) {
				groups = manager.getBianMinListByWeb(url, null, "GET");
				// keep only top-level groups
				for (int i = groups.size() - 1; i >= 0; i--) {
					if (!groups.get(i).getParent_Id().equals("null"))
						groups.remove(i);
				}
				// Runs only after a network fetch, so a list read from the cache is not written
				// back; an exception during fetch or filtering skips the save entirely.
				saveData();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// groups is still null only when the failure came before a list was assigned; a
			// partially filtered list from a failure mid-loop is kept as is.
			if (groups == null)
				groups = new ArrayList<ZhengWuGroup>();
		}

		mInflater = LayoutInflater.from(context);

	}

	/**
	 * Posts the list with its page number, type and directory to the file-saving action, then
	 * stamps the current time on App under the same type key.
	 */
	private void saveData() {
		Map<String, Object> result = new HashMap<String, Object>();
		String pDir = "bianmin_test";
		int pageNum = 0;
		String type = context.getClass().getName();

		result.put("page_num", pageNum);
		result.put("type", type);
		result.put("path_dir", pDir);
		result.put("bianmin_list_by_web", groups);
		ActionController.postFile(context, SaveBianMinListByFile.class, result,
				null);
		app.setItemNewsInterval(type, System.currentTimeMillis());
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
		// The id is just the position, so it is not stable across setData.
		return position;
	}

	/**
	 * Takes the caller's list reference and refreshes the grid; it does not write to the cache.
	 */
	public void setData(ArrayList<ZhengWuGroup> groups) {
		this.groups = groups;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Captured as final so the click listener, rebound on every call, always acts on the group
		// now at this position even when the row view is recycled.
		final ZhengWuGroup zwg = groups.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.bianminfuwu_grid_item,
					null);
			holder = new ViewHolder();
			holder.bmfw_item_iv = (ImageView) convertView
					.findViewById(R.id.bmfw_item_iv);
			holder.bmfw_item_tv = (TextView) convertView
					.findViewById(R.id.bmfw_item_tv);
			holder.bianmin_item_ll = (LinearLayout) convertView
					.findViewById(R.id.bianmin_item_ll);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final String name = zwg.getName();
		final String id = zwg.getId();

		// The icon URL is the server root prefixed to getIcon0; en decides whether that URL is
		// used at all or a bundled drawable replaces it.
		loadImage("http://203.0.113.5:60" + groups.get(position).getIcon0(),
				holder.bmfw_item_iv, zwg.getEn());

		holder.bianmin_item_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A group without a wap link opens its own tag's child list for a result.
				// Otherwise its wap link and name open in BianMinFuWuChildren.
				if (zwg.getWap() == null) {
					// For example, id "12" sends tagId "12" and key "tagId12", with fixed pDir and
					// type values; request code 0 returns the result to the activity.
					Intent intent = new Intent(context,
							ZhengWuDaTingChildren.class);
					Bundle bundle = new Bundle();
					bundle.putString("name", name);
					bundle.putString("tagId", id);
					bundle.putString("pDir", "political_test");
					bundle.putString("type", "1");
					bundle.putString("key", "tagId" + id);

					intent.putExtras(bundle);
					context.startActivityForResult(intent, 0);
					context.overridePendingTransition(
							R.anim.common_in_from_right,
							R.anim.common_out_to_left);
				} else {
					// Groups with a wap link open it directly, passing the group name as title,
					// and expect no result.
					Intent intent = new Intent(context,
							BianMinFuWuChildren.class);
					intent.putExtra("wap", zwg.getWap());
					intent.putExtra("title", zwg.getName());
					context.startActivity(intent);
				}
			}
		});

		holder.bmfw_item_tv.setText(name);

		return convertView;
	}

	/**
	 * Cached in the row's tag so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		ImageView bmfw_item_iv;
		TextView bmfw_item_tv;
		LinearLayout bianmin_item_ll;
	}

	public void loadImage(final String url, final ImageView imageView, String en) {
		// The URL is tagged under a resource-id key even for bundled icons, so a download still
		// pending for an earlier URL fails the check in the callback and cannot overwrite the icon
		// set here.
		imageView.setTag(R.id.bmfw_item_iv, url);
		if (en.equals("dianyingzixun")) {
			Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.dianying);
			imageView.setImageDrawable(new BitmapDrawable(bitmap));
		} else if (en.equals("canting")) {
			Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.canting);
			imageView.setImageDrawable(new BitmapDrawable(bitmap));
		} else if (en.equals("gongjiao")) {
			Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.gongjiao);
			imageView.setImageDrawable(new BitmapDrawable(bitmap));
		} else if (en.equals("hangbanzixun")) {
			Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.hangban);
			imageView.setImageDrawable(new BitmapDrawable(bitmap));
		} else if (en.equals("huangye")) {
			Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.huangye);
			imageView.setImageDrawable(new BitmapDrawable(bitmap));
		} else if (en.equals("jiadianweixiu")) {
			Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.jiadianweixiu);
			imageView.setImageDrawable(new BitmapDrawable(bitmap));
		} else if (en.equals("jiayouzhan")) {
			Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.jiayouzhan);
			imageView.setImageDrawable(new BitmapDrawable(bitmap));
		} else if (en.equals("jipiao")) {
			Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.jipiao);
			imageView.setImageDrawable(new BitmapDrawable(bitmap));
		} else if (en.equals("jiudian")) {
			Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.jiudianxinxi);
			imageView.setImageDrawable(new BitmapDrawable(bitmap));
		} else if (en.equals("tianqichaxun")) {
			Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.tianqi);
			imageView.setImageDrawable(new BitmapDrawable(bitmap));
		} else if (en.equals("weizhang")) {
			Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.weizhang);
			imageView.setImageDrawable(new BitmapDrawable(bitmap));
		} else if (en.equals("wuliukuaidi")) {
			Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.wuliu);
			imageView.setImageDrawable(new BitmapDrawable(bitmap));
		} else if (en.equals("xuexiaozixun")) {
			Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.xuexiao);
			imageView.setImageDrawable(new BitmapDrawable(bitmap));
		} else if (en.equals("yinhang")) {
			Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.yinhang);
			imageView.setImageDrawable(new BitmapDrawable(bitmap));
		} else if (en.equals("yiyuan")) {
			Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.yiyuan);
			imageView.setImageDrawable(new BitmapDrawable(bitmap));
		} else if (en.equals("zhengfujiguan")) {
			Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.zhengfu);
			imageView.setImageDrawable(new BitmapDrawable(bitmap));
		} else {

			// A non-null return is applied at once; a later callback draws only if the view's tag
			// still equals this URL, which drops images meant for a row that has since been
			// recycled.
			Drawable cacheImage = loader.loadDrawable(url,
					new AsnycImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Drawable drawable) {
							if (url.equals(imageView.getTag(R.id.bmfw_item_iv))) {
								imageView.setImageDrawable(drawable);
							}
						}
					}, en);

			if (cacheImage != null) {
				imageView.setImageDrawable(cacheImage);
			}
		}

	}

	/**
	 * Blocks the calling thread on network I/O, so it cannot run on Android's main thread. It
	 * returns null when the response is not 200 or the stream does not decode. The stream and the
	 * connection are closed in finally blocks even when decoding throws. Only the connect timeout
	 * of 5 seconds is set.
	 */
	public static Bitmap getBitmap(String path) throws IOException {
		URL url = new URL(Constants.url(path));
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		Bitmap bitmap = null;
		try {
			if (conn.getResponseCode() == 200) {
				InputStream inputStream = conn.getInputStream();
				try {
					bitmap = BitmapFactory.decodeStream(inputStream);
				} finally {
					inputStream.close();
				}
			}
		} finally {
			conn.disconnect();
		}

		return bitmap;
	}

}
