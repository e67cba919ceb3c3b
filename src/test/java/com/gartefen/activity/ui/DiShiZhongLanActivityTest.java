/*
 * Tests city news, where DiShiZhongLanActivity or a LocalFragment holds a NewsFragment whose tag
 * id follows the chosen city, and DiShiZhongLanChildren is the picker started to choose a city.
 * pick() runs the picker from the intent that started it, taps the row whose text is the city and
 * returns the picker's result, which the test then passes back with receiveResult. The location
 * seen at start comes from a system property, and tearDown clears it after every test.
 */
package com.gartefen.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.gartefen.TestUtil;
import com.gartefen.activity.fragment.LocalFragment;
import com.gartefen.activity.fragment.NewsFragment;
import com.gartefen.manager.BaseManager;
import com.gartefen.utils.PreferenceUtils;
import com.ralretra.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** City news, its city picker and the location. */
@RunWith(RobolectricTestRunner.class)
public class DiShiZhongLanActivityTest {

	@Before
	public void setUp() throws Exception {
		TestUtil.server();
	}

	@After
	public void tearDown() {
		System.clearProperty("baidu.location");
	}

	@Test
	public void pickedCityShowsItsNews() throws Exception {
		DiShiZhongLanActivity a = Robolectric.buildActivity(DiShiZhongLanActivity.class).setup().get();
		// Letting the main looper run for 500 ms lets the posted fragment setup finish; with no
		// city chosen the tag is 12.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals("12", news(a).getTagId());
		TestUtil.waitFor(() -> news(a).getAdapter().getCount() > 0);

		a.findViewById(R.id.dishi_qiehuan).performClick();
		Intent picked = pick(a, shadowOf(a).getNextStartedActivity(), "大同市");
		// The request intent has to name the picker class for the activity to accept the result.
		shadowOf(a).receiveResult(new Intent(a, DiShiZhongLanChildren.class), Activity.RESULT_OK, picked);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals("大同市新闻", ((TextView) a.findViewById(R.id.dishi_city_name)).getText());
		// Picking that city changes the title and moves the news fragment to tag 13.
		assertEquals("13", news(a).getTagId());
		TestUtil.waitFor(() -> news(a).getAdapter().getCount() > 0);
		// the picker keeps the cities, and the shared database stays open for others
		pick(a, new Intent(a, DiShiZhongLanChildren.class).putExtra("city", "大同市新闻"), "北京");
		assertTrue(BaseManager.getDBWriter().isOpen());
		Cursor c = BaseManager.getDBWriter().rawQuery("select distinct id from city_info", null);
		// Three distinct ids in city_info, matching the three rows the picker waits for.
		assertEquals(3, c.getCount());
		c.close();
	}

	@Test
	public void homeLocalTabPicksACity() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		LocalFragment local = new LocalFragment();
		// commitNow adds the fragment at once, so its views can be found on the next line.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, local).commitNow();
		assertEquals("北京新闻", ((TextView) host.findViewById(R.id.dishi_city_name)).getText());
		host.findViewById(R.id.dishi_qiehuan).performClick();
		Intent started = shadowOf(host).getNextStartedActivity();
		shadowOf(host).receiveResult(started, Activity.RESULT_OK, pick(host, started, "太原市"));
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals("太原市新闻", ((TextView) host.findViewById(R.id.dishi_city_name)).getText());
		NewsFragment f = (NewsFragment) host.getSupportFragmentManager().findFragmentById(R.id.dishizhonglan_fragment);
		assertEquals("12", f.getTagId());
		TestUtil.waitFor(() -> f.getAdapter().getCount() > 0);
	}

	@Test
	public void locationOutsideShanxiOffersPickerAndCityInShanxiIsKept() throws Exception {
		// The value is "province,city"; with a province other than Shanxi a dialog is shown, and
		// its left button opens the picker.
		System.setProperty("baidu.location", "北京市,北京市");
		DiShiZhongLanActivity a = Robolectric.buildActivity(DiShiZhongLanActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) d.findViewById(R.id.dialogText)).getText().toString().contains("不在山西省"));
		d.findViewById(R.id.dialogLeftBtn).performClick();
		assertEquals(DiShiZhongLanChildren.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// Five comma-separated fields: province, city, an empty field, latitude and longitude.
		System.setProperty("baidu.location", "山西省,大同市,,40.08,113.3");
		DiShiZhongLanActivity located = Robolectric.buildActivity(DiShiZhongLanActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		TextView city = (TextView) located.findViewById(R.id.dishi_city_name);
		TestUtil.waitFor(() -> "大同市新闻".equals(city.getText().toString()));
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals("13", news(located).getTagId());
		// Shared preferences belong to the application, so reading them through the first activity
		// sees what the second one stored.
		assertEquals("大同市", a.getSharedPreferences("config", 0).getString("current_city", null));
		assertEquals("40.08", PreferenceUtils.getStringPreference("latitude", null, a));// sent with the channel requests
		// The longitude key is spelled "lontitude", exactly as the code stores it.
		assertEquals("113.3", PreferenceUtils.getStringPreference("lontitude", null, a));
	}

	private static NewsFragment news(FragmentActivity a) {
		return (NewsFragment) a.getSupportFragmentManager().findFragmentById(R.id.dishizhonglan_fragment);
	}

	/** Opens the picker the intent starts, taps the city and hands back its result. */
	private static Intent pick(Activity from, Intent intent, String city) throws Exception {
		DiShiZhongLanChildren picker = Robolectric.buildActivity(DiShiZhongLanChildren.class, intent).setup().get();
		ListView lv = (ListView) picker.findViewById(R.id.dszl_select_city_listview);
		// Waits for the adapter and exactly three rows; any other number of cities makes the wait
		// time out.
		TestUtil.waitFor(() -> lv.getAdapter() != null && lv.getChildCount() == 3);
		// Clicks the matching row with its position as both position and id; if no row matches,
		// nothing is clicked and the isFinishing assertion fails.
		for (int i = 0; i < lv.getChildCount(); i++)
			if (((TextView) lv.getChildAt(i)).getText().equals(city))
				lv.performItemClick(lv.getChildAt(i), i, i);
		assertTrue(picker.isFinishing());
		return shadowOf(picker).getResultIntent();
	}
}
