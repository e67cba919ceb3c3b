/*
 * Reads a bare JSON array from the response string into a list of AskGovernment through Gson.
 * getObjectList only forwards to getParse.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartefen.entry.AskGovernment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AskGovernmentJsonParser extends BaseJsonParser {

    @Override
    public List<AskGovernment> getObjectList(String data) {
        return getParse(data);
    }

    public List<AskGovernment> getParse(String strContent) {
        List<AskGovernment> retu = null;
        Gson gson = null;
        try {
            gson = new Gson();
            // The TypeToken carries the element type so Gson builds AskGovernment entries. On an
            // exception the method keeps its initial null.
            Type listType = new TypeToken<ArrayList<AskGovernment>>() {
            }.getType();
            retu = gson.fromJson(strContent, listType);
        } catch (Exception e) {
        }
        return retu;
    }

}
