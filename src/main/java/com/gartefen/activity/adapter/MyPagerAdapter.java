/*
 * Supplies a ViewPager with a replaceable list of fragments and builds the fragment for each top
 * channel. notify first removes every old fragment from the FragmentManager and runs that removal
 * at once, then swaps in the new list and redraws. Because getItemPosition always reports
 * POSITION_NONE, the pager drops all pages on that redraw and asks getItem for fresh ones.
 * getFragment picks the fragment class from the channel name and fills its arguments through
 * addParams.
 */
package com.gartefen.activity.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.gartefen.activity.fragment.AskFragment;
import com.gartefen.activity.fragment.BaseFragment;
import com.gartefen.activity.fragment.LocalFragment;
import com.gartefen.activity.fragment.NewsFragment;
import com.gartefen.activity.fragment.PaperFragment;
import com.gartefen.entry.TopChannel;
import com.gartefen.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter{
    private ArrayList<BaseFragment> fragments;
    
    private FragmentManager fm;

    public MyPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fm=fm;
        fragments = new ArrayList<BaseFragment>();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
    @Override
    public int getItemPosition(Object object) {
        // Every page counts as gone on each notifyDataSetChanged, so all pages are rebuilt from
        // the current list.
        return POSITION_NONE;
    }
    @Override
    public BaseFragment getItem(int position) {
        return fragments.get(position) ;
    }

    /**
     * FragmentPagerAdapter finds existing fragments by a tag built from the position, so the old
     * ones are removed first; otherwise the same position would bring back the old fragment
     * instead of calling getItem.
     */
    public void notify(ArrayList<BaseFragment> fragments ){

        if(this.fragments != null){
            FragmentTransaction ft = fm.beginTransaction();
            for(Fragment f:this.fragments){
                ft.remove(f);
            }
            // commitAllowingStateLoss lets this run after the state is saved, and
            // executePendingTransactions applies the removal before the redraw below.
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }

        this.fragments = fragments;
        notifyDataSetChanged();


    }





    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object obj = super.instantiateItem(container, position);
        return obj;
    }

    /**
     * Channels named "问", "报" and "本地" get their own fragment class; every other name gets
     * NewsFragment, and all receive arguments built the same way.
     */
    public BaseFragment getFragment(TopChannel item) {
        BaseFragment fragment;
        if("问".equals(item.getName())){
            fragment=new AskFragment();
            Bundle bundle=addParams(item);
             fragment.setArguments(bundle);
        }else if("报".equals(item.getName())){
            fragment=new PaperFragment();
            Bundle bundle=addParams(item);
            fragment.setArguments(bundle);
        }else if("本地".equals(item.getName())){
            fragment=new LocalFragment();
            Bundle bundle=addParams(item);
           fragment.setArguments(bundle);
        }
        else {
            fragment=new NewsFragment();
            Bundle bundle=addParams(item);
           fragment.setArguments(bundle);
        }
        return fragment;
    }


    private Bundle addParams(TopChannel item) {
    	Bundle bundle=new Bundle();

        // For a channel whose e_name is "Class", the tag id is the comma-joined ids of its
        // children.
        if("Class".equals(item.getE_name())){
            bundle.putString("tagId", getTagId(item));
        }else{
            bundle.putString("tagId", item.getId());
        }
		// E.g. e_name "news" and id "12" give pDir "news_test12" and key "tagId12".
		bundle.putString("pDir", item.getE_name()+"_test"+item.getId());
		bundle.putString("type", item.getType());
        //Key值  格式tagId+[id]
        String key = "tagId" + item.getId();
        bundle.putString("key", key);
        
        
    	return bundle;
		
	}




    /**
     * Children with ids "3", "5" and "9" build "3,5,9," and the trailing comma is cut to give
     * "3,5,9"; with no children the channel's own id is used.
     */
    private String getTagId(TopChannel item) {
        List<TopChannel> childs=item.getChildren();
        if(CheckUtils.isNoEmptyList(childs)){
        StringBuilder builder=new StringBuilder();
            int size=childs.size();
            for(int i=0;i<size;i++){
                  builder.append(childs.get(i).getId()).append(",");
            }
          String tagId= builder.toString();
        
          return tagId.substring( 0,tagId.length()-1);
          
        }
        
        return item.getId();
    }


    public ArrayList<BaseFragment> getFragments() {
        return fragments;
    }

    
    
}
