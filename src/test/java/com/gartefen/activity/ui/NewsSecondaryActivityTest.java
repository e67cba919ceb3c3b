/*
 * Checks that clicking a news group header with link type "1" opens NewsSecondaryActivity titled
 * with the group name and loading the list of the linked tag. The group is built from JSON with
 * Gson and clicked through NewsListItemClickListener on a plain activity. The started intent is
 * then replayed into the secondary screen.
 */
package com.gartefen.activity.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.gartefen.TestUtil;
import com.gartefen.activity.adapter.MergeAdapter;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.entry.NewsGroup;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralretra.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsSecondaryActivityTest {

	@Test
	public void groupHeaderOpensTheListOfItsTag() throws Exception {
		TestUtil.server();
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		NewsGroup g = new Gson().fromJson("{\"group_style\":\"group_style1\",\"group_name\":\"时政要闻\",\"group_link\":\"52\",\"group_link_type\":\"1\"}", NewsGroup.class);
		new NewsListItemClickListener(home, g, null, null, null, null).onClick(null);
		NewsSecondaryActivity a = Robolectric.buildActivity(NewsSecondaryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		assertEquals("时政要闻", ((TextView) a.findViewById(R.id.second_title)).getText().toString());
		// The MergeAdapter is reached by unwrapping the HeaderViewListAdapter that the
		// pull-to-refresh list puts around it.
		MergeAdapter list = (MergeAdapter) ((HeaderViewListAdapter) ((PullToRefreshListView) a.findViewById(R.id.listView))
				.getRefreshableView().getAdapter()).getWrappedAdapter();
		TestUtil.waitFor(() -> list.getData() != null && !list.getData().isEmpty());
		// The first sub-item of the first item of the first loaded group must carry tag 52, which
		// is the group's link.
		assertEquals("52", list.getData().get(0).getItems().get(0).getItems_sub().get(0).getTagid());
	}
}
