/*
 * Turns a response string into an AskCommentGroup. The text is tokenised as a JSON object, and its
 * "data" member is taken as a string. Gson then maps that string onto the entity.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.gartefen.entry.AskCommentGroup;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 留言
 *
 */
public class AskCommentJsonParser extends BaseJsonParser {

    @Override
    public AskCommentGroup getObject(String data) {
        return getParser(data);
    }

    private AskCommentGroup getParser(String strContent) {
        AskCommentGroup entry = null;
        // 对strContent进行解析
        try {
            JSONTokener jsonParser = new JSONTokener(strContent);
            // If the top-level value is not a JSON object, the cast throws. The empty catch then
            // leaves entry null, so malformed input reaches the caller as null.
            JSONObject person = (JSONObject) jsonParser.nextValue(); // 刚才的josn字符串转为了一个对象
            String strDatas = person.optString("data");
            // 转为实体对象
            Gson gson = new Gson();
            entry = gson.fromJson(strDatas, AskCommentGroup.class);
        } catch (Exception e) {
        }
        return entry;
    }
}
