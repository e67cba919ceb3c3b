/*
 * Offers two entry points over the same Gson mapping of Ask. getObjectList reads the string as a
 * JSON array of Ask, and getObject reads it as a single Ask object. Each creates its own Gson
 * instance and returns null if parsing throws, so the caller has to pick the method that matches
 * the shape of the response.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartefen.entry.Ask;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AskJsonParser extends BaseJsonParser {

    @Override
    public List<Ask> getObjectList(String data) {
        return getParse(data);
    }

    public List<Ask> getParse(String strContent) {
        List<Ask> retu = null;
        Gson gson = null;
        try {
            gson = new Gson();
            Type listType = new TypeToken<ArrayList<Ask>>() {
            }.getType();
            retu = gson.fromJson(strContent, listType);
        } catch (Exception e) {
        }
        return retu;
    }

    @Override
    public Object getObject(String data) {
        return getParseObject(data);
    }

    public Ask getParseObject(String strContent) {
        Ask retu = null;
        Gson gson = null;
        try {
            gson = new Gson();
            retu = gson.fromJson(strContent, Ask.class);
        } catch (Exception e) {
        }
        return retu;
    }

}
