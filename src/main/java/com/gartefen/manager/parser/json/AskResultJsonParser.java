/*
 * Extracts only the "code" member of a top-level JSON object as a string, returned through
 * getObject.
 */
package com.gartefen.manager.parser.json;

import org.json.JSONObject;
import org.json.JSONTokener;

public class AskResultJsonParser extends BaseJsonParser {

    @Override
    public Object getObject(String data) {
        return getParser(data);
    }

    private String getParser(String strContent) {
        String retu = null;
        try {
            JSONTokener jsonParser = new JSONTokener(strContent);
            JSONObject person = (JSONObject) jsonParser.nextValue();
            // optString gives an empty string when "code" is absent, while malformed or non-object
            // input leaves null.
            retu = person.optString("code");
        } catch (Exception e) {
        }
        return retu;
    }

}
