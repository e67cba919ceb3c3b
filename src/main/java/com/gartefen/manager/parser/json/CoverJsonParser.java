/*
 * Parses a response object shaped as {"result": ..., "data": ...} into a Cover. The "result"
 * member is mapped to Result and the "data" member to Cover, and only the Cover is returned.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.gartefen.entry.Cover;
import com.gartefen.entry.Result;

import org.json.JSONObject;
import org.json.JSONTokener;

public class CoverJsonParser extends BaseJsonParser {

	@Override
	public Object getObject(String data) {
		return getParser(data);
	}

	private Cover getParser(String strContent) {
		Cover cover = null;
		try {
			JSONTokener jsonParser = new JSONTokener(strContent);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			// 取出 result
			String strDatas = person.optString("result");
			// 转为实体对象
			Gson gson = new Gson();
			Result result = gson.fromJson(strDatas, Result.class);

			// The Cover is built without checking the Result. An exception from either Gson call
			// or from the cast returns null.
			strDatas = person.optString("data");
			cover = gson.fromJson(strDatas, Cover.class);

		} catch (Exception e) {
		}
		return cover;

	}
}
