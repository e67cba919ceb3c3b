/*
 * Deserialises the whole response string with Gson into a single AskFile. getObject delegates to
 * getParse, which returns null when Gson throws.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.gartefen.entry.AskFile;

public class AskFileJsonParser extends BaseJsonParser {

    @Override
    public Object getObject(String data) {
        return getParse(data);
    }

    public AskFile getParse(String strContent) {
        AskFile retu = null;
        Gson gson = null;
        try {
            gson = new Gson();
            retu = gson.fromJson(strContent, AskFile.class);
        } catch (Exception e) {
        }
        return retu;
    }

}
