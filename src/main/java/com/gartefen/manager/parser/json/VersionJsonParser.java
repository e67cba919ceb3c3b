/*
 * Maps the whole response string onto one Version with Gson. getObject forwards to getParse, which
 * returns null if Gson throws.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.gartefen.entry.Version;

/**
 * 版本信息
 *
 */
public class VersionJsonParser extends BaseJsonParser {

    @Override
    public Object getObject(String data) {
        return getParse(data);
    }

    public Version getParse(String strContent) {
        Version retu = null;
        try {
            Gson gson = new Gson();
            retu = gson.fromJson(strContent, Version.class);
        } catch (Exception e) {
        }
        return retu;
    }

}
