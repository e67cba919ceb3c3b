/*
 * Reads a response that is a bare JSON array into a list of Question with Gson. On failure it
 * prints the stack trace and returns null.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartefen.entry.Question;

import java.util.List;

public class WoDeListJsonParser extends BaseJsonParser {

    @Override
    public List<Question> getObjectList(String data) {
        return getParse(data);
    }

    public List<Question> getParse(String strContent) {
        List<Question> lsit = null;
        Gson gson = null;
        try {
            gson = new Gson();
            // The TypeToken names List, so Gson chooses its default List implementation for the
            // result.
            lsit = gson.fromJson(strContent, new TypeToken<List<Question>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            lsit = null;
        }
        return lsit;
    }

}
