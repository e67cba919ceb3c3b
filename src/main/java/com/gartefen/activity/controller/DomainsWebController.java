/*
 * Fetches the domain list for the SortActivity's current type from the web and shows it in the
 * activity's list adapter. getData reads the type from the activity on each call, so a changed
 * type applies to the next request. The listener casts the "news_list_by_web" entry, runs the
 * empty saveData, then showView. showView replaces the adapter data and notifies only when the
 * list has items.
 */
package com.gartefen.activity.controller;

import android.widget.Toast;

import com.gartefen.action.web.GetDomainsByWeb;
import com.gartefen.activity.adapter.SortListAdapter;
import com.gartefen.activity.ui.SortActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.AskDomains;
import com.gartefen.utils.CheckUtils;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DomainsWebController {
	private SortActivity context;
	private ArrayList<AskDomains> domains;
	private SortListAdapter adapter;

	public DomainsWebController(SortActivity context) {

		this.context = context;
		// The adapter is captured once here, so the activity must create it before building this
		// controller.
		adapter = context.getAdapter();
	}

	public void getData() {
		String type = context.getType();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		IResultListener resultListener = new ConnectListResultListener();
		ActionController.postWeb(context, GetDomainsByWeb.class,
				params, resultListener);
	}

	class ConnectListResultListener implements IResultListener {

		@Override
		public void onStart() {

		}

		@SuppressWarnings("unchecked")
		@Override
		public void onFinish(Map<String, Object> result) {

			domains = (ArrayList<AskDomains>) result.get("news_list_by_web");
			saveData(result);
			showView();
		}

		@Override
		public void onFail(int statusCode) {

			// Status 2000 shows the web error text; any other code shows the no-data text.
			if (2000 == statusCode) {
				Toast.makeText(context, R.string.error_web_notify_text,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.no_data_notify_text,
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	private void saveData(Map<String, Object> result) {
	}

	private void showView() {

		// An empty result keeps whatever the adapter already shows.
		if (!CheckUtils.isEmptyList(domains)) {
			adapter.setData(domains);
			adapter.notifyDataSetChanged();
		}
	}
}
