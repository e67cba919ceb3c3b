package com.gartefen.activity.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the pager and list fragments: the channel arguments (read in onCreateView), the page
 * of the list and the guard against a refresh while one is running.
 */
public abstract class BaseFragment extends Fragment {
	protected String pDir;
	protected String tagId;
	protected String type;
	protected String key;
	protected String institutionId;
	protected String RUrl;
	protected String[] classTagIds;
	protected int pageNo;
	/**
	 * 为false时正在刷新，不再发起刷新
	 */
	protected boolean refreshFlag = true;

	public abstract void getData();

	public String getpDir() {
		return pDir;
	}

	public String getTagId() {
		return tagId;
	}

	public String getType() {
		return type;
	}

	public String getKey() {
		return key;
	}

	public String getInstitutionId() {
		return institutionId;
	}

	public String getRUrl() {
		return RUrl;
	}

	public String[] getClassTagIds() {
		return classTagIds;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public boolean isRefreshFlag() {
		return refreshFlag;
	}

	public void setRefreshFlag(boolean refreshFlag) {
		this.refreshFlag = refreshFlag;
	}
}
