package com.gartefen.manager.parser.json;

import com.gartefen.utils.CheckUtils;

import org.json.JSONObject;
import org.json.JSONTokener;

public class KeywordJsonParser extends BaseJsonParser {

	@Override
	public Object getObject(String data) {
		return getParser(data);
	}

	/**
	 * Returns null when "data" is missing or empty.
	 */
	private String[] getParser(String strContent) {
		String[] retu = null;
		try {
			JSONTokener jsonParser = new JSONTokener(strContent);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			String strDatas = person.optString("data");
			// E.g. ["news","sport"] becomes news,sport and splits to {"news","sport"}; "[]" gives
			// a one-element array holding "".
			if (!CheckUtils.isEmptyStr(strDatas)) {
				strDatas = strDatas.replace("[", "").replace("]", "")
						.replace("\"", "");
				retu = strDatas.split(",");
			}
		} catch (Exception e) {
		}
		return retu;
	}
}
