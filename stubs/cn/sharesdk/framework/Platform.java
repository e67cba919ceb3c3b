// Stand-in for ShareSDK's Platform (the outside sharing and sign-in SDK can't be had): one share/sign-in target.
// showUser signs the device-local user in (kept in PlatformDb) and reports it; share keeps what was shared
// (Platform.shared) and reports completion.
// Listener callbacks run on the main thread.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public abstract class Platform {
	/** Action codes handed to the listener, as UserManager.actionToString names them. */
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	protected final Context context;
	private final String name;
	private PlatformActionListener listener;
	/** Recorded only: sign-in here never goes through another app. */
	private boolean sso;

	protected Platform(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return new PlatformDb(context, name);
	}

	public boolean isValid() {
		return !TextUtils.isEmpty(getDb().getToken());
	}

	public void removeAccount() {
		getDb().removeAccount();
	}

	public void setPlatformActionListener(PlatformActionListener l) {
		listener = l;
	}

	public void SSOSetting(boolean enable) {
		sso = enable;
	}

	/** account null: signs the local user in if needed and reports it ("id", "name"); other accounts are unknown here. */
	public void showUser(String account) {
		if (account != null) {
			report(ACTION_USER_INFOR, null, new IllegalArgumentException("unknown user: " + account));
			return;
		}
		PlatformDb db = getDb();
		if (!isValid()) {
			String id = db.getUserId();
			if (TextUtils.isEmpty(id))
				id = UUID.randomUUID().toString().replace("-", "");
			db.authorize(UUID.randomUUID().toString(), id, name + "_" + id.substring(0, 8));
		}
		HashMap<String, Object> user = new HashMap<String, Object>();
		user.put("id", db.getUserId());
		user.put("name", db.getUserName());
		report(ACTION_USER_INFOR, user, null);
	}

	/** what was shared through any platform, oldest first */
	public static final List<HashMap<String, Object>> shared = new ArrayList<HashMap<String, Object>>();

	public void share(ShareParams sp) {
		if (sp == null || sp.params.isEmpty()) {
			report(ACTION_SHARE, null, new IllegalArgumentException("nothing to share"));
			return;
		}
		shared.add(sp.toMap());
		report(ACTION_SHARE, sp.toMap(), null);
	}

	private void report(final int action, final HashMap<String, Object> res, final Throwable t) {
		final PlatformActionListener l = listener;
		if (l == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (t != null)
					l.onError(Platform.this, action, t);
				else
					l.onComplete(Platform.this, action, res);
			}
		});
	}

	/** The content of one share, by field name. */
	public static class ShareParams {
		private final HashMap<String, Object> params = new HashMap<String, Object>();

		public void setTitle(String title) {
			params.put("title", title);
		}

		public void setText(String text) {
			params.put("text", text);
		}

		public void setUrl(String url) {
			params.put("url", url);
		}

		public void setImageUrl(String imageUrl) {
			params.put("imageUrl", imageUrl);
		}

		public void setImagePath(String imagePath) {
			params.put("imagePath", imagePath);
		}

		public void setShareType(int shareType) {
			params.put("shareType", shareType);
		}

		public HashMap<String, Object> toMap() {
			return new HashMap<String, Object>(params);
		}
	}
}
