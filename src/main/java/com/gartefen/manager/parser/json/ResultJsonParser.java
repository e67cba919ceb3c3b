/*
 * Returns only the status block of a response: the "result" member of the top-level object mapped
 * to Result with Gson. It returns null when a step throws.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.gartefen.entry.Result;

import org.json.JSONObject;
import org.json.JSONTokener;

public class ResultJsonParser extends BaseJsonParser {

    @Override
    public Object getObject(String data) {
        return getParse(data);
    }

    public Result getParse(String strContent) {
        Result retu = null;
        try {
            JSONTokener jsonParser = new JSONTokener(strContent);
            JSONObject jsonObjectRoot = (JSONObject) jsonParser.nextValue();
            // optString turns a nested object into its JSON text, which Gson then parses again
            // into Result.
            String str = jsonObjectRoot.optString("result");
            Gson gson = new Gson();
            retu = gson.fromJson(str, Result.class);
        } catch (Exception e) {

        }
        return retu;
    }

}
