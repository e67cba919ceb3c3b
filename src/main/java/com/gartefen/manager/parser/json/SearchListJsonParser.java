/*
 * Reads the "data" member of a top-level response object as an array of SearchListEntry. No status
 * field is examined; the data is mapped directly.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartefen.entry.SearchListEntry;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

public class SearchListJsonParser extends BaseJsonParser {

    @Override
    public List<SearchListEntry> getObjectList(String data) {
        return getParser(data);
    }

    private ArrayList<SearchListEntry> getParser(String strContent) {
        ArrayList<SearchListEntry> entry = null;
        try {
            JSONTokener jsonParser = new JSONTokener(strContent);
            // A malformed body, a non-object top level, or a "data" value that Gson cannot map as
            // an array leaves entry null.
            JSONObject person = (JSONObject) jsonParser.nextValue();
            String strDatas = person.optString("data");
            Gson gson = new Gson();
            Type listType = new TypeToken<ArrayList<SearchListEntry>>() {
            }.getType();
            // 转为实体对象
            entry = gson.fromJson(strDatas, listType);
        } catch (Exception e) {
        }
        return entry;
    }
}
