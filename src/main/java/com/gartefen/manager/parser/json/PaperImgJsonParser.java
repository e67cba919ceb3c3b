/*
 * Maps a response string that is a bare JSON array onto a list of PaperImage with Gson, forwarding
 * from getObjectList to getParse.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartefen.entry.PaperImage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PaperImgJsonParser extends BaseJsonParser {

    @Override
    public List<PaperImage> getObjectList(String data) {
        return getParse(data);
    }

    public List<PaperImage> getParse(String strContent) {
        List<PaperImage> retu = null;
        Gson gson = null;
        try {
            gson = new Gson();
            // The TypeToken fixes the element type at runtime. An exception is swallowed and null
            // returned.
            Type listType = new TypeToken<ArrayList<PaperImage>>() {
            }.getType();
            retu = gson.fromJson(strContent, listType);
        } catch (Exception e) {
        }
        return retu;
    }

}
