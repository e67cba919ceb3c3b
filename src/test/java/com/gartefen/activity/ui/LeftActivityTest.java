/*
 * Tests the two slide menus of the home screen and the account header. The left menu is opened
 * from the title bar's left button; all of its rows except the first start a screen, and the first
 * one, the home entry, is shown as marked. The right menu's four rows start collection, flip the
 * push setting, start search and start settings. The account header leads to login or to user
 * info, depending on the logged-in flag. setUp builds a fresh HomeActivity and its slider for each
 * test, and assertStarted reads each started intent in turn.
 */
package com.gartefen.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartefen.TestUtil;
import com.gartefen.activty.mypub.SlideHorizontalScrollView;
import com.gartefen.manager.UserManager;
import com.gartefen.utils.SettingUtils;
import com.ralretra.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeftActivityTest {
	private HomeActivity home;
	private SlideHorizontalScrollView slider;

	@Before
	public void setUp() throws Exception {
		TestUtil.server();
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		slider = (SlideHorizontalScrollView) home.findViewById(R.id.slidingmenumain);
	}

	@Test
	public void leftMenuOpensEachScreenAndMarksHome() throws Exception {
		home.findViewById(R.id.iv_Titlebar_left).performClick();
		// The slider reports 0 after the left button. The right-menu test expects 1, and 100 is
		// expected after the left rows have been clicked.
		assertEquals(0, slider.getViewOutType());
		// The news row's text is in left_chouti_red while the picture row keeps the default menu
		// text color, so only the home entry is marked.
		assertEquals(home.getResources().getColor(R.color.left_chouti_red), ((TextView) home.findViewById(R.id.xinwen_tv)).getCurrentTextColor());
		assertEquals(home.getResources().getColor(R.color.left_slide_menuitem_text_color), ((TextView) home.findViewById(R.id.dutu_tv)).getCurrentTextColor());
		// The order matches the children of the menu's parent. Index 0 is the home row, which
		// starts nothing, so null makes assertStarted check that no intent was sent.
		Class<?>[] screens = { null, DiShiZhongLanActivity.class, ZhuanTiSuDiActivity.class, ShangWuHeZuoActivity.class,
				WeiBoHuDongActivity.class, DuTuActivity.class, ZhengWuDaTingActivity.class, WangLuoWenZhengActivity.class,
				BianMinFuWuActivity.class, XinWenBaoLiaoActivity.class, RenMinRiBaoActivity.class, ShanXiRiBaoActivity.class };
		ViewGroup menu = (ViewGroup) home.findViewById(R.id.xinwen).getParent();
		// Comparing the count ties the array to the layout, so an added or removed row fails here
		// instead of shifting every later expectation.
		assertEquals(screens.length, menu.getChildCount());
		for (int i = 0; i < screens.length; i++) {
			menu.getChildAt(i).performClick();
			assertStarted(screens[i]);
		}
		// After all twelve row clicks the slider reports 100 and home is not finishing.
		assertEquals(100, slider.getViewOutType());
		assertFalse(home.isFinishing());
	}

	@Test
	public void rightMenuRowsAndAccountHeader() throws Exception {
		home.findViewById(R.id.iv_titlebar_right).performClick();
		assertEquals(1, slider.getViewOutType());
		ViewGroup rows = (ViewGroup) home.findViewById(R.id.mMenu_content);
		assertEquals(4, rows.getChildCount());
		rows.getChildAt(0).performClick();
		assertStarted(CollectionActivity.class);
		// Reading the push setting before the click lets the check hold whichever state the
		// setting starts in.
		boolean push = SettingUtils.getPushEnabled(home);
		rows.getChildAt(1).performClick();
		assertEquals(!push, SettingUtils.getPushEnabled(home));
		rows.getChildAt(2).performClick();
		// The search row's intent carries the FLAG extra, and its value is SearchActivity.FLAG
		// itself.
		assertEquals(SearchActivity.FLAG, assertStarted(SearchActivity.class).getStringExtra(SearchActivity.FLAG));// news search with hot keywords
		rows.getChildAt(3).performClick();
		assertStarted(SettingActivity.class);

		View account = home.findViewById(R.id.user_login_layout);
		account.performClick();
		assertStarted(LoginActivity.class);
		// Once the logged-in flag is set, the same header click starts user info instead of login.
		UserManager.setLogined(home, true);
		account.performClick();
		assertStarted(UserInfoActivity.class);
	}

	/**
	 * Given null, asserts that no activity was started. Otherwise it compares the class name of
	 * the next started intent and returns that intent so callers can check extras. Each call takes
	 * one intent from the shadow's queue, so the calls must follow the order of the clicks.
	 */
	private android.content.Intent assertStarted(Class<?> screen) {
		android.content.Intent next = shadowOf(home).getNextStartedActivity();
		if (screen == null)
			assertNull(next);
		else
			assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}
}
