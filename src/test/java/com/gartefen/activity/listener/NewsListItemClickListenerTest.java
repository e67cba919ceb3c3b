/*
 * Loads the news fragments for tags "1", "10000" and "10001" against the test server, clicks every
 * clickable view in every adapter row and checks which activity each click starts and with which
 * extras. clickAll first indexes every NewsItem of a fragment's data by id, so the news_id extra
 * of a started intent can be traced back to its item; group header rows are checked against their
 * style and link type instead. The types and screens sets build up across all three fragments, and
 * the test ends by asserting the exact set of item types clicked and the number of distinct
 * screens reached.
 */
package com.gartefen.activity.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.gartefen.TestUtil;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.fragment.NewsFragment;
import com.gartefen.activity.fragment.NewsFragmentTest;
import com.gartefen.activity.ui.AskDetailsActivity;
import com.gartefen.activity.ui.InstitutionActivity;
import com.gartefen.activity.ui.ListenSubjectActivity;
import com.gartefen.activity.ui.NewsDetailActivity;
import com.gartefen.activity.ui.NewsSecondaryActivity;
import com.gartefen.activity.ui.PictureDetailActivity;
import com.gartefen.entry.Items;
import com.gartefen.entry.NewsGroup;
import com.gartefen.entry.NewsItem;
import com.ralretra.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class NewsListItemClickListenerTest {
	/**
	 * Items of all fragments keyed by id; a later fragment's item with the same id replaces the
	 * earlier one, so lookups see the most recently indexed item.
	 */
	private final Map<String, NewsItem> items = new HashMap<String, NewsItem>();
	/**
	 * Every item type whose click was checked; as a set, many rows of one type count once.
	 */
	private final Set<String> types = new TreeSet<String>();
	/**
	 * Class names of every activity started from any fragment.
	 */
	private final Set<String> screens = new HashSet<String>();

	@Test
	public void everyRowOpensTheScreenOfItsType() throws Exception {
		TestUtil.server();
		NewsFragment news = NewsFragmentTest.load("1");
		// Refreshes the first fragment and waits until page 1 is in, so its adapter has rows
		// before clickAll reads it.
		NewsFragmentTest.pull(news, true);
		TestUtil.waitFor(() -> news.getPageNo() == 1);
		for (String tag : new String[] { "1", "10000", "10001" })
			clickAll(tag.equals("1") ? news : NewsFragmentTest.load(tag));

		assertEquals(new TreeSet<String>(Arrays.asList("1", "11", "12", "13", "2", "4", "5", "51", "6", "7")), types);
		// Six screens: the five classes screenOf can return plus InstitutionActivity, which only a
		// group_style4/1 header opens.
		assertEquals(6, screens.size());
	}

	/** Clicks every clickable view of every row and checks the screen each one starts. */
	private void clickAll(NewsFragment f) {
		MergeAdapter adapter = f.getAdapter();
		// Indexing has to come before clicking, because an item row's intent carries only the
		// news_id.
		for (NewsGroup g : adapter.getData())
			for (Items i : g.getItems())
				for (NewsItem n : i.getItems_sub())
					items.put(n.getId(), n);
		for (int p = 0; p < adapter.getCount(); p++) {
			Object row = adapter.getItem(p);
			// A null convertView makes the adapter inflate a fresh row each time, and clickables
			// gathers the row and all its descendants that have a listener.
			for (View v : clickables(adapter.getView(p, null, f.getListView().getRefreshableView()))) {
				// The contribute picture is skipped, so what it opens is never checked.
				if (v.getId() == R.id.pic1_type10_contribute)
					continue;
				v.performClick();
				// getNextStartedActivity removes the intent it returns, so each click reads only
				// its own intent, or null if nothing was started.
				Intent in = shadowOf(f.getActivity()).getNextStartedActivity();
				if (row instanceof NewsGroup) {
					// style 1 with link type 1 opens the list of its link, style 4 the institution (1) or list (4)
					NewsGroup g = (NewsGroup) row;
					// For example, "group_style4/1" expects InstitutionActivity with
					// institution_id equal to the group link, "group_style1/1" and
					// "group_style4/4" expect NewsSecondaryActivity with tag_id, and any other key
					// expects no activity at all.
					String key = g.getGroup_style() + "/" + g.getGroup_link_type();
					Class<?> want = key.equals("group_style1/1") || key.equals("group_style4/4") ? NewsSecondaryActivity.class
							: key.equals("group_style4/1") ? InstitutionActivity.class : null;
					assertEquals(want == null ? null : want.getName(), in == null ? null : in.getComponent().getClassName());
					if (want != null) {
						screens.add(want.getName());
						assertEquals(g.getGroup_link(), in.getStringExtra(want == InstitutionActivity.class ? "institution_id" : "tag_id"));
					}
					continue;
				}
				// Item rows must start something: a null intent here throws and fails the test.
				String screen = in.getComponent().getClassName();
				screens.add(screen);
				NewsItem n = items.get(in.getStringExtra("news_id"));
				types.add(n.getType());
				assertEquals(screenOf(n.getType()).getName(), screen);
				// The tag extra is named tag_id for NewsSecondaryActivity and tagid for every
				// other screen.
				assertEquals(n.getTagid(), in.getStringExtra(screen.endsWith("NewsSecondaryActivity") ? "tag_id" : "tagid"));
				if (screen.endsWith("NewsDetailActivity"))
					assertEquals(n.getRedirect_url(), in.getStringExtra("redirect_url"));
				// Clicks on the one- and two-picture image views must also pass the picture's
				// start position.
				if (v.getId() == R.id.pics_one_img || v.getId() == R.id.pics_double_img1 || v.getId() == R.id.pics_double_img2)
					assertTrue(in.hasExtra("start_position"));
			}
		}
	}

	/**
	 * Maps an item type to the activity it should open; types 1, 4, 5, 7, 11 and 51 all fall to
	 * NewsDetailActivity, and a non-numeric type throws NumberFormatException.
	 */
	private static Class<?> screenOf(String type) {
		switch (Integer.parseInt(type)) {
		case 6:
			return PictureDetailActivity.class;
		case 12:
			return ListenSubjectActivity.class;
		case 2:
			return NewsSecondaryActivity.class;
		case 13:
			return AskDetailsActivity.class;
		default:
			return NewsDetailActivity.class;
		}
	}

	/**
	 * Pre-order walk: a view comes before its children, and the root row itself is included when
	 * it has a listener.
	 */
	private static List<View> clickables(View v) {
		List<View> out = new java.util.ArrayList<View>();
		if (v.hasOnClickListeners())
			out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				out.addAll(clickables(((ViewGroup) v).getChildAt(i)));
		return out;
	}
}
