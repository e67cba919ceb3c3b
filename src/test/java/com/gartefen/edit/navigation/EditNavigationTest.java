/*
 * Tests the tab editor screen through Robolectric. The upper grid holds the shown tabs and the
 * lower grid holds the hidden ones. Tapping a tab moves it to the other grid, and the shown list
 * is saved as a comma-joined string under the preference "tab_channel_tag". A new activity reads
 * that saved string back.
 */
package com.gartefen.edit.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.GridView;

import com.gartefen.activity.ui.HomeActivity;
import com.gartefen.utils.PreferenceUtils;
import com.ralretra.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditNavigationTest {

	@Test
	public void tabsShowAndAMoveIsKept() {
		EditNavigation a = Robolectric.buildActivity(EditNavigation.class).setup().get();
		// With no saved preference the screen opens with ten shown tabs and no hidden ones.
		assertEquals(10, grid(a, R.id.edit_navigation_above_grid).getCount());
		assertEquals(0, grid(a, R.id.edit_navigation_below_grid).getCount());
		// Tapping the second shown tab hides it, so the saved list keeps the other nine in their
		// order.
		tap(a, R.id.edit_navigation_above_grid, 1);
		assertEquals("时政,社会,财经,科技,体育,军事,历史,健康,汽车", PreferenceUtils.getStringPreference("tab_channel_tag", "", a));

		// A second activity starts from the saved list, so the tab just hidden sits first in the
		// lower grid; tapping it appends it to the end of the shown list.
		EditNavigation b = Robolectric.buildActivity(EditNavigation.class).setup().get();
		assertEquals("国际", tap(b, R.id.edit_navigation_below_grid, 0));
		assertEquals("时政,社会,财经,科技,体育,军事,历史,健康,汽车,国际", PreferenceUtils.getStringPreference("tab_channel_tag", "", b));
		// The account button starts HomeActivity and finishes this screen.
		b.findViewById(R.id.btn_account).performClick();
		assertEquals(HomeActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
		assertTrue(b.isFinishing());
	}

	@Test
	public void theLastTabStays() {
		// Saving one tab before the activity starts makes it open with a single shown tab.
		PreferenceUtils.saveStringPreference("tab_channel_tag", "体育", RuntimeEnvironment.getApplication());
		EditNavigation a = Robolectric.buildActivity(EditNavigation.class).setup().get();
		// Removing the last shown tab is refused: a toast appears, and neither the grid nor the
		// preference changes.
		tap(a, R.id.edit_navigation_above_grid, 0);
		assertEquals("请最少保留一个", ShadowToast.getTextOfLatestToast());
		assertEquals(1, grid(a, R.id.edit_navigation_above_grid).getCount());
		assertEquals("体育", PreferenceUtils.getStringPreference("tab_channel_tag", "", a));
	}

	static GridView grid(EditNavigation a, int id) {
		return (GridView) a.findViewById(id);
	}

	/** Taps the tab shown at position and returns its name. */
	static String tap(EditNavigation a, int id, int position) {
		// getChildAt counts among the grid's child views, so this relies on every tab having a
		// view.
		Button b = (Button) grid(a, id).getChildAt(position);
		b.performClick();
		// Runs the work the click posted to the main looper before the caller asserts on it.
		ShadowLooper.idleMainLooper();
		return b.getText().toString();
	}
}
