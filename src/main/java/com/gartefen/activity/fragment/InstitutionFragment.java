/*
 * Shows institutions in an AlphabetListView ordered by pinyin, with an index from each first
 * letter to the row where that letter starts. onCreateView inflates the layout, wires the list in
 * initView and starts a NetTask for tag 1. bindData takes a non-null result for tag 1 or 2, and
 * setData sorts it, rebuilds the letter index and attaches a new adapter. initView must run before
 * setData, because setData writes to listView.
 */
package com.gartefen.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.gartefen.activity.adapter.InstitutionAdapter;
import com.gartefen.activity.widget.AlphabetListView;
import com.gartefen.entry.Institution;
import com.gartefen.http.IBindData;
import com.gartefen.http.NetTask;
import com.ralretra.activity.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class InstitutionFragment extends BaseFragment implements IBindData {
    public static HashMap<String, String> map_KEY_CITY;
    private AlphabetListView listView;
    String time;
    /**
     * Compares the upper-cased pinyin, so "beijing" and "Beijing" compare equal; an item whose
     * pinyin is null throws a NullPointerException.
     */
    public static Comparator<Institution> comparator = new Comparator<Institution>() {

        @Override
        public int compare(Institution lhs, Institution rhs) {
            String l1 = lhs.getPinyin().toUpperCase();
            String l2 = rhs.getPinyin().toUpperCase();
            return l1.compareTo(l2);
        }
    };
    private ArrayList<Institution> cityList = new ArrayList<Institution>();
    private HashMap<String, Integer> alphaIndexer;
    private InstitutionAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.select_city_layout, container, false);
        initView(v);
        initData(1);
        return v;
    }

    /**
     * Each of tags 1 and 2 starts a NetTask that gets this fragment and that tag. Any other tag
     * starts nothing.
     */
    public void initData(int tag) {
        switch (tag) {
        case 1:
            new NetTask(InstitutionFragment.this, 1).execute("");
            break;
        case 2:
            new NetTask(InstitutionFragment.this, 2).execute("");
            break;
        }
    }

    public void initView(View root) {
        listView = (AlphabetListView) root.findViewById(R.id.tsc_aListView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Institution item = (Institution) arg0.getItemAtPosition(arg2);
            }
        });
    }

    public void setData() {

        // The map is created once and reused, and a reload clears it before the new list is
        // indexed.
        if (alphaIndexer == null) {
            alphaIndexer = new HashMap<String, Integer>();
        } else {
            alphaIndexer.clear();
        }

        // The sort is in place, so the list handed to bindData is reordered too. The adapter later
        // receives this same sorted list.
        Collections.sort(cityList, comparator);
        for (int i = 0; i < cityList.size(); i++) {
            Institution city = cityList.get(i);
            // Every pinyin must be non-empty, since substring(0, 1) throws on an empty string.
            String currentStr = city.getPinyin().substring(0, 1).toUpperCase();
            Institution previewCity = null;
            if ((i - 1) >= 0)
                previewCity = cityList.get(i - 1);
            String previewStr = "";
            if (previewCity != null)
                previewStr = previewCity.getPinyin().substring(0, 1).toUpperCase();
            // A letter is stored only where it differs from the row above, so each entry holds the
            // first row for that letter. For example, sorted pinyins "anhui", "aomen", "beijing"
            // give A→0 and B→2. Row 0 always starts a letter because previewStr stays "" there.
            if (!previewStr.equals(currentStr)) {
                alphaIndexer.put(currentStr, i);
            }
        }

        // Each load builds a fresh adapter. The letter index is set on the list before the adapter
        // is attached and filled.
        adapter = new InstitutionAdapter(getActivity());
        listView.setAlphabetIndex(alphaIndexer);
        listView.setAdapter(adapter);
        adapter.setData(cityList);
    }

    @Override
    public void bindData(int tag, Object object) {
        // A null result is ignored, so the current list and view stay as they were.
        if (object == null) {
            return;
        }
        switch (tag) {
        case 1:
            // The cast is unchecked, so the result must be an ArrayList of Institution. Tags 1 and
            // 2 are handled identically.
            cityList = (ArrayList<Institution>) object;
            setData();
            break;
        case 2:
            cityList = (ArrayList<Institution>) object;
            setData();
            break;
        }
    }

    @Override
    public void getData() {

    }
}
