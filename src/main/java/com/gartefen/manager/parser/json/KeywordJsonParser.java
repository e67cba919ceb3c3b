package com.gartefen.manager.parser.json;

import com.gartefen.utils.CheckUtils;

import org.json.JSONArray;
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
			JSONArray arrDatas = person.optJSONArray("data");
			// E.g. ["news","sport"] gives {"news","sport"} and [] gives an empty array;
			// a non-array value is stripped of brackets and quotes and split on commas.
			if (arrDatas != null) {
				retu = new String[arrDatas.length()];
				for (int i = 0; i < arrDatas.length(); i++) {
					retu[i] = arrDatas.optString(i);
				}
			} else if (!CheckUtils.isEmptyStr(strDatas)) {
				strDatas = strDatas.replace("[", "").replace("]", "")
						.replace("\"", "");
				retu = strDatas.split(",");
			}
		} catch (Exception e) {
		}
		return retu;
	}
}
