/*
 * Extracts the children of the channel named "本地" from a channel-tree response. The "result"
 * member is mapped to Result. Only when its code is "0" is the server timestamp stored in
 * preferences under the constructor's key; the "data" array is then read as TopChannel entries and
 * scanned in order for that name. Any other code, a missing name or an exception gives null.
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

public class LocalChannelJsonParser extends BaseJsonParser {
	/**
	 * Preference key for the server timestamp. When CheckUtils.isNoEmptyStr rejects it, saving is
	 * skipped.
	 */
	private String key;

	public LocalChannelJsonParser(String key) {
		this.key = key;
	}

	@Override
	public List<TopChannel> getObjectList(String data) {
		List<TopChannel> forcast = getParser(data);
		System.out.println("json:" + data + ":json");
		return forcast;
	}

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
					// The timestamp is saved before "data" is read, so it stays stored even when
					// the later steps return null.
					PreferenceUtils.saveStringPreference(key,
							result.getTimestamp(), App.getInstance());
				}
				strDatas = person.optString("data");
				Type listType = new TypeToken<ArrayList<TopChannel>>() {
				}.getType();
				List<TopChannel> list = gson.fromJson(strDatas, listType);
				// Without a match b stays -1 and null is returned.
				int b = -1;
				// Only the first channel with that name is used, and the result is its children
				// list rather than the channel itself.
				for (int i = 0; i < list.size(); i++) {
					String check = list.get(i).getName();
					if ("本地".equals(check)) {
						b = i;
						break;
					}
				}
				if (b < 0) {
					return null;
				}
				retu = list.get(b).getChildren();
				System.out.println("长度：" + retu.size());
			} else {
				retu = null;
			}

		} catch (Exception e) {
			retu = null;
		}
		return retu;
	}

}
