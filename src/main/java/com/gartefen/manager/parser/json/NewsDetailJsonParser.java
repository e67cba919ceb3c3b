/*
 * Builds a NewsDetail from the "data" member of a top-level response object, after mapping the
 * "result" member to Result. It then calls changeContent on the article before returning it.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.gartefen.entry.NewsDetail;
import com.gartefen.entry.Result;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 新闻详情
 *
 */
public class NewsDetailJsonParser extends BaseJsonParser {

    @Override
    public Object getObject(String data) {
        return getParse(data);
    }

    public NewsDetail getParse(String strContent) {
        NewsDetail retu = null;
        // 对strContent进行解析
        try {
            JSONTokener jsonParser = new JSONTokener(strContent);
            JSONObject jsonObjectRoot = (JSONObject) jsonParser.nextValue();
            String str = jsonObjectRoot.optString("result");
            Gson gson = new Gson();
            Result result = gson.fromJson(str, Result.class);
            str = jsonObjectRoot.optString("data");
            retu = gson.fromJson(str, NewsDetail.class);
            // A NewsDetail without an article throws here. The catch then discards the whole
            // result, prints the message and returns null.
            retu.getArticle().changeContent();
        } catch (Exception e) {
            System.out.println(e.getMessage());
            retu = null;
        }

        return retu;
    }

}
