/*
 * Runs two kinds of search on one screen: a system search through SearchWebController that fills a
 * news adapter, and an institution search through NetTask whose list arrives in bindData and fills
 * the inner SearchResultAdapter. onCreate must call initView before getIntentData, because
 * getIntentData uses the views and creates the controller that the click handlers call. The
 * intent's flag and keyword extras pick the mode. The button handler and the item-click handler
 * test the same condition in opposite forms, so the cast on a tapped row matches the kind of
 * search that was run. Subscribe buttons in institution rows send tag 9 requests, and the replies
 * redraw the list.
 */
package com.gartefen.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartefen.activity.adapter.SearchKeyAdapter;
import com.gartefen.activity.adapter.SearchNewsListAdapter;
import com.gartefen.activity.controller.SearchWebController;
import com.gartefen.activity.widget.AutomaticWrapViewGroup;
import com.gartefen.entry.Institution;
import com.gartefen.entry.Result;
import com.gartefen.entry.SearchListEntry;
import com.gartefen.http.IBindData;
import com.gartefen.http.NetTask;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.MLog;
import com.gartefen.utils.SubscribeManager;
import com.ralretra.activity.R;

import java.util.ArrayList;

/**
 * Implements IBindData so NetTask requests started with this activity come back through bindData.
 * The tag passed to NetTask is the value bindData switches on: 5 for institution lists and 9 for
 * subscription changes.
 */
public class SearchActivity extends MActivity implements IBindData {
    private EditText searchEt;//搜索输入框
    private Button bt;//搜索按钮
    /**
     * Shared by both modes. getIntentData swaps its adapter from mAdapter to the news adapter when
     * a flag or keyword arrives.
     */
    PullToRefreshListView lsitView;
    /**
     * Institution adapter set on the list in initView. bindData hands it each new institution list
     * and redraws it.
     */
    SearchResultAdapter mAdapter;
    /**
     * Starts empty, so the list shows no rows until a tag 5 reply replaces this reference with the
     * returned list.
     */
    private ArrayList<Institution> subscribeList = new ArrayList<Institution>();// 订阅机构列表
    /**
     * Created in getIntentData. Both search paths and the hot-keyword fetch go through this one
     * instance.
     */
    private SearchWebController controller;//搜索控制器
    // 提前传送过来的搜索关键字
    String keyWord = "";
    // 进入搜索界面时候的判断条件
    private String flag = "system";

    // 热门搜索词汇布局
    private AutomaticWrapViewGroup lv;
    /**
     * Made visible in getIntentData only when the flag extra passes CheckUtils.isNoEmptyStr.
     */
    private ScrollView hotKeyLayout;
    /**
     * Created only in the flag branch of getIntentData, and stays null otherwise. The hot-keyword
     * click handler reads the keyword array from it.
     */
    private SearchKeyAdapter adapter;
    /**
     * Set on the list in either branch of getIntentData that starts a system search. Stays null
     * when neither a flag nor a keyword is passed.
     */
    private SearchNewsListAdapter newsAdapter;

    /**
     * 进入搜索界面时候的标记位
     */
    public static final String FLAG = "system";

    /**
     * 跳转到搜索界面的关键字
     */
    public static final String KEYWORD = "keyword";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideNextBtn();
        setTitle(R.string.search_text);
        initView();
        // Runs after initView because it fills searchEt, swaps the list adapter and may call
        // bt.performClick, and all of these need the views and listeners set up there.
        getIntentData();
    }

    /**
     * 初始化view
     */
    public void initView() {
        searchEt = (EditText) findViewById(R.id.searchEt);
        bt = (Button) findViewById(R.id.searchBtn);
        lsitView=(PullToRefreshListView) findViewById(R.id.list_view);
        lsitView.setVisibility(View.VISIBLE);
        mAdapter=new SearchResultAdapter(mContext);
        lsitView.setAdapter(mAdapter);
        // Binds the still-empty list, so getCount returns 0 until the first institution reply.
        mAdapter.setData(subscribeList);

        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String key = searchEt.getText().toString();
                // flag may be null after getIntentData, and "system".equals(flag) then gives false
                // rather than throwing. This test is the exact negation of the one in the
                // item-click handler below, so the path chosen here matches how a tapped row is
                // later cast.
                if (!"system".equals(flag) && !CheckUtils.isNoEmptyStr(keyWord)) {
                    getdata(key);
                } else {
                    // 系统的搜索服务
                    controller.search(key, "");
                }
                // Hides the soft keyboard after either search path starts. HIDE_NOT_ALWAYS leaves
                // it open if it was forced open.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        lsitView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Same condition as the button's system-search branch. Rows are then cast to
                // SearchListEntry; otherwise they are Institution objects from mAdapter. Changing
                // one test without the other makes this cast fail.
                if ("system".equals(flag) || CheckUtils.isNoEmptyStr(keyWord)) {
                    SearchListEntry news = (SearchListEntry) adapterView.getItemAtPosition(i);
                    // 进入系统详情界面
                    Intent intent = new Intent(SearchActivity.this, NewsDetailActivity.class);
                    intent.putExtra("news_id", news.getItem_id());
                    intent.putExtra("redirect_url", news.getRedirect_url());
                    intent.putExtra("tagid", "5");
                    intent.putExtra("news_type",
                            "1");
                    startActivity(intent);
                    overridePendingTransition(R.anim.common_in_from_right,
                            R.anim.common_out_to_left);
                }else{
                    Institution mInstitution=(Institution ) adapterView.getItemAtPosition(i);
                    MLog.s("---"+mInstitution);
                    // A null row opens nothing, for example when getItem sees an empty list.
                    if (mInstitution != null) {
                        Intent i1 = new Intent(SearchActivity.this,InstitutionActivity.class);
                        i1.putExtra("institution_id", mInstitution.getId());
                        i1.putExtra("institution_name", mInstitution.getName());
                        startActivity(i1);
                        overridePendingTransition(R.anim.common_in_from_right,
                                R.anim.common_out_to_left);
                    }
                }

            }
        });
    }


    /**
     * Starts the institution search. bindData hides the progress indicator shown here, and it
     * treats tag 5 as an institution list.
     */
    public void getdata(String key){
        // 搜索机构接口
        showProgress();
        NetTask task = new NetTask(this, 5);
        task.execute(key);
    }

    @Override
    protected void back() {
        finish();

    }

    @Override
    protected void next() {

    }

    /**
     * Supplies the search layout. The view ids that initView and getIntentData look up come from
     * this layout.
     */
    @Override
    protected View getCenterView() {
        View centerView = inflater.inflate(R.layout.search_layout, null);
        return centerView;
    }

    @Override
    protected View getBottomView() {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindData(int tag, Object object) {
        // Hides the progress indicator before the null check, so a failed request still clears it.
        hideProgress();
        if (object == null) {
            return;
        }

        if (tag == 5) {
            // 搜索机构列表
            subscribeList= (ArrayList<Institution>) object;
            mAdapter.setData(subscribeList);
            mAdapter.notifyDataSetChanged();
        }else if(object != null && tag == 9){
            // 订阅/取消订阅操作
            Result result= (Result) object;
            // A redraw is enough here. getView re-reads each row's subscribed state from
            // SubscribeManager, so the button icons and the toggle value each listener captures
            // are refreshed.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取传递过来的数据
     */
    private void getIntentData() {
        // Created before the flag branch, which calls getKeyword and installs a handler that
        // searches through it.
        controller = new SearchWebController(this);
        // FLAG is both the extra's key and, as "system", the value tested elsewhere. A missing
        // extra sets flag to null and replaces the field's "system" default.
        flag = getIntent().getStringExtra(FLAG);
        keyWord = getIntent().getStringExtra(KEYWORD);
        lv = (AutomaticWrapViewGroup) findViewById(R.id.key_list);
        hotKeyLayout = (ScrollView) findViewById(R.id.hot_key_layout);
        // Any flag that passes CheckUtils, not only "system", takes this branch. The branch shows
        // the hot keywords, requests them through the controller and points the list at the news
        // adapter.
        if (CheckUtils.isNoEmptyStr(flag)) {
            hotKeyLayout.setVisibility(View.VISIBLE);
            adapter = new SearchKeyAdapter(this);
            getKeyword();
            newsAdapter = new SearchNewsListAdapter(mContext);
            lsitView.setAdapter(newsAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The keyword array can be null before the keywords arrive, so the tapped
                    // position is checked against it first. With three keywords, for example,
                    // position 3 is ignored, and an empty keyword is skipped.
                    String list[] = adapter.getList();
                    if (list != null && position < list.length) {
                        String key = list[position];
                        if (CheckUtils.isNoEmptyStr(key)) {
                            // The box is filled first so it shows the keyword being searched.
                            searchEt.setText(key);
                            // 系统的搜索服务
                            controller.search(key, "");
                        }
                    }
                }
            });
        } else {
            // With no usable flag, a non-empty keyWord starts a search at once. performClick runs
            // the button handler with the keyword already in the box, so this path also hides the
            // keyboard.
            if (!TextUtils.isEmpty(keyWord)) {
                newsAdapter = new SearchNewsListAdapter(mContext);
                lsitView.setAdapter(newsAdapter);
                searchEt.setText(keyWord);
                bt.performClick();
            }
        }
    }

    /**
     * This getter and the ones below return the fields as they stand. They return null for the
     * adapters and views that getIntentData did not create.
     */
    public EditText getSearchEt() {
        return searchEt;
    }

    /**
     * 获取搜索关键词
     */
    private void getKeyword() {
        controller.getData();
    }

    /**
     * 专门用来展示系统下的搜索内容的adapter
     */
    public SearchNewsListAdapter getNewsAdapter() {
        return newsAdapter;
    }

    /**
     * 展示搜索内容的listview
     */
    public PullToRefreshListView getLsitView() {
        return lsitView;
    }

    /**
     * 填充热点关键词的adapter
     */
    public SearchKeyAdapter getAdapter() {
        return adapter;
    }

    /**
     * 展示热门关键词的view
     */
    public ScrollView getHotKeyLayout() {
        return hotKeyLayout;
    }

    /**
     * 展示关键词的容器view
     */
    public AutomaticWrapViewGroup getLv() {
        return lv;
    }

    /*************************************************************
     * 搜索机构
     *************************************************************/
    public class SearchResultAdapter extends BaseAdapter {
        private Context context;
        /**
         * Holds the reference passed to setData, not a copy. bindData replaces it whenever a new
         * institution list arrives.
         */
        private ArrayList<Institution> modes;
        public SearchResultAdapter(Context context) {
            this.context = context;
        }
        public void setData(ArrayList<Institution> modes) {
            this.modes=modes;
        }
        @Override
        public int getCount() {
            // Returns 0 for a null or empty list, so the list shows nothing before the first
            // reply.
            return modes == null ? 0 : modes.size() > 0 ? modes.size() : 0;
        }
        @Override
        public Object getItem(int position) {
            // Returns null for a null or empty list; a non-empty list is indexed directly.
            return modes == null ? null : modes.size() > 0 ? modes
                    .get(position) : null;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A fresh row is inflated once and its three views are cached in the tag. Recycled
            // rows reuse the cached views instead of looking them up again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.search_result_item, null);
                holder.title = (TextView) convertView
                        .findViewById(R.id.title);
                holder.sum = (TextView) convertView
                        .findViewById(R.id.sum);
                holder.add = (Button) convertView.findViewById(R.id.add);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (modes != null && modes.size() > 0) {
                final Institution cityInfo = modes.get(position);
                if (cityInfo != null) {
                    final String id = cityInfo.getId();
                    holder.title.setText(cityInfo.getName());
                    String num=cityInfo.getSubnum();
                    // The subscriber count shows as the number followed by 人订阅, for example
                    // "12人订阅". INVISIBLE rather than GONE keeps the field's space in the row when
                    // the count is missing.
                    if(CheckUtils.isNoEmptyStr(num)){
                        holder.sum.setText(new StringBuilder(String.valueOf(num)).append("人订阅").toString());
                        holder.sum.setVisibility(View.VISIBLE);
                    }else{
                        holder.sum.setVisibility(View.INVISIBLE);
                    }
                    // Read at bind time and captured by the click listener below. The listener is
                    // reassigned on every getView, so a redraw after a tag 9 reply picks up the
                    // new state.
                    final boolean isSubscribed=SubscribeManager.getInstance().query(id);
                    if (isSubscribed){
                        holder.add.setBackgroundResource(R.drawable.del);
                    }else {
                        holder.add.setBackgroundResource(R.drawable.add);
                    }
                    holder.add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MLog.s("position::" + position);
                            MLog.s(cityInfo.getName());
                            MLog.s(id);
                            NetTask task = new NetTask(SearchActivity.this, 9);
                            // Sends the id with the opposite of the current state: false for a
                            // subscribed row and true otherwise. The reply returns to bindData as
                            // tag 9.
                            task.execute(id, Boolean.valueOf(!isSubscribed));
                        }
                    });

                }
            }
            return convertView;
        }

        class ViewHolder {
            Button add;
            TextView title;
            TextView sum;
        }
    }
}
