/*
 * Reads a list of NewsGroup from a response of the form {"result": {...}, "data": [...]}. The
 * result code gates everything. Only "0" leads to saving the server timestamp under the
 * constructor's key and mapping the data array. Other codes and any exception give null, and an
 * exception's stack trace is printed.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.gartefen.base.App;
import com.gartefen.entry.NewsGroup;
import com.gartefen.entry.Result;
import com.gartefen.utils.CheckUtils;
import com.gartefen.utils.PreferenceUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 新闻列表 <成功返回结果状态码result解析>
 *
 */
public class NewsListJsonParser extends BaseJsonParser {
    /**
     * Preference key for the timestamp of the last response whose code is "0". When
     * CheckUtils.isNoEmptyStr rejects it, nothing is saved.
     */
    private String key;

    public NewsListJsonParser(String key) {
        this.key = key;
    }

    @Override
    public List<NewsGroup> getObjectList(String data) {
        return getParse(data);
    }

    public List<NewsGroup> getParse(String strContent) {
        List<NewsGroup> retu = null;
        try {
            JSONTokener jsonParser = new JSONTokener(strContent);
            JSONObject jsonObjectRoot = (JSONObject) jsonParser.nextValue();
            String str = jsonObjectRoot.optString("result");
            GsonBuilder gb = new GsonBuilder();
            gb.disableHtmlEscaping();
            Gson gson = new Gson();
            Result result = gson.fromJson(str, Result.class);
            String rq = result.getCode();
            if ("0".equals(rq)) {
                if (CheckUtils.isNoEmptyStr(key)) {
                    // The timestamp is stored before "data" is mapped, so it is kept even if that
                    // mapping then throws and the method returns null.
                    PreferenceUtils.saveStringPreference(key,
                            result.getTimestamp(), App.getInstance());
                }
                str = jsonObjectRoot.optString("data");
                Type listType = new TypeToken<ArrayList<NewsGroup>>() {
                }.getType();
                retu = gson.fromJson(str, listType);
            } else {
                retu = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            retu = null;
        }
        return retu;
    }
}
