/*
 * Checks that a tap on the second layer of DuTu_Detail_Activity makes it INVISIBLE and that a
 * second tap shows it again.
 */
package com.gartefen.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ralretra.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DuTu_Detail_ActivityTest {

	@Test
	public void tapTogglesTheSecondLayer() {
		View layer = Robolectric.buildActivity(DuTu_Detail_Activity.class).setup().get().findViewById(R.id.dutu_detail_second_layer_rl);
		assertTrue(layer.isShown());
		layer.performClick();
		// INVISIBLE rather than GONE, so the view keeps its place in the layout.
		assertEquals(View.INVISIBLE, layer.getVisibility());
		layer.performClick();
		assertTrue(layer.isShown());
	}
}
