/*
 * Lists linkable accounts, one row per Map with name, imgId and valid strings, and links or
 * unlinks Sina Weibo and QQ through ShareSDK. Tapping a row's auth icon reaches onClick, which
 * picks the platform by row position and either unlinks at once or starts authorization.
 * MyActionListener turns platform callbacks into Messages on mHandler. On success, handleMessage
 * saves the user's name, avatar and flag, marks the item valid and refreshes both icons.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.gartefen.manager.UserManager;
import com.gartefen.utils.PreferenceUtils;
import com.ralretra.activity.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountAdapter extends BaseAdapter implements View.OnClickListener,
		Handler.Callback {

	private static final int LIST_HEIGHT = 44;

	/**
	 * Raw list whose elements are each cast to Map<String, String> in getView and setItemValid.
	 */
	private List items;

	private LayoutInflater mLayoutInflater;

	private Context mContext;

	/**
	 * Auth icons captured while binding the matching rows, so handleMessage can refresh them after
	 * an asynchronous callback; null until that row has been bound, hence the null checks there.
	 */
	private ImageView sinaIv;

	private boolean isQqOauth;

	private boolean isSinaOauth;

	private ImageView qqIv;

	/**
	 * Created with this adapter as its callback, so handleMessage runs on the looper of the thread
	 * that constructed the adapter.
	 */
	private Handler mHandler = new Handler(this);

	public AccountAdapter(Context context, List items) {
		this.mContext = context;
		this.items = items;
		this.mLayoutInflater = LayoutInflater.from(context);
		isSinaOauth = PreferenceUtils.getBoolPreference("SinaOauth", mContext);
		isQqOauth = PreferenceUtils.getBoolPreference("QQOauth", mContext);
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A recycled row already holds its ViewHolder in its tag, so the views are looked up and
		// the click listener attached only for newly inflated rows.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.account_item, null);
			viewHolder.nameTv = (TextView) convertView
					.findViewById(R.id.nameTv);
			viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
			viewHolder.authIv = (ImageView) convertView.findViewById(R.id.auth);
			viewHolder.authIv.setOnClickListener(this);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, dip2px(mContext, LIST_HEIGHT));
			convertView.setLayoutParams(params);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Map<String, String> item = (Map<String, String>) items
				.get(position);
		viewHolder.nameTv.setText(item.get("name"));
		// imgId holds a drawable resource id as a decimal string; a non-numeric value throws
		// NumberFormatException.
		viewHolder.iv.setImageResource(Integer.valueOf(item
				.get("imgId")));
		// Boolean.valueOf yields true only for "true", ignoring case; a missing valid key gives
		// false, so the row shows the auth icon offering to link.
		boolean valid = Boolean.valueOf(item.get("valid"));

		String name = item.get("name");
		if (name.equals("新浪微博")) {
			sinaIv = viewHolder.authIv;
			if (valid) {
				viewHolder.authIv.setImageResource(R.drawable.unauth);
			} else {
				viewHolder.authIv.setImageResource(R.drawable.auth);
			}
		}
		if (name.equals("QQ")) {
			qqIv = viewHolder.authIv;
			if (valid) {
				viewHolder.authIv.setImageResource(R.drawable.unauth);
			} else {
				viewHolder.authIv.setImageResource(R.drawable.auth);
			}
		}

		// the row position identifies the platform in onClick
		viewHolder.authIv.setId(position);

		return convertView;
	}

	public static int dip2px(Context mContext, float pxValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: LIST_HEIGHT 44 dp at density
		// 1.5 gives 66.5, truncated to 66.
		return (int) (pxValue * scale + 0.5f);
	}

	static class ViewHolder {
		ImageView iv;
		TextView nameTv;
		ImageView authIv;
	}

	/**
	 * Stores the authorization state in the item with the given name, so getView shows it on rebind.
	 */
	private void setItemValid(String name, boolean valid) {
		for (Object o : items) {
			Map<String, String> item = (Map<String, String>) o;
			if (name.equals(item.get("name"))) {
				item.put("valid", String.valueOf(valid));
			}
		}
	}

	public void onClick(View p) {
		// Id 0 is handled as the Sina row and id 1 as the QQ row, so the items must keep that
		// order; any other position does nothing.
		switch (p.getId()) {
		case 0:
			Platform weibo = new SinaWeibo(mContext);
			// A linked account is unlinked synchronously: removeAccount is called, then the item
			// map, icon and preference are all updated before the toast.
			if (weibo.isValid()) {
				weibo.removeAccount();
				setItemValid("新浪微博", false);
				((ImageView) p).setImageResource(R.drawable.auth);

				PreferenceUtils.saveBoolPreference("SinaOauth", false,
						mContext);

				Toast.makeText(mContext, "取消授权成功", Toast.LENGTH_LONG).show();
			} else {
				weibo.setPlatformActionListener(new MyActionListener());
				weibo.SSOSetting(true);
				// showUser(null) starts authorization with SSO enabled; the result arrives later
				// through MyActionListener, not here.
				weibo.showUser(null);
			}

			break;
		case 1:
			Platform platformQQ = new QQ(mContext);
			if (platformQQ.isValid()) {
				platformQQ.removeAccount();
				setItemValid("QQ", false);
				((ImageView) p).setImageResource(R.drawable.auth);
				PreferenceUtils.saveBoolPreference("QQOauth", false, mContext);

				Toast.makeText(mContext, "取消授权成功", Toast.LENGTH_LONG).show();
			} else {
				platformQQ.setPlatformActionListener(new MyActionListener());
				platformQQ.SSOSetting(true);
				platformQQ.showUser(null);
			}

			break;
		}
	}

	public boolean handleMessage(Message msg) {
		Platform plat = (Platform) msg.obj;
		String text = UserManager.actionToString(msg.arg2);
		// arg1 is the outcome set by MyActionListener (1 complete, 2 error, 3 cancel); arg2 is the
		// platform's action code, converted to text above.
		switch (msg.arg1) {
		case 1: {
			// 成功
			text = plat.getName() + " completed at " + text;
			// 获取token
			String userToken = plat.getDb().getToken();
			// 获取用户昵称
			String username = plat.getDb().getUserName();
			// Name and avatar come from the platform's stored account data and overwrite what
			// UserManager held, whichever platform succeeded.
			String useravatar = plat.getDb().getUserIcon();
			UserManager.saveUserName(mContext, username);
			UserManager.saveUserAvatar(mContext, useravatar);

			if (plat instanceof SinaWeibo) {
				PreferenceUtils.saveBoolPreference("SinaOauth", true, mContext);
				setItemValid("新浪微博", true);
				// The other platform's flag is re-read from preferences so that its icon reflects
				// the stored state rather than the value cached at construction.
				isQqOauth = PreferenceUtils.getBoolPreference("QQOauth",
						mContext);
				if (sinaIv != null)
					sinaIv.setImageResource(R.drawable.unauth);

				if (qqIv != null) {
					if (isQqOauth) {
						qqIv.setImageResource(R.drawable.unauth);
					} else {
						qqIv.setImageResource(R.drawable.auth);
					}
				}

			} else {
				PreferenceUtils.saveBoolPreference("QQOauth", true, mContext);
				setItemValid("QQ", true);

				isSinaOauth = PreferenceUtils.getBoolPreference("SinaOauth",
						mContext);
				if (qqIv != null)
					qqIv.setImageResource(R.drawable.unauth);

				if (sinaIv != null) {
					if (isSinaOauth) {
						sinaIv.setImageResource(R.drawable.unauth);
					} else {
						sinaIv.setImageResource(R.drawable.auth);
					}
				}
			}

			Toast.makeText(mContext, "授权成功", Toast.LENGTH_LONG).show();

		}
			break;
		case 2: {
			// 失败
			text = plat.getName() + " caught error at " + text;
		}
			break;
		case 3: {
			// 取消
			text = plat.getName() + " canceled at " + text;
		}
			break;
		}

		return false;
	}

	class MyActionListener implements PlatformActionListener {
		/**
		 * Each callback only packs the outcome code, action code and platform into a Message,
		 * which leaves the UI and preference work to handleMessage on mHandler's thread.
		 */
		public void onError(Platform arg0, int arg1, Throwable arg2) {
			arg2.printStackTrace();
			Message msg = new Message();
			msg.arg1 = 2;
			msg.arg2 = arg1;
			msg.obj = arg0;
			mHandler.sendMessage(msg);
		}

		public void onComplete(Platform arg0, int arg1,
				HashMap<String, Object> arg2) {
			Message msg = new Message();
			msg.arg1 = 1;
			msg.arg2 = arg1;
			msg.obj = arg0;
			mHandler.sendMessage(msg);
		}

		public void onCancel(Platform arg0, int arg1) {
			Message msg = new Message();
			msg.arg1 = 3;
			msg.arg2 = arg1;
			msg.obj = arg0;
			mHandler.sendMessage(msg);
		}
	}
}
