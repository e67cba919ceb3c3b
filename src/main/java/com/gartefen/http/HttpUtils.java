/*
 * Fetches area, keyword and institution lists with plain GET requests through HttpBot and parses
 * them with HttpParseUtils. Each method prints and swallows IOException and then returns null.
 */
package com.gartefen.http;

import com.gartefen.entry.Institution;
import com.gartefen.entry.KeyWord;

import java.io.IOException;
import java.util.ArrayList;

public class HttpUtils {

    /**
     * 获取区县机构列表
     */
    public ArrayList<Institution> getAreaList() {
        ArrayList<Institution> AreaList = null;
        String json;
        try {
            json = HttpBot.getInstance().get(
                    "http://203.0.113.5:60/i/subscribe/govlist.json?type=area");
            AreaList = HttpParseUtils.parseOrganizationList(json);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return AreaList;
    }

    /**
     * 获取关键字数据
     */
    public ArrayList<KeyWord> getKeyList() {
        ArrayList<KeyWord> tempList = null;
        String json;
        try {
            // Unlike HttpRequestUtils.getKeyList, this sends a GET with no parameters.
            json = HttpBot.getInstance().get("http://203.0.113.5:60/i/subscribe/subscribekeyword.json");
            tempList = HttpParseUtils.parseKeyList(json);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tempList;
    }

    /**
     * 获取机构数据
     */
    public ArrayList<Institution> getOrganizationList(int type) {
        ArrayList<Institution> tempList = null;
        String url = null, json;
        try {
            // The area tag and the organization tag (12) choose between the same two list
            // addresses.
            switch (type) {
                case NetTask.TAG_GET_GOV_AREA:
                    url = "http://203.0.113.5:60/i/subscribe/govlist.json?type=area";
                    break;
                case NetTask.TAG_GET_GOV_ORGANIZATION:
                    url = "http://203.0.113.5:60/i/subscribe/govlist.json";
                    break;
            }
            json = HttpBot.getInstance().get(url);
            tempList = HttpParseUtils.parseOrganizationList(json);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tempList;
    }
}
