/*
 * Maps the whole response string onto one XWBLFile with Gson. getObject parses first, then prints
 * the raw input, then returns the result, which may be null.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.gartefen.entry.XWBLFile;

public class XWBLFileJsonParser extends BaseJsonParser {

    @Override
    public Object getObject(String data) {
        XWBLFile xwblFile = getParse(data);
        System.out.println("json:" + data + "json");
        return xwblFile;
    }

    public XWBLFile getParse(String strContent) {
        XWBLFile retu = null;
        Gson gson = null;
        try {
            gson = new Gson();
            retu = gson.fromJson(strContent, XWBLFile.class);
        } catch (Exception e) {
        }
        return retu;
    }

}
