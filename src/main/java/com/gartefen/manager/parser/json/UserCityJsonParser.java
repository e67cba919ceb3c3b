/*
 * Reads the "data" array of a top-level response object as Area entries in getParse. getObjectList
 * then reduces them to their newsid values in the same order.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartefen.entry.Area;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 城市
 * 
 */
public class UserCityJsonParser extends BaseJsonParser {

	/**
	 * Returns each Area's newsid, in order. If getParse returns null, returns null.
	 */
	@Override
	public List<String> getObjectList(String data) {
		List<Area> list = getParse(data);
		if (list == null) {
			return null;
		}
		List<String> names = new ArrayList<String>();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			Area area = list.get(i);
			// A null newsid is added as null, so positions in the result line up with positions in
			// the Area list.
			names.add(area.getNewsid());
		}
		return names;
	}

	public List<Area> getParse(String strContent) {
		List<Area> retu = null;
		Gson gson = null;
		JSONTokener jsonParser;
		try {
			jsonParser = new JSONTokener(strContent);
			// Exceptions from tokenising, from the cast or from Gson all leave retu null.
			JSONObject person = (JSONObject) jsonParser.nextValue();
			gson = new Gson();
			String str = person.optString("data");
			Type listType = new TypeToken<ArrayList<Area>>() {
			}.getType();
			retu = gson.fromJson(str, listType);
		} catch (Exception e) {
		}
		return retu;
	}
}
