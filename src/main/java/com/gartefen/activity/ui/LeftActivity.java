/*
 * Builds a three-pane sliding screen and hands the panes to SlideHorizontalScrollView: a
 * scrollable left menu made from ITEMS, a center FrameLayout for each subclass's layout, and the
 * account pane on the right. The overridden setContentView needs centerView, so it works only
 * after this onCreate. The account pane is refreshed on each resume and each slide.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gartefen.activity.controller.RightMenuController;
import com.gartefen.activity.widget.MenuView;
import com.gartefen.activty.mypub.SlideHorizontalScrollView;
import com.gartefen.manager.UserManager;
import com.gartefen.utils.CommonUtils;
import com.gartefen.utils.ImageUtils;
import com.ralretra.activity.R;

/**
 * 带左右滑动菜单的界面：子类用setContentView放入的布局位于中间，标题栏的左右按钮拉出左侧栏目菜单
 * 和右侧账户菜单。子类的onClick须先调用super.onClick(v)。
 */
public class LeftActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Left menu rows: view id, icon id, text id, text, icon, icon of the current screen, screen.
	 * The two papers have no ids in R, so their rows keep generated ones.
	 */
	private static final Object[][] ITEMS = {
			{ R.id.xinwen, R.id.xinwen_iv, R.id.xinwen_tv, R.string.left_slide_menu_item_xinwen, R.drawable.xinwen, R.drawable.xinwen_hover, HomeActivity.class },
			{ R.id.dishizonglan, R.id.dishizonglan_iv, R.id.dishizonglan_tv, R.string.left_slide_menu_item_dishizonglan, R.drawable.dishizonglan, R.drawable.dishizonglan_hover, DiShiZhongLanActivity.class },
			{ R.id.zhuantisudi, R.id.zhuantisudi_iv, R.id.zhuantisudi_tv, R.string.left_slide_menu_item_zhuantisudi, R.drawable.zhuantisudi, R.drawable.zhuantisudi_hover, ZhuanTiSuDiActivity.class },
			{ R.id.shangwuhezuo, R.id.shangwuhezuo_iv, R.id.shangwuhezuo_tv, R.string.left_slide_menu_item_shangwuhezuo, R.drawable.shangwuhezuo, R.drawable.shangwuhezuo_hover, ShangWuHeZuoActivity.class },
			{ R.id.weibohudong, R.id.weibohudong_iv, R.id.weibohudong_tv, R.string.left_slide_menu_item_weibohudong, R.drawable.weibo, R.drawable.weibo_hover, WeiBoHuDongActivity.class },
			{ R.id.dutu, R.id.dutu_iv, R.id.dutu_tv, R.string.left_slide_menu_item_dutu, R.drawable.dutu, R.drawable.dutu_hover, DuTuActivity.class },
			{ R.id.zhengwudating, R.id.zhengwudating_iv, R.id.zhengwudating_tv, R.string.left_slide_menu_item_zhengwudating, R.drawable.zhengwudating, R.drawable.zhengwudating_hover, ZhengWuDaTingActivity.class },
			{ R.id.wangluowenzheng, R.id.wangluowenzheng_iv, R.id.wangluowenzheng_tv, R.string.left_slide_menu_item_wangluowenzheng, R.drawable.wangluo, R.drawable.wangluo_hover, WangLuoWenZhengActivity.class },
			{ R.id.bianminfuwu, R.id.bianminfuwu_iv, R.id.bianminfuwu_tv, R.string.left_slide_menu_item_bianminfuwu, R.drawable.bianmin, R.drawable.bianmin_hover, BianMinFuWuActivity.class },
			{ R.id.xinwenbaoliao, R.id.xinwenbaoliao_iv, R.id.xinwenbaoliao_tv, R.string.left_slide_menu_item_xinwenbaoliao, R.drawable.xinwenbaoliao, R.drawable.xinwenbaoliao_hover, XinWenBaoLiaoActivity.class },
			{ View.NO_ID, View.NO_ID, View.NO_ID, R.string.left_slide_menu_item_renminribao, R.drawable.renmin, R.drawable.renmin_hover, RenMinRiBaoActivity.class },
			{ View.NO_ID, View.NO_ID, View.NO_ID, R.string.left_slide_menu_item_shanxiribao, R.drawable.shanxi, R.drawable.shanxi_hover, ShanXiRiBaoActivity.class } };

	protected TextView tvTitle;
	protected MenuView menuView;
	protected SlideHorizontalScrollView scrollView;
	private FrameLayout centerView;
	private View rightView;
	/**
	 * Parallel to ITEMS: rows[i] is the view built from ITEMS[i]. onClick uses this to map a
	 * tapped row back to its screen, which works even for the two paper rows that have no id.
	 */
	private View[] rows = new View[ITEMS.length];
	private RightMenuController rightMenuController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The superclass version is required here, because this class's own setContentView
		// inflates into centerView, which does not exist yet.
		super.setContentView(R.layout.slidingmenumain);
		scrollView = (SlideHorizontalScrollView) findViewById(R.id.slidingmenumain);
		LayoutInflater inflater = LayoutInflater.from(this);
		ScrollView leftView = new ScrollView(this);
		leftView.addView(initLeftMenu((LinearLayout) inflater.inflate(R.layout.first_slidingmenu, null)));
		rightView = inflater.inflate(R.layout.second_slidingmenu, null);
		rightView.findViewById(R.id.user_login_layout).setOnClickListener(this);
		menuView = (MenuView) rightView.findViewById(R.id.menu_leading);
		centerView = new FrameLayout(this);
		// The three panes are passed as content in left, center, right order, and then named again
		// by role.
		scrollView.initViews(new View[] { leftView, centerView, rightView }, leftView, rightView, centerView);
		scrollView.setSlideAction(new SlideHorizontalScrollView.SlideAction() {
			@Override
			public void slideAction() {
				// Whenever the scroll view reports a slide, the login state is read again, so the
				// name and avatar stay current.
				updateAccount();
			}
		});
		rightMenuController = new RightMenuController(this);
	}

	/**
	 * 中间放入子类的布局，并让标题栏左右按钮拉出菜单
	 */
	@Override
	public void setContentView(int layoutResID) {
		// Clears earlier content, so a second call replaces the layout instead of stacking a new
		// one on top of it.
		centerView.removeAllViews();
		LayoutInflater.from(this).inflate(layoutResID, centerView, true);
		// The layout must contain both title bar ids; otherwise findViewById returns null and
		// setting the listener throws.
		centerView.findViewById(R.id.iv_Titlebar_left).setOnClickListener(this);
		centerView.findViewById(R.id.iv_titlebar_right).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateAccount();
		// Runs on every resume, right after the account pane is refreshed.
		rightMenuController.getMenuStatus();
	}

	/**
	 * 左侧栏目：图标加文字，当前界面的一项用_hover图标和红字
	 */
	private LinearLayout initLeftMenu(LinearLayout menu) {
		int pad = CommonUtils.dip2Px(this, 12);
		for (int i = 0; i < ITEMS.length; i++) {
			Object[] item = ITEMS[i];
			// A row is current when its screen class equals this activity's runtime class, so each
			// screen highlights its own entry. For example, DuTuActivity shows the dutu row with
			// dutu_hover and red text.
			boolean current = item[6] == getClass();
			LinearLayout row = new LinearLayout(this);
			// For the two paper rows this sets View.NO_ID, so they can be told apart only through
			// the rows array.
			row.setId((Integer) item[0]);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(pad * 2, pad, pad, pad);
			ImageView iv = new ImageView(this);
			iv.setId((Integer) item[1]);
			iv.setImageResource((Integer) item[current ? 5 : 4]);
			TextView tv = new TextView(this);
			tv.setId((Integer) item[2]);
			tv.setText((Integer) item[3]);
			tv.setTextSize(16);
			tv.setPadding(pad, 0, 0, 0);
			tv.setTextColor(getResources().getColor(current ? R.color.left_chouti_red : R.color.left_slide_menuitem_text_color));
			row.addView(iv, CommonUtils.dip2Px(this, 24), CommonUtils.dip2Px(this, 24));
			row.addView(tv);
			row.setOnClickListener(this);
			menu.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			rows[i] = row;
		}
		return menu;
	}

	/**
	 * 右侧账户栏：登录后显示用户名和头像，否则提示登录
	 */
	private void updateAccount() {
		// The login state is read once, so the name and the avatar agree. When logged out, the
		// pane shows the login prompt and passes null, which leaves the default avatar.
		boolean logined = UserManager.isLogined(this);
		((TextView) rightView.findViewById(R.id.act_text)).setText(logined ? UserManager.getUserName(this)
				: getString(R.string.sliding_menu_account_login));
		ImageUtils.setImageViewBitmap(logined ? UserManager.getUserAvatar(this) : null,
				(ImageView) rightView.findViewById(R.id.avatar), R.drawable.sliding_account_avatar);
	}

	public SharedPreferences getSp() {
		return sp;
	}

	public MenuView getMenuView() {
		return menuView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_Titlebar_left:
			scrollView.clickMenuBtn(0);
			return;
		case R.id.iv_titlebar_right:
			scrollView.clickMenuBtn(1);
			return;
		case R.id.user_login_layout:
			// When logged in, the account row opens the profile; otherwise it opens the login
			// screen. Either screen slides in from the right.
			startActivity(new Intent(this, UserManager.isLogined(this) ? UserInfoActivity.class : LoginActivity.class));
			overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
			return;
		}
		// Views are matched by reference, not by id. A view that is neither a title bar button,
		// the account row nor a menu row does nothing.
		for (int i = 0; i < rows.length; i++) {
			if (v == rows[i]) {
				openItem((Class<?>) ITEMS[i][6]);
			}
		}
	}

	/**
	 * 打开左侧栏目对应的界面。首页留在栈底，其余栏目界面互相替换
	 */
	private void openItem(Class<?> screen) {
		// The menu goes back first, so a screen shown again later does not open on it.
		if (scrollView.getViewOutType() == 0) {
			// clickMenuBtn(0) is called only when getViewOutType reports 0; it is the same call
			// the left title button makes.
			scrollView.clickMenuBtn(0);
		}
		if (screen == getClass()) {
			return;
		}
		Intent intent = new Intent(this, screen);
		if (screen == HomeActivity.class) {
			// For the home screen, CLEAR_TOP with SINGLE_TOP returns to the existing instance and
			// closes the screens above it, instead of creating a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		startActivity(intent);
		// Every screen except home finishes itself, so the stack holds at most home plus one
		// section screen. For example, Home → DuTu → ZhengWu leaves Home and ZhengWu.
		if (!(this instanceof HomeActivity)) {
			finish();
		}
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
