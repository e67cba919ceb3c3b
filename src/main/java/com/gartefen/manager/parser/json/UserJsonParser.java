/*
 * Parses user-related responses in one of two ways, chosen by the flag given to the constructor.
 * Flags below 5 read a User from "data" when "status" is "ok". Flags of 5 and above return a map
 * holding the status, the message and either the raw "data" text or, for flag 20, the token and
 * code taken from inside "data". Both paths return null when parsing throws.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.gartefen.entry.User;
import com.gartefen.utils.CheckUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 用户相关数据请求
 *
 */
public class UserJsonParser extends BaseJsonParser {
    /**
     * Selects the parsing mode in getObject and is otherwise only compared against 20. For
     * example, 3 yields a User, 7 yields a map with "data", and 20 yields a map with "token" and
     * "code".
     */
    private int flag = 0;

    public UserJsonParser(int flag) {
        this.flag = flag;
    }

    @Override
    public Object getObject(String data) {
        if (flag < 5) {
            return getPaser(data);
        } else {
            return getPaserString(data, flag);
        }
    }

    /**
     * 获取用户基本信息
     */
    private User getPaser(String strContent) {
        User itemUser = null;
        // 对strContent进行解析
        try {
            JSONTokener jsonParser = new JSONTokener(strContent);
            JSONObject person = (JSONObject) jsonParser.nextValue();
            String result = person.optString("status");
            // A status other than "ok" gives null without reading "data".
            if ("ok".equals(result)) {
                Gson gson = new Gson();
                String strDates = person.optString("data");
                itemUser = gson.fromJson(strDates, User.class);
            } else {
                itemUser = null;
            }
        } catch (Exception e) {
        }
        return itemUser;
    }

    private Map<String, String> getPaserString(String strContent, int flag) {
        Map<String, String> retu = null;
        try {
            JSONTokener jsonParser = new JSONTokener(strContent);
            JSONObject person = (JSONObject) jsonParser.nextValue();
            String status = person.optString("status");
            // When "status" is absent or empty, the map is never created and null is returned.
            if (CheckUtils.isNoEmptyStr(status)) {
                String message = person.optString("message");
                String strDates = person.optString("data");
                retu = new HashMap<>();
                retu.put("status", status);
                retu.put("message", message);
                // For flag 20, "data" has to be a JSON object; otherwise the cast throws and the
                // whole map becomes null. token and code are added only when the token is
                // non-empty. For example, {"token":"t","code":"c"} adds both, while an empty token
                // adds neither, leaving just status and message.
                if (flag == 20) {
                    JSONTokener jsonParsers = new JSONTokener(strDates);
                    JSONObject persons = (JSONObject) jsonParsers.nextValue();
                    String str = persons.optString("token");
                    if (CheckUtils.isNoEmptyStr(str)) {
                        String code = persons.optString("code");
                        retu.put("token", str);
                        retu.put("code", code);
                    }
                } else {
                    retu.put("data", strDates);
                }

            }
        } catch (Exception e) {
            retu = null;
        }
        return retu;
    }

}
