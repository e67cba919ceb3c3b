// Stand-in for ShareSDK's QQWebShareAdapter: the hook for QQ's web share page. The hosting page hands in its
// Activity (setActivity); onCreate then shows a title bar as the page's content, reachable through getTitleLayout.
package cn.sharesdk.tencent.qq;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class QQWebShareAdapter {
	private Activity activity;
	private TitleLayout titleLayout;

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	public TitleLayout getTitleLayout() {
		return titleLayout;
	}

	public void onCreate() {
		titleLayout = new TitleLayout(activity);
		activity.setContentView(titleLayout);
	}

	/** The page's title bar. */
	public static class TitleLayout extends LinearLayout {
		private final TextView tvTitle;

		public TitleLayout(Context context) {
			super(context);
			tvTitle = new TextView(context);
			addView(tvTitle);
		}

		public TextView getTvTitle() {
			return tvTitle;
		}
	}
}
