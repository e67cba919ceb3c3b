/*
 * Turns server JSON strings into entity objects. getData pulls one top-level field out as a
 * string. Each list parser reads the "data" field, parses it as a JSONArray and maps each element
 * with a per-item parser. The list parsers return null, not an empty list, when data is missing,
 * empty or invalid. Exceptions are printed, not thrown. parseSubscribeList also hands its result
 * to SubscribeManager.
 */
package com.gartefen.http;

import android.content.Context;

import com.gartefen.entry.CollectionItem;
import com.gartefen.entry.Institution;
import com.gartefen.entry.KeyWord;
import com.gartefen.entry.Result;
import com.gartefen.entry.Subscibed;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.SubscribeManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * @Des http解析工具类<br>
 */
public class HttpParseUtils {
	/**
	 * Key names read from the server JSON.
	 */
	public static final String TAG_DATA = "data";
	public static final String TAG_RESULT = "result";
	public static final String TAG_STATUS = "status";
	public static final String TAG_MESSAGE = "message";
	public static final String TAG_ERROR = "error";
	public static final String TAG_ID = "id";
	public static final String TAG_NAME = "name";
	public static final String TAG_OK = "ok";
	public static final String TAG_AREA_ID = "area_id";
	public static final String TAG_PINYIN = "pinyin";
	public static final String TAG_SUBNUM = "subnum";
	public static final String TAG_SUBSCRIBE = "subscribe";
	public static final String TAG_ITEMID = "itemid";
	public static final String TAG_SOURCE = "source";
	public static final String TAG_TAGID = "tagid";
	public static final String TAG_TIMESTAMP = "timestamp";
	public static final String TAG_ORGID = "orgid";
	public static final String TAG_TITLE = "title";
	public static final String TAG_REDIRECT = "redirect";
	public static final String TAG_UNREAD_NUM = "unread_num";

	/**
	 * 获得json数据中的某一个value<br>
	 */
	public static String getData(String json, String tag) {
		// Returns null for empty or unparsable JSON. optString returns "" for a missing key. For a
		// nested array or object it returns that value's JSON text, which is what lets callers
		// parse "data" again as a JSONArray.
		if (CheckUtils.isNoEmptyStr(json)) {
			try {
				JSONObject obj = new JSONObject(json);
				return obj.optString(tag);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 解析data
	 * 
	 * @param json
	 * @return
	 */
	public static String getData(String json) {
		return getData(json, TAG_DATA);
	}

	/**
	 * 解析result
	 * 
	 * @param json
	 * @return
	 */
	public static String getResult(String json) {
		return getData(json, TAG_RESULT);
	}

	static ArrayList<Institution> parseOrganizationList(String json) {

		// Stays null unless the array has at least one element, so callers must check for null
		// rather than for an empty list.
		ArrayList<Institution> items = null;
		try {
			String data = getData(json);
			if (CheckUtils.isNoEmptyStr(data)) {
				JSONArray array = new JSONArray(data);
				if (array != null) {
					int length = array.length();
					if (length > 0) {
						items = new ArrayList<Institution>();
						for (int i = 0; i < length; i++) {
							// optJSONObject gives null for an element that is not an object.
							// parseOrganization then returns null, and that null is added to the
							// list.
							JSONObject item = array.optJSONObject(i);
							Institution organization = parseOrganization(item);
							items.add(organization);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * Fills id, name, area id and pinyin only. parseInstitution reads the same keys plus subnum
	 * and subscribe.
	 */
	public static Institution parseOrganization(JSONObject item) {
		Institution organization = null;
		if (item != null) {
			try {
				organization = new Institution();
				organization.setId(item.optString(TAG_ID));
				organization.setName(item.optString(TAG_NAME));
				organization.setAreaId(item.optString(TAG_AREA_ID));
				organization.setPinyin(item.optString(TAG_PINYIN));
			} catch (Exception e) {
				organization = null;
				e.printStackTrace();
			}
		}
		return organization;
	}

	static ArrayList<Institution> parseInstitutionList(String json) {

		ArrayList<Institution> items = null;
		try {
			String data = getData(json);
			if (CheckUtils.isNoEmptyStr(data)) {
				JSONArray array = new JSONArray(data);
				if (array != null) {
					int length = array.length();
					if (length > 0) {
						items = new ArrayList<Institution>();
						for (int i = 0; i < length; i++) {
							JSONObject item = array.optJSONObject(i);
							Institution Institution = parseInstitution(item);
							items.add(Institution);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	public static ArrayList<CollectionItem> paseCollectionList(String json, Context context) {
		ArrayList<CollectionItem> items = null;
		try {
			// Reads the collection array from the "data" field.
			String result = getData(json);
			if (CheckUtils.isNoEmptyStr(json)) {
				JSONArray array = new JSONArray(result);
				if (array != null) {
					int length = array.length();
					if (length > 0) {
						items = new ArrayList<CollectionItem>();
						for (int i = 0; i < length; i++) {
							JSONObject item = array.optJSONObject(i);
							// Entries that are not objects become null entries in the list, as in
							// parseOrganizationList.
							CollectionItem collectionItem = parseCollection(item, context);
							items.add(collectionItem);
						}

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	public static Result parseResult(String json) {
		// The Result is always returned non-null. Any field that was not reached keeps its
		// default.
		Result itme = new Result();
		try {

			// The "result" field must hold JSON object text with code, message and timestamp.
			String result = getResult(json);
			if (CheckUtils.isNoEmptyStr(result)) {
				JSONObject item = new JSONObject(result);
				if (result != null) {
					result = item.optString(TAG_RESULT);
					// getString throws on a missing key, so parsing stops at the first absent one.
					// For {"code":"0"}, the code is set and the message and timestamp stay at
					// their defaults.
					itme.setCode(item.getString("code"));
					itme.setMessage(item.getString("message"));
					itme.setTimestamp(item.getString("timestamp"));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return itme;

	}

	static ArrayList<KeyWord> parseKeyList(String json) {
		ArrayList<KeyWord> items = null;
		try {
			String data = getData(json);
			if (CheckUtils.isNoEmptyStr(data)) {
				JSONArray array = new JSONArray(data);
				if (array != null) {
					int length = array.length();
					if (length > 0) {
						items = new ArrayList<KeyWord>();
						for (int i = 0; i < length; i++) {
							JSONObject item = array.optJSONObject(i);
							// Unlike the other list parsers, this one skips elements that are not
							// objects, so no null entries are added.
							if (item != null) {
								KeyWord result = new KeyWord();
								result.setId(item.optString(TAG_ID));
								result.setName(item.optString(TAG_NAME));
								// The unread count is kept as a string, taken from "unread_num".
								result.setNum(item.optString(TAG_UNREAD_NUM));
								items.add(result);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * 解析机构实体
	 */
	public static Institution parseInstitution(JSONObject item) {
		Institution Institution = null;
		if (item != null) {
			try {
				Institution = new Institution();
				Institution.setId(item.optString(TAG_ID));
				Institution.setName(item.optString(TAG_NAME));
				Institution.setAreaId(item.optString(TAG_AREA_ID));
				Institution.setPinyin(item.optString(TAG_PINYIN));
				Institution.setSubnum(item.optString(TAG_SUBNUM));
				// optBoolean yields false when the key is missing or not a boolean. The string
				// "true" is also accepted as true.
				Institution.setSubscribe(item.optBoolean(TAG_SUBSCRIBE));
			} catch (Exception e) {
				Institution = null;
				e.printStackTrace();
			}
		}
		return Institution;
	}

	/**
	 * 解析收藏
	 */
	public static CollectionItem parseCollection(JSONObject json,
			Context context) {
		CollectionItem entity = null;
		if (json != null) {
			try {
				entity = new CollectionItem();
				entity.setId(json.optString(TAG_ID));
				entity.setItemid(json.optString(TAG_ITEMID));
				entity.setSource(json.optString(TAG_SOURCE));
				entity.setTagid(json.optString(TAG_TAGID));
				entity.setTimestamp(json.optString(TAG_TIMESTAMP));
				entity.setNewsType(json.optString(TAG_REDIRECT));
				entity.setTitle(json.optString(TAG_TITLE));
				// Every parsed collection item gets an update state of 1.
				entity.setUpdateState(1);
			} catch (Exception e) {
				entity = null;
				e.printStackTrace();
			}
		}
		return entity;
	}

	/**
	 * 订阅接口<br>
	 * 
	 * @param json
	 *            <br>
	 * @return
	 */
	public static Result parseSubscribeResult(String json) {
		Result resultItme = null;
		try {
			JSONTokener jsonParser = new JSONTokener(json);
			// 此时还未读取任何json文本，直接读取就是一个JSONObject对象
			JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
			String status = jsonObj.optString(TAG_STATUS);
			// Returns null when there is no non-empty "status". Otherwise the status becomes the
			// code.
			if (CheckUtils.isNoEmptyStr(status)) {
				String msg = jsonObj.optString(TAG_MESSAGE);
				resultItme = new Result();
				resultItme.setCode(status);
				resultItme.setMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultItme;
	}

	/**
	 * 解析订阅列表，并交给SubscribeManager初始化
	 */
	static ArrayList<Subscibed> parseSubscribeList(String json) {
		ArrayList<Subscibed> items = null;
		try {
			String status = getData(json, TAG_STATUS);
			// Only a status of exactly "ok" is parsed. Any other status returns null, and the
			// manager is left unchanged.
			if (CheckUtils.isNoEmptyStr(status) && TAG_OK.equals(status)) {
				String data = getData(json);
				if (CheckUtils.isNoEmptyStr(data)) {
					JSONArray array = new JSONArray(data);
					if (array != null) {
						int length = array.length();
						if (length > 0) {
							ArrayList<Subscibed> list = new ArrayList<Subscibed>();
							for (int i = 0; i < length; i++) {
								JSONObject item = array.optJSONObject(i);
								if (item != null) {
									Subscibed subscibed = new Subscibed();
									subscibed.setId(item.optString(TAG_ORGID));
									// Every subscription parsed from the server is marked online.
									subscibed.setOffline(false);
									list.add(subscibed);
								}
							}
							// The manager is initialised only when the array is non-empty. If
							// every element was not an object, it receives an empty list. An empty
							// array skips this call and returns null.
							SubscribeManager.getInstance().init(list);
							items = list;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}
}
