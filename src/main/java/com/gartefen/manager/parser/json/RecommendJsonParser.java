/*
 * Builds a Recommend from the "data" member of a top-level response object. The "result" member is
 * mapped to Result first, but its contents are not checked.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.gartefen.entry.Recommend;
import com.gartefen.entry.Result;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 推荐
 *
 */
public class RecommendJsonParser extends BaseJsonParser {

    @Override
    public Object getObject(String data) {
        return getParse(data);
    }

    public Recommend getParse(String strContent) {
        Recommend retu = null;
        // 对strContent进行解析
        try {
            JSONTokener jsonParser = new JSONTokener(strContent);
            JSONObject jsonObjectRoot = (JSONObject) jsonParser.nextValue();
            String str = jsonObjectRoot.optString("result");
            Gson gson = new Gson();
            Result result = gson.fromJson(str, Result.class);
            str = jsonObjectRoot.optString("data");
            // Exceptions from tokenising, from the object cast or from either Gson call are
            // swallowed and leave null.
            retu = gson.fromJson(str, Recommend.class);
        } catch (Exception e) {
        }

        return retu;
    }

}
