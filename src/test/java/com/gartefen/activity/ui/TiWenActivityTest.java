/*
 * Covers the online inquiry list, asking a question and the "my questions" screens against the
 * test server. tap sends a touch through the root view. choose, open and tapRow walk the two-level
 * forum picker, while sort answers the domain and type picker with its result. addPhoto feeds a
 * gallery pick and then a crop result holding a bitmap. list and last read what the server stored
 * by reflecting on NewsServer's private store field. The first test submits a full question with a
 * photo and finds it under my questions. The second checks the title, length and 500k image rules,
 * that a deleted photo is not uploaded, and the server's refusal of a repeated question.
 */
package com.gartefen.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.gartefen.TestUtil;
import com.gartefen.activity.fragment.NewsFragment;
import com.ralretra.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.NewsServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Jobs 19, 20, 22: online inquiry, asking a question, my questions. */
@RunWith(RobolectricTestRunner.class)
public class TiWenActivityTest {

	@Before
	public void setUp() throws Exception {
		TestUtil.server();
	}

	@Test
	public void questionWithPhotoShowsInMyQuestionsWithDetail() throws Exception {
		WangLuoWenZhengActivity inquiry = Robolectric.buildActivity(WangLuoWenZhengActivity.class).setup().get();
		// Idles 500 ms so the inquiry screen's startup and fragment loading run before the list is
		// read.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		NewsFragment list = (NewsFragment) inquiry.getSupportFragmentManager().findFragmentById(R.id.wlwz_fragment);
		TestUtil.waitFor(() -> list.getAdapter().getCount() > 0);
		inquiry.findViewById(R.id.wlwz_tiwen_rl).performClick();
		TiWenActivity ask = Robolectric.buildActivity(TiWenActivity.class, shadowOf(inquiry).getNextStartedActivity()).setup().get();

		// a row's label opens its picker as its right part does
		tap(((ViewGroup) ask.findViewById(R.id.to_layout)).getChildAt(0));
		// The forum picker has two levels. Choosing the city starts the office list, and choosing
		// the office returns that level's start intent when it starts nothing further.
		Intent forum = choose(choose(shadowOf(ask).getNextStartedActivity(), "太原市"), "太原市交通局");
		// RESULT_OK is handed back for that intent with no data, yet the label below must show the
		// chosen office.
		shadowOf(ask).receiveResult(forum, Activity.RESULT_OK, null);
		assertEquals("太原市交通局", text(ask, R.id.wlwz_tiwen_xuanzelingdao));
		tap(((ViewGroup) ask.findViewById(R.id.domain_layout)).getChildAt(0));
		sort(ask, "交通出行");
		tap(((ViewGroup) ask.findViewById(R.id.types_layout)).getChildAt(0));
		sort(ask, "建议");
		addPhoto(ask, R.id.wlwz_tiwen_upload_image_photo);
		fill(ask, "公交站台缺少遮雨棚", "新建的公交站台没有遮雨棚，下雨天候车的市民只能淋雨，希望尽快加装。");
		ask.findViewById(R.id.tiwen_submit).performClick();
		TestUtil.waitFor(() -> "添加留言成功".equals(ShadowToast.getTextOfLatestToast()));
		// The newest stored question must name forum "112" and an attachment under
		// /appcms/upload/, which shows the photo was uploaded before the question.
		Map<String, Object> kept = last("gov/questions");
		assertEquals("112", kept.get("governmentId"));
		assertTrue(((String) kept.get("attachment")).startsWith("/appcms/upload/"));

		ask.findViewById(R.id.wlwz_wode_rl).performClick();
		WoDeActivity mine = Robolectric.buildActivity(WoDeActivity.class, shadowOf(ask).getNextStartedActivity()).setup().get();
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		View row = row(mine, "公交站台缺少遮雨棚");
		// A new question shows the unreviewed status "未审核" in its row.
		assertEquals("未审核", ((TextView) row.findViewById(R.id.wode_ishuifu_tv)).getText());
		row.performClick();
		WoDeDetailActivity detail = Robolectric.buildActivity(WoDeDetailActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
		// The detail screen loads asynchronously, so its title is polled.
		TestUtil.waitFor(() -> "公交站台缺少遮雨棚".equals(text(detail, R.id.ask_title)));
		assertTrue(text(detail, R.id.ask_content).startsWith("新建的公交站台"));
	}

	@Test
	public void formRulesAndServerMessage() throws Exception {
		TiWenActivity ask = Robolectric.buildActivity(TiWenActivity.class).setup().get();
		fill(ask, "", "内容");
		ask.findViewById(R.id.tiwen_submit).performClick();
		// An empty title is refused before any other check.
		assertEquals("请填写提问标题!", ShadowToast.getTextOfLatestToast());
		tap(ask.findViewById(R.id.tiwen_xzld_rl));
		shadowOf(ask).receiveResult(choose(choose(shadowOf(ask).getNextStartedActivity(), "太原市"), "太原市公安局"), Activity.RESULT_OK, null);
		tap(ask.findViewById(R.id.tiwen_xzly_rl));
		sort(ask, "城乡建设");
		tap(ask.findViewById(R.id.tiwen_xzfl_rl));
		sort(ask, "投诉");
		fill(ask, "噪音扰民", "晚上施工太吵");
		ask.findViewById(R.id.tiwen_submit).performClick();
		// The content "晚上施工太吵" has six characters, below the 20-character minimum.
		assertEquals("提问内容不得少于20字!", ShadowToast.getTextOfLatestToast());

		fill(ask, "噪音扰民", "附近工地每天夜里十一点以后仍在施工，噪音很大，影响居民休息。");
		addPhoto(ask, R.id.wlwz_tiwen_upload_image_photo);
		// Enlarges the newest saved photo beginning "ask_temp2" past 500k, so the size check
		// refuses it.
		enlargeNewest("ask_temp2");
		ask.findViewById(R.id.tiwen_submit).performClick();
		assertEquals("图片大小不得大于500k!", ShadowToast.getTextOfLatestToast());

		// a deleted photo is not sent: the question goes without one
		ask.findViewById(R.id.wlwz_tiwen_upload_image_delete).performClick();
		// Counts uploads so the submit below can be shown to upload nothing.
		int before = list("gov/uploads").size();
		ask.findViewById(R.id.tiwen_submit).performClick();
		TestUtil.waitFor(() -> "添加留言成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before, list("gov/uploads").size());
		assertEquals("", last("gov/questions").get("attachment"));
		// the server's refusal shows its description
		ask.findViewById(R.id.tiwen_submit).performClick();
		// Submitting the same question again gets the server's refusal text as the toast.
		TestUtil.waitFor(() -> "请勿重复提问".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A finger's tap on the middle of the view, dispatched from the window as a touch is. */
	public static void tap(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// The touch point is the centre in window coordinates: location in the window plus half
		// the width and height.
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		// Idling runs the click that the up event posts.
		ShadowLooper.idleMainLooper();
	}

	/** Makes the newest picture the screen saved (name prefix) larger than 500k. */
	public static void enlargeNewest(String prefix) throws Exception {
		// Keeps the matching file whose name sorts last. If none matches, newest stays null and
		// opening the stream fails.
		File newest = null;
		for (File f : Environment.getExternalStorageDirectory().listFiles())
			if (f.getName().startsWith(prefix) && (newest == null || f.getName().compareTo(newest.getName()) > 0))
				newest = f;
		try (FileOutputStream out = new FileOutputStream(newest)) {
			// Overwrites the file with 600 × 1024 = 614400 zero bytes.
			out.write(new byte[600 * 1024]);
		}
	}

	/** Opens the forum picker the intent starts and taps a row; returns what the row starts, or the result. */
	public static Intent choose(Intent start, String name) throws Exception {
		Activity a = open(start);
		tapRow(a, name);
		Intent next = shadowOf(a).getNextStartedActivity();
		// When the tapped row starts nothing, it is treated as the last level and the intent that
		// opened it is returned.
		return next != null ? next : start;
	}

	/** Creates and shows the screen the intent starts. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent start) throws Exception {
		// Loads the activity class named in the intent's component and casts it to the type the
		// caller expects.
		return Robolectric.buildActivity((Class<T>) Class.forName(start.getComponent().getClassName()), start).setup().get();
	}

	/** Taps the row showing this text in the screen's list, once it has loaded. */
	public static void tapRow(Activity a, String name) throws Exception {
		View row = row(a, name);
		// row returns a view whose parent is an AdapterView, so this cast holds, and the position
		// is taken from that view.
		AdapterView<?> lv = (AdapterView<?>) row.getParent();
		int pos = lv.getPositionForView(row);
		lv.performItemClick(row, pos, pos);
	}

	public static View row(Activity a, String name) throws Exception {
		View[] found = new View[1];
		// A one-element array holds the match because the lambda cannot assign a local variable.
		// Polling lasts until the text appears in the decor view.
		TestUtil.waitFor(() -> (found[0] = find(a.getWindow().getDecorView(), name)) != null);
		View v = found[0];
		// Climbs from the matching TextView to the ancestor directly under the AdapterView, which
		// is the list row.
		while (!(v.getParent() instanceof AdapterView))
			v = (View) v.getParent();
		return v;
	}

	private static View find(View v, String text) {
		// Matches on the exact full text and only on views that have a parent, returning the first
		// hit in depth-first order.
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.getParent() != null)
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}

	/** The domain or type picker the screen started: taps a row and hands its result back. */
	public static void sort(Activity from, String name) throws Exception {
		Intent start = shadowOf(from).getNextStartedActivity();
		SortActivity s = Robolectric.buildActivity(SortActivity.class, start).setup().get();
		tapRow(s, name);
		// The picker's result code and intent are delivered back to the screen under the intent
		// that started the picker.
		shadowOf(from).receiveResult(start, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
	}

	/** Picks a picture from the album (the dialog's right button, if the button opens it) and crops it. */
	public static void addPhoto(Activity a, int button) {
		a.findViewById(button).performClick();
		// When the button opens a chooser dialog first, its right button is the one that leads to
		// the album.
		if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing())
			ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		// Answers the album pick with a content URI. The screen then starts a crop, which must use
		// the camera crop action.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(a).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(70, 100, Bitmap.Config.ARGB_8888)));
	}

	/**
	 * Besides title and content, it always fills the name and phone fields with fixed values.
	 */
	private static void fill(TiWenActivity a, String title, String content) {
		((EditText) a.findViewById(R.id.wlwz_tiwen_biaoti)).setText(title);
		((EditText) a.findViewById(R.id.wlwz_tiwen_tiwenneirong)).setText(content);
		((EditText) a.findViewById(R.id.tiwen_xingming)).setText("张三");
		((EditText) a.findViewById(R.id.tiwen_dianhua)).setText("13800000000");
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** what the stand-in server keeps under this key */
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> list(String key) throws Exception {
		// Reads NewsServer's private store field by reflection, a map from key to a list of stored
		// records.
		Field store = NewsServer.class.getDeclaredField("store");
		store.setAccessible(true);
		List<Map<String, Object>> l = ((Map<String, List<Map<String, Object>>>) store.get(TestUtil.server())).get(key);
		// A missing key gives a new empty list that is not kept in the store.
		return l == null ? new ArrayList<Map<String, Object>>() : l;
	}

	public static Map<String, Object> last(String key) throws Exception {
		List<Map<String, Object>> l = list(key);
		// Throws if nothing has been stored under the key.
		return l.get(l.size() - 1);
	}
}
