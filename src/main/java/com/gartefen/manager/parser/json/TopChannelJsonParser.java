/*
 * Parses the top channel navigation response into a list of TopChannel. The "result" member
 * becomes a Result whose code has to be "0". On that code the server timestamp is saved in
 * preferences under the constructor's key, and then the "data" array is mapped. Other codes and
 * any exception give null, and getObjectList also prints the raw input.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartefen.base.App;
import com.gartefen.entry.Result;
import com.gartefen.entry.TopChannel;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.PreferenceUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 频道
 *
 */
public class TopChannelJsonParser extends BaseJsonParser {
	/**
	 * Preference key for the timestamp. If CheckUtils.isNoEmptyStr rejects it, nothing is saved.
	 */
	private String key;

	public TopChannelJsonParser(String key) {
		this.key = key;
	}

	@Override
	public List<TopChannel> getObjectList(String data) {
		List<TopChannel> forcast = getParser(data);
		System.out.println("json:" + data + ":json");
		return forcast;
	}

	/**
	 * 顶部频道导航
	 * 
	 */

	private List<TopChannel> getParser(String strContent) {
		List<TopChannel> retu;
		try {
			JSONTokener jsonParser = new JSONTokener(strContent);
			JSONObject person = (JSONObject) jsonParser.nextValue();
			// 取出 result
			String strDatas = person.optString("result");

			// 转为实体对象
			Gson gson = new Gson();
			Result result = gson.fromJson(strDatas, Result.class);

			String rq = result.getCode();
			if ("0".equals(rq)) {
				if (CheckUtils.isNoEmptyStr(key)) {
					// The timestamp is saved before "data" is mapped, so a later mapping failure
					// still leaves it stored.
					PreferenceUtils.saveStringPreference(key,
							result.getTimestamp(), App.getInstance());
				}
				strDatas = person.optString("data");
				Type listType = new TypeToken<ArrayList<TopChannel>>() {
				}.getType();
				retu = gson.fromJson(strDatas, listType);
			} else {
				retu = null;
			}

		} catch (Exception e) {
			retu = null;
		}
		return retu;
	}

}
