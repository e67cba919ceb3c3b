/*
 * Drives the photo list screen and its picture gallery with Robolectric against the local server
 * that TestUtil.server() provides. The first test finds a picture-article row with at least three
 * pictures and taps its second picture. It builds the gallery from the intent that tap started,
 * follows the "i / n" counter and the caption prefix as the pager moves, and then uses save,
 * collect, share and comments. The second test loads a 200-pixel-wide image into the big-image
 * screen, taps it to bring up its top bar, and opens and closes BigImageDialog. Every wait goes
 * through waitFor, which idles the main looper between polls so that posted UI work runs while a
 * condition is checked.
 */
package com.gartefen.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gartefen.TestUtil;
import com.gartefen.activity.widget.BigImageDialog;
import com.gartefen.base.FileCache;
import com.gartefen.entry.Items;
import com.gartefen.entry.NewsItem;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralretra.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Photo reading from the left menu, the gallery of a picture article and the big image. */
@RunWith(RobolectricTestRunner.class)
public class PictureDetailActivityTest {

	@Test
	public void photoListOpensGalleryThatPagesSavesCollectsSharesAndComments() throws Exception {
		// The server is brought up before the screen is built, so the list the screen loads comes
		// from it.
		TestUtil.server();
		DuTuActivity dutu = Robolectric.buildActivity(DuTuActivity.class).setup().get();
		ListView lv = ((PullToRefreshListView) dutu.findViewById(R.id.listView)).getRefreshableView();
		// More than three adapter rows are needed so that the row search below has candidates to
		// look through.
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 3);
		// a row of a picture article with several pictures: tap its second picture
		ListAdapter a = lv.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter() : lv.getAdapter();
		// Steps through rows until it finds an Items whose first sub item is a NewsItem with three
		// or more medias. The loop has no bound of its own, so if no row qualifies, getItem past
		// the end fails the test.
		int row = 0;
		while (!(a.getItem(row) instanceof Items) || ((NewsItem) ((Items) a.getItem(row)).getItems_sub().get(0)).getMedias().size() < 3)
			row++;
		// The row view is made fresh from the adapter. Its clickable ImageViews come back
		// depth-first in layout order, so index 1 is the second picture.
		List<View> pics = clickable(a.getView(row, null, lv), new ArrayList<View>());
		pics.get(1).performClick();
		// Robolectric records the started intent without launching anything, so the gallery is
		// built by hand from it on the next step and gets the same extras.
		Intent open = shadowOf(dutu).getNextStartedActivity();
		assertEquals(PictureDetailActivity.class.getName(), open.getComponent().getClassName());

		PictureDetailActivity gallery = Robolectric.buildActivity(PictureDetailActivity.class, open).setup().get();
		TextView count = (TextView) gallery.findViewById(R.id.count);
		waitFor(() -> count.getText().toString().startsWith("2 / "));
		// substring(4) skips the four characters "2 / ". For "2 / 5" it leaves "5", so n is the
		// total.
		int n = Integer.parseInt(count.getText().toString().substring(4));
		assertTrue(n >= 3);
		assertTrue(((TextView) gallery.findViewById(R.id.content)).getText().toString().startsWith("（2/" + n + "）"));
		((ViewPager) gallery.findViewById(R.id.image_list)).setCurrentItem(2);
		// setCurrentItem is zero-based, so item 2 shows as "3 / n" on the counter.
		waitFor(() -> count.getText().toString().equals("3 / " + n));
		assertTrue(((TextView) gallery.findViewById(R.id.content)).getText().toString().startsWith("（3/" + n + "）"));
		assertTrue(((TextView) gallery.findViewById(R.id.title)).getText().length() > 0);

		gallery.findViewById(R.id.down).performClick();// 保存到相册
		waitFor(() -> gallery.getString(R.string.picture_save_success).equals(ShadowToast.getTextOfLatestToast()));
		// Expects exactly one file, so the camera directory must hold nothing else from this test.
		assertEquals(1, new File(FileCache.getSystemCameraDirectory()).list().length);

		ImageView like = (ImageView) gallery.findViewById(R.id.like);
		like.performClick();// 收藏
		// The collect icon is checked by the resource id its drawable was created from, which
		// listen_saved must match.
		waitFor(() -> shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.listen_saved);

		gallery.findViewById(R.id.text_comment_share).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The share dialog is dismissed before the comment count is tapped. That tap must start
		// CommentsAct.
		ShadowDialog.getLatestDialog().dismiss();
		gallery.findViewById(R.id.good_num).performClick();
		assertEquals(CommentsAct.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bigImageShowsUrlAndTapTogglesItsBars() throws Exception {
		// The URL is null if server() returned null. Otherwise it is built from the server.url
		// system property.
		String url = TestUtil.server() == null ? null : System.getProperty("server.url") + "/img/blue_200x100.png";
		BigImageActivity big = Robolectric.buildActivity(BigImageActivity.class, new Intent().putExtra(BigImageActivity.URL, url)).setup().get();
		ViewGroup holder = (ViewGroup) big.findViewById(R.id.webImageViewLayout);
		// A width of 200 shows that the served image has been decoded and set, not just requested.
		waitFor(() -> ((ImageView) holder.getChildAt(0)).getDrawable().getIntrinsicWidth() == 200);
		// One tap makes top_layout visible.
		tap(holder.getChildAt(0));
		assertEquals(View.VISIBLE, big.findViewById(R.id.top_layout).getVisibility());

		BigImageDialog.show(big, url, "图片说明");
		// Idling lets the dialog's posted work run before the dialog is read back through
		// ShadowDialog.
		ShadowLooper.idleMainLooper();
		BigImageDialog dlg = (BigImageDialog) ShadowDialog.getLatestDialog();
		assertEquals("图片说明", ((TextView) dlg.findViewById(R.id.tv_content)).getText().toString());
		assertEquals(View.VISIBLE, dlg.findViewById(R.id.content_layout).getVisibility());
		dlg.findViewById(R.id.back).performClick();
		assertTrue(!dlg.isShowing());
	}

	/**
	 * Sends a synthetic down and up at local point (10, 10), 50 ms apart. It then idles 400 ms so
	 * that handlers posted with a delay after the up event get to run.
	 */
	private static void tap(View v) {
		long t = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
	}

	/**
	 * Recurses through the view tree, adding an ImageView only when it has a click listener.
	 * Children are visited only for ViewGroups, and the same list is filled and returned.
	 */
	private static List<View> clickable(View v, List<View> out) {
		if (v instanceof ImageView && v.hasOnClickListeners())
			out.add(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			clickable(((ViewGroup) v).getChildAt(i), out);
		return out;
	}

	/**
	 * Each poll first idles the main looper for 50 ms, so results that are posted back to the UI
	 * thread land before done is checked.
	 */
	static void waitFor(Callable<Boolean> done) throws Exception {
		TestUtil.waitFor(() -> {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			return done.call();
		});
	}
}
