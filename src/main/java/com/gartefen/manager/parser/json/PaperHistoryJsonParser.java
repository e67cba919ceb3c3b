/*
 * Maps a response string that is a bare JSON array onto a list of PaperHistory with Gson,
 * forwarding from getObjectList to getParse.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartefen.entry.PaperHistory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PaperHistoryJsonParser extends BaseJsonParser {

    @Override
    public List<PaperHistory> getObjectList(String data) {
        return getParse(data);
    }

    public List<PaperHistory> getParse(String strContent) {
        List<PaperHistory> retu = null;
        Gson gson = null;
        try {
            gson = new Gson();
            // The TypeToken fixes the element type at runtime. An exception is swallowed and null
            // returned.
            Type listType = new TypeToken<ArrayList<PaperHistory>>() {
            }.getType();
            retu = gson.fromJson(strContent, listType);
        } catch (Exception e) {
        }
        return retu;
    }

}
