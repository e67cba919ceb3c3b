/*
 * Gives parsers two entry points; by default getObject returns the list from getObjectList, which
 * throws UnsupportedOperationException unless a subclass overrides it.
 */
package com.gartefen.manager.parser.json;

import java.util.List;

/**
 * JSON解析基类：子类按返回内容实现getObject(单个对象)或getObjectList(列表)
 */
public abstract class BaseJsonParser {

	/** 解析单个对象；只解析列表的子类把列表作为结果 */
	public Object getObject(String data) {
		return getObjectList(data);
	}

	/** 解析列表 */
	public List<?> getObjectList(String data) {
		throw new UnsupportedOperationException(getClass().getName() + " parses no list");
	}
}
