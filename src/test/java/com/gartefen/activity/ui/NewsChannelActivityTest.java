/*
 * Edits the home channels in NewsChannelActivity and follows the result back to home. The editor
 * is started for a result from home's add button. The test removes two channels from the draggable
 * grid, adds one back from the other grid and drags one to the front. It then checks the ordered
 * ids saved in preferences and the tab strip home rebuilds after receiving the result. The helpers
 * replay grid gestures, idle the main looper and read cell texts.
 */
package com.gartefen.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.gartefen.TestUtil;
import com.gartefen.activity.widget.DragGridView;
import com.gartefen.manager.ChannelManager;
import com.ralretra.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class NewsChannelActivityTest {

	@Test
	public void editedChannelsAreSavedAndHomeShowsThemInTheNewOrder() throws Exception {
		TestUtil.server();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ViewGroup strip = (ViewGroup) home.findViewById(R.id.mButton_content);
		TestUtil.waitFor(() -> strip.getChildCount() == 6 && ChannelManager.getInstance().getInfoListByDB("1").size() == 6);

		home.findViewById(R.id.add).performClick();
		ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
		// The editor is started for a result with request code 2048. The same intent is handed to
		// receiveResult later.
		assertEquals(2048, request.requestCode);
		assertEquals(NewsChannelActivity.class.getName(), request.intent.getComponent().getClassName());
		NewsChannelActivity editor = Robolectric.buildActivity(NewsChannelActivity.class, request.intent).setup().get();
		DragGridView selected = (DragGridView) editor.findViewById(R.id.info_channel_draggridview);
		GridView others = (GridView) editor.findViewById(R.id.info_channel_clickgridview);
		TestUtil.waitFor(() -> selected.getChildCount() == 6);

		// Each removal shifts later cells left, so clicking position 1 twice takes out 问 and then
		// 报, which becomes position 1.
		click(selected, 1); // 问 out
		click(selected, 1); // 报 out
		assertEquals("问 报", names(others));
		// A channel added back goes to the end of the selected grid, not to its old place.
		click(others, 0); // 问 back in, at the end
		assertEquals("要闻 本地 理论 图片 问", names(selected));
		// Dragging index 3 (图片) onto index 0 puts it in front and shifts the others right by one.
		drag(selected, 3, 0); // 图片 to the front
		assertEquals("图片 要闻 本地 理论 问", names(selected));

		editor.findViewById(R.id.info_channel_goback).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		// The saved ids follow the new order: 图片 6, 要闻 1, 本地 4, 理论 5, 问 2. Id 3 (报) is gone.
		assertEquals("6,1,4,5,2", editor.getSharedPreferences("config", 0).getString("custom_channel_id", ""));
		// Hands the editor's result code and intent back to home as if the editor had returned,
		// and home rebuilds the strip with five tabs.
		shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
		TestUtil.waitFor(() -> strip.getChildCount() == 5);
		StringBuilder tabs = new StringBuilder();
		for (int i = 0; i < 5; i++)
			tabs.append(i > 0 ? " " : "").append(((TextView) ((ViewGroup) strip.getChildAt(i)).getChildAt(0)).getText());
		assertEquals("图片 要闻 本地 理论 问", tabs.toString());
	}

	private static void click(GridView grid, int position) {
		// The cell's position is passed as both position and id. Idling the main looper runs the
		// work the click posted before the next assertion reads the grids.
		grid.performItemClick(grid.getChildAt(position), position, position);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** long press on one cell, move over another, let go */
	private static void drag(DragGridView grid, int from, int to) {
		// The long-click listener is called directly after the down event, because no time passes
		// for a real long press. The move and up events land on the centre of the target cell.
		View a = grid.getChildAt(from), b = grid.getChildAt(to);
		touch(grid, MotionEvent.ACTION_DOWN, a);
		grid.getOnItemLongClickListener().onItemLongClick(grid, a, from, from);
		touch(grid, MotionEvent.ACTION_MOVE, b);
		touch(grid, MotionEvent.ACTION_UP, b);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static void touch(View grid, int action, View at) {
		long t = SystemClock.uptimeMillis();
		// Down time and event time share one timestamp. The point is the centre of at in the
		// grid's coordinates, with meta state 0.
		grid.onTouchEvent(MotionEvent.obtain(t, t, action, at.getLeft() + at.getWidth() / 2f, at.getTop() + at.getHeight() / 2f, 0));
	}

	/**
	 * Reads only the cells currently laid out as children, and each one must be a TextView.
	 */
	private static String names(GridView grid) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < grid.getChildCount(); i++)
			b.append(i > 0 ? " " : "").append(((TextView) grid.getChildAt(i)).getText());
		return b.toString();
	}
}
