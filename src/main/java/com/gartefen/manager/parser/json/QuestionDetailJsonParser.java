/*
 * Maps the whole response string, as one JSON object, onto QuestionDetail with Gson and returns it
 * from getObject.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartefen.entry.QuestionDetail;

public class QuestionDetailJsonParser extends BaseJsonParser {

    @Override
    public QuestionDetail getObject(String data) {
        return getParse(data);
    }

    public QuestionDetail getParse(String strContent) {
        QuestionDetail retu = null;
        Gson gson = null;
        try {
            gson = new Gson();
            // A TypeToken for a non-generic class yields the same type as QuestionDetail.class. On
            // an exception the stack trace is printed and null returned.
            retu = gson.fromJson(strContent, new TypeToken<QuestionDetail>() {
            }.getType());
            System.out.println("哈哈哈都是" + retu);
        } catch (Exception e) {
            e.printStackTrace();
            retu = null;
        }
        return retu;
    }

}
