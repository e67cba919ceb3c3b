/*
 * Maps a response string that is itself a JSON array directly onto a list of AskDomains with Gson,
 * with no wrapper object to unwrap.
 */
package com.gartefen.manager.parser.json;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartefen.entry.AskDomains;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 留言
 *
 */
public class AskDonmainsJsonParser extends BaseJsonParser {

    @Override
    public List<AskDomains> getObjectList(String data) {
        return getParse(data);
    }

    public List<AskDomains> getParse(String strContent) {
        List<AskDomains> retu = null;
        Gson gson = null;
        try {
            gson = new Gson();
            // The anonymous TypeToken subclass keeps the ArrayList<AskDomains> type argument at
            // runtime, which Gson needs in order to build AskDomains elements.
            Type listType = new TypeToken<ArrayList<AskDomains>>() {
            }.getType();
            retu = gson.fromJson(strContent, listType);
            Log.e("aaa", strContent);
        } catch (Exception e) {
            // A parse failure yields null rather than a partial list.
            retu = null;
        }
        return retu;
    }

}
