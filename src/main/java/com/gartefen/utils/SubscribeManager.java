/*
 * Keeps an in-memory list of subscriptions mirrored to a serialized file. getInstance lazily
 * creates one shared instance, whose constructor loads the list from the file via getSyn, and Syn
 * writes the whole list back. init, the two-argument add and dele write the file after changing
 * the list; clear and the three-argument add change memory only, so their effect is lost unless a
 * later Syn runs. getId joins stored ids into a comma-separated string, filtered either by offline
 * flag or by non-empty id.
 */
package com.gartefen.utils;

import com.gartefen.entry.Subscibed;

import java.util.ArrayList;
import java.util.Iterator;

public class SubscribeManager {
	/* 订阅管理类 */

	private ArrayList<Subscibed> subscibeList;

	public static SubscribeManager subscribeManager = null;

	/**
	 * Created on the first call; the constructor is public, so code can still make separate
	 * instances that do not share this list.
	 */
	public static SubscribeManager getInstance() {
		if (subscribeManager == null) {
			subscribeManager = new SubscribeManager();
		}

		return subscribeManager;
	}

	public SubscribeManager() {
		subscibeList = getSyn();
		// Starts with an empty list when getSyn yields null.
		if (subscibeList == null) {
			subscibeList = new ArrayList<Subscibed>();
		}
	}

	/* 清空整个列表 */
	public void clear() {
		subscibeList.clear();
	}

	/* 初始化整个列表 */
	public void init(ArrayList<Subscibed> List) {
		// Keeps the caller's list object itself, so later changes the caller makes to it also
		// appear here.
		subscibeList = List;
		Syn();
	}

	/* 添加一个元素 */
	public void add(String id, String name,boolean Offline) {
		// Changes memory only. Only the two-argument add persists.
		Subscibed temp = new Subscibed();
		temp.setId(id);
		temp.setName(name);
		temp.setOffline(Offline);
		subscibeList.add(temp);
	}

	/**
	 * Stores the subscription with an empty name.
	 */
	public void add(String id,boolean Offline) {
		add(id, "", Offline);
		Syn();
	}

	/* 删除一个元素 */
	public void dele(String id) {
		// Besides the matching id, entries with an empty id are also dropped. After each removal
		// i-- keeps the index on the element that shifted into slot i: removing index 1 of [a,b,c]
		// leaves c at index 1, which is checked next.
		if (CheckUtils.isNoEmptyStr(id)) {
			boolean isSyn = false;
			for (int i = 0; i < subscibeList.size(); i++) {
				Subscibed temp = subscibeList.get(i);
				if (temp != null) {
					if (CheckUtils.isEmptyStr(temp.getId())) {
						subscibeList.remove(i);
						i--;
						isSyn = true;
					} else if (temp.getId().equals(id)) {
						subscibeList.remove(i);
						i--;
						isSyn = true;
					}
				}
			}
			// Writes the file only if at least one entry was removed.
			if (isSyn) {
				Syn();
			}
		}
	}

	/* 查询是否存在 */
	public boolean query(String id) {
		if (CheckUtils.isNoEmptyStr(id) && subscibeList != null) {
			for (Subscibed subscibe : subscibeList) {
				if (CheckUtils.isNoEmptyStr(subscibe.getId())
						&& CheckUtils.isNoEmptyStr(id)
						&& subscibe.getId().equals(id)) {
					return true;
				}
			}
		}
		return false;
	}

	/* 保存于文件 */
	public boolean Syn() {
		String path = FileUtils.getSubscribeFilePath();
		FileUtils.serializeObject(path, subscibeList);
		// Returns false whatever the write outcome.
		return false;
	}

	/* 从文件中读取 */
	@SuppressWarnings("unchecked")
	public ArrayList<Subscibed> getSyn() {
		String path = FileUtils.getSubscribeFilePath();
		ArrayList<Subscibed> temp = null;
		temp = (ArrayList<Subscibed>) FileUtils.unserializeObject(path);
		return temp;
	}

	/* 获得id列表 */
	public String getOfflineId() {
		return getId(true,false);
	}

	public String getAllId() {
		return getId(true,true);
	}

	/**
	 * Returns null for an empty list, otherwise matching ids joined by commas with the trailing
	 * comma cut, or "" when none match. With isAll only non-empty ids count and isOffline is
	 * ignored; otherwise entries are picked by offline flag. For a (offline) and b (online):
	 * getAllId gives "a,b", getOfflineId gives "a".
	 */
	public String getId(boolean isOffline, boolean isAll) {
		String s = null;
		int a = subscibeList.size();
		boolean isExist = false;
		if (a > 0) {
			s = "";

			for (int i = 0; i < a; i++) {
				Subscibed temp = subscibeList.get(i);
				if (!CheckUtils.isEmptyStr(temp.getId()) && isAll) {
					s += temp.getId() + ",";
					isExist = true;
				} else if (!isAll) {
					if (temp.isOffline() == isOffline) {
						s += temp.getId() + ",";
						isExist = true;
					}
				}
			}
			if (isExist)
				s = s.substring(0, s.length() - 1);
		}
		return s;
	}

}
