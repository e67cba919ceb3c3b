/*
 * Lists organizations in an AlphabetListView ordered by pinyin, with an index from each first
 * letter to the row where that letter starts. initView wires the list. A caller then runs initData
 * with tag 1 or 2, which starts a NetTask with this fragment as the IBindData target, and bindData
 * hands a non-null result to setData. setData sorts the list, rebuilds the letter map and attaches
 * a new OrganizationAdapter.
 */
package com.gartefen.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.gartefen.activity.adapter.OrganizationAdapter;
import com.gartefen.activity.widget.AlphabetListView;
import com.gartefen.entry.Organization;
import com.gartefen.http.IBindData;
import com.gartefen.http.NetTask;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class OrganizationFragment extends BaseFragment implements IBindData {
    public static HashMap<String, String> map_KEY_CITY;
    private AlphabetListView listView;
    String time;
    /**
     * Compares the upper-cased pinyin, so case does not affect the order. An item with a null
     * pinyin throws a NullPointerException.
     */
    public static Comparator<Organization> comparator = new Comparator<Organization>() {

        @Override
        public int compare(Organization lhs, Organization rhs) {
            String l1 = lhs.getPinyin().toUpperCase();
            String l2 = rhs.getPinyin().toUpperCase();
            return l1.compareTo(l2);
        }
    };
    /**
     * Starts empty and is replaced, not merged, by each bindData result.
     */
    private ArrayList<Organization> cityList = new ArrayList<Organization>();
    private HashMap<String, Integer> alphaIndexer;
    private OrganizationAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.select_city_layout, container, false);
        // Unlike onCreateView in InstitutionFragment, this does not load anything. The list stays
        // empty until initData(1) or initData(2) is called.
        initView(v);
        return v;
    }

    public void initData(int tag) {
        switch (tag) {
        case 1:
        case 2:
            // Tags 1 and 2 fall through to one call that passes the tag on unchanged. Any other
            // value does nothing.
            new NetTask(OrganizationFragment.this, tag).execute("");
            break;
        }
    }

    public void initView(View root) {
        listView = (AlphabetListView) root.findViewById(R.id.tsc_aListView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Organization item = (Organization) arg0.getItemAtPosition(arg2);
            }
        });
    }

    public void setData() {

        // The map is created once and reused; a reload clears it so only the letters present in
        // the new list remain.
        if (alphaIndexer == null) {
            alphaIndexer = new HashMap<String, Integer>();
        } else {
            alphaIndexer.clear();
        }
        // Sorting in place also reorders the caller's list, and the adapter then receives that
        // list.
        Collections.sort(cityList, comparator);
        for (int i = 0; i < cityList.size(); i++) {
            Organization city = cityList.get(i);
            // substring(0, 1) needs a non-empty pinyin.
            String currentAlpha = city.getPinyin().substring(0, 1).toUpperCase();
            Organization previewCity = null;
            if (i - 1 >= 0)
                previewCity = cityList.get(i - 1);
            String previewStr = "";
            if (previewCity != null)
                previewStr = previewCity.getPinyin().substring(0, 1).toUpperCase();
            // For sorted pinyins "hubei", "hunan", "jilin": at i=0 the compare is against "" and
            // stores H→0, at i=1 the letter matches H and nothing is stored, and at i=2 J→2 is
            // stored.
            if (!previewStr.equals(currentAlpha)) {
                alphaIndexer.put(currentAlpha, i);
            }
        }
        // A new adapter is made on every load. The letter index goes onto the list before the
        // adapter is attached and filled.
        adapter = new OrganizationAdapter(getActivity());
        listView.setAlphabetIndex(alphaIndexer);
        listView.setAdapter(adapter);
        adapter.setData(cityList);
    }

    @Override
    public void bindData(int tag, Object object) {
        // A null result leaves the previous list on screen.
        if (object == null) {
            return;
        }
        switch (tag) {
        case 1:
            // The cast is unchecked, so the object must be an ArrayList of Organization.
            cityList = (ArrayList<Organization>) object;
            setData();
            break;
        case 2:
            cityList = (ArrayList<Organization>) object;
            setData();
            break;
        }
    }

    @Override
    public void getData() {
    }
}
