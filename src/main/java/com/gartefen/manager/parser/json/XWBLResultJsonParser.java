package com.gartefen.manager.parser.json;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 新闻爆料提交结果
 *
 */
public class XWBLResultJsonParser extends BaseJsonParser {

    @Override
    public Object getObject(String data) {
        return getParser(data);
    }

    /**
     * Reply of /appcms/api/provide/add: {"code", "err"}, code "1" meaning success. Returns both as
     * text ("" when absent), or null if the input is not a JSON object.
     */
    private Map<String, String> getParser(String strContent) {
        Map<String, String> retu = null;
        try {
            JSONTokener jsonParser = new JSONTokener(strContent);
            JSONObject person = (JSONObject) jsonParser.nextValue();
            retu = new HashMap<String, String>();
            retu.put("code", person.optString("code"));
            retu.put("err", person.optString("err"));
        } catch (Exception e) {
            retu = null;
        }
        return retu;
    }
}
