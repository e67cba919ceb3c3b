/*
 * Shows the news of one item, identified by the "institution_id" extra, in an embedded
 * NewsFragment. The next button toggles a subscription. The desired state goes out through NetTask
 * with tag 9, and bindData then refreshes the icon from SubscribeManager.
 */
package com.gartefen.activity.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.gartefen.activity.fragment.NewsFragment;
import com.gartefen.entry.Result;
import com.gartefen.http.IBindData;
import com.gartefen.http.NetTask;
import com.gartefen.utils.MLog;
import com.gartefen.utils.SubscribeManager;
import com.ralretra.activity.R;

@SuppressLint({ "ResourceAsColor", "NewApi" })
public class InstitutionActivity extends MActivity implements IBindData {
    String id;
    String name;//栏目名字
    NewsFragment gf ;
    // A cached copy of SubscribeManager's answer, refreshed by checkSubscribed; next() sends its
    // negation as the desired new state.
    boolean isSubscribed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	id = getIntent().getStringExtra("institution_id");
    	name = getIntent().getStringExtra("institution_name");
    	MLog.s("机构详情页："+id+name);
    	setTitle(name);
    	isSubscribed = SubscribeManager.getInstance().query(id);
    	initView();
    	checkSubscribed();
    }
    public void initView(){
      	FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        gf = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tagId", id);
   	    // The fragment receives the id as "tagId", no "pDir" and type "2".
   	    bundle.putString("pDir", null);
   	    bundle.putString("type", "2");
   	    gf.setArguments(bundle);
   	    transaction.replace(R.id.my_l, gf);
        transaction.commit();
        // The transaction commits asynchronously, so refreshData is delayed 100 ms to let the
        // fragment attach first.
        new Handler().postDelayed(new Runnable(){
			@Override
			public void run() {
				gf.refreshData();
			}}, 100);
    }

	@Override
	protected void back() {
		this.finish();
	}


	@Override
	protected void next() {
		showProgress();
		// Tag 9 links this request to the matching case in bindData.
		new NetTask(this,9).execute(id,!isSubscribed);
	}

	@Override
	protected View getCenterView() {
		View centerView = inflater.inflate(R.layout.institution_layout, null);
        return centerView;
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	@Override
	public void bindData(int tag, Object object) {
		hideProgress();
		// A null result only hides the progress and leaves the icon unchanged.
		if(object==null)
			return;

		switch (tag) {
		case 9:
			Result result = (Result)object;
			// The icon state comes from querying SubscribeManager again, not from the returned
			// Result.
			checkSubscribed();
			break;
		}
	}

	// Shows the delete icon while subscribed and the add icon otherwise, so the button shows the
	// action the next tap will perform.
	public void checkSubscribed(){
		isSubscribed = SubscribeManager.getInstance().query(id);
		if(isSubscribed){
			changeNextImage(R.drawable.del);
		}else{
			changeNextImage(R.drawable.add);
		}
	}

}
