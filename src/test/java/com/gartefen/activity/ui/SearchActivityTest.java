/*
 * Exercises SearchActivity against the test server in three ways. In the first, a keyword is typed
 * and search tapped to list institutions and subscribe to one. In the second, the screen opens
 * with a KEYWORD extra and searches at once. In the third, FLAG "system" shows hot keywords that
 * search when tapped. Results are read from the pull-to-refresh list's inner ListView, and the
 * tests treat position 0 and the last position as rows that are not results. search and listOf are
 * the shared steps for typing a query and reaching that list.
 */
package com.gartefen.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gartefen.TestUtil;
import com.gartefen.entry.Institution;
import com.gartefen.entry.SearchListEntry;
import com.gartefen.utils.SubscribeManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralretra.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	@Test
	public void rightMenuSearchFindsInstitutionsAndSubscribes() throws Exception {
		TestUtil.server();
		SearchActivity a = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
		search(a, "教育");
		ListView list = listOf(a);
		// A count above 2 means at least one result besides the two rows that are not results.
		TestUtil.waitFor(() -> list.getAdapter().getCount() > 2);
		Institution org = (Institution) list.getItemAtPosition(1);
		assertEquals("省教育厅", org.getName());
		// The row is inflated from the adapter to reach its add button, because the list is never
		// laid out here.
		View row = list.getAdapter().getView(1, null, list);
		row.findViewById(R.id.add).performClick();
		// The subscription is polled for in SubscribeManager under id "53", since adding it
		// finishes asynchronously.
		TestUtil.waitFor(() -> SubscribeManager.getInstance().query("53"));
		list.performItemClick(row, 1, 1);
		// An item click opens the institution with its id in the "institution_id" extra.
		assertEquals("53", shadowOf(a).getNextStartedActivity().getStringExtra("institution_id"));
	}

	@Test
	public void keywordFromAnArticleListsMatchingNewsThatOpen() throws Exception {
		TestUtil.server();
		SearchActivity a = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra(SearchActivity.KEYWORD, "公园")).setup().get();
		ListView list = listOf(a);
		TestUtil.waitFor(() -> list.getAdapter().getCount() > 2);
		// Checks every result row, from 1 up to the one before last, against the expected title
		// prefix.
		for (int i = 1; i < list.getAdapter().getCount() - 1; i++)
			assertTrue(((SearchListEntry) list.getItemAtPosition(i)).getTitle().startsWith("新建城市公园本周向市民开放"));
		list.performItemClick(null, 1, 1);
		Intent in = shadowOf(a).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), in.getComponent().getClassName());
		// The opened article carries its server path in the "redirect_url" extra.
		assertEquals("/site/ralretra/mobile/1/content_1_2.html", in.getStringExtra("redirect_url"));
	}

	@Test
	public void hotKeywordsSearchWhenTappedAndNoHitsSayNoData() throws Exception {
		TestUtil.server();
		SearchActivity a = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra(SearchActivity.FLAG, "system")).setup().get();
		ViewGroup keys = (ViewGroup) a.findViewById(R.id.key_list);
		// Six children are expected once the hot keywords load. Child 1 holds the first keyword
		// checked here.
		TestUtil.waitFor(() -> keys.getChildCount() == 6);
		assertEquals("党建", ((TextView) keys.getChildAt(1)).getText().toString());
		keys.getChildAt(1).performClick();
		ListView list = listOf(a);
		TestUtil.waitFor(() -> list.getAdapter().getCount() > 2);
		// The hot keyword area is hidden once results are shown.
		assertEquals(View.GONE, a.findViewById(R.id.hot_key_layout).getVisibility());
		assertTrue(((SearchListEntry) list.getItemAtPosition(1)).getTitle().contains("党建"));

		search(a, "火星");
		// A search with no hits shows the no_data_notify_text toast.
		TestUtil.waitFor(() -> a.getString(R.string.no_data_notify_text).equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void search(SearchActivity a, String key) {
		EditText et = (EditText) a.findViewById(R.id.searchEt);
		et.setText(key);
		a.findViewById(R.id.searchBtn).performClick();
	}

	private static ListView listOf(SearchActivity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.list_view)).getRefreshableView();
	}
}
