/*
 * Lazily created singleton that fetches the subject entry from a fixed URL and parses the XML
 * reply with SubjectHandler through BaseManager.getWebObj.
 */
package com.gartefen.manager;

import com.gartefen.entry.Subject;

/**
 * 专题
 */
public class SubjectManager extends BaseManager {

	private static SubjectManager manager = null;

	public synchronized static SubjectManager getInstance() {
		if (manager == null) {
			manager = new SubjectManager();
		}
		return manager;
	}

	public Subject getSubjectByWeb() {
		String url = "http://203.0.113.5:60/app/paper.php?act=topic_url&type=list&iswp=0";
		Subject subject = (Subject) getWebObj(url, false, new SubjectHandler());
		return subject;
	}
}
