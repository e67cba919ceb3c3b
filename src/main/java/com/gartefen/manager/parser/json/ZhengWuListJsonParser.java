package com.gartefen.manager.parser.json;

import com.gartefen.entry.ZhengWuGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 政务大厅、便民服务菜单(/appcms/api/menu?type=..)
 *
 */
public class ZhengWuListJsonParser extends BaseJsonParser {

    @Override
    public List<ZhengWuGroup> getObjectList(String data) {
        return getParse(data);
    }

    /**
     * Input is a bare JSON array of menu entries whose keys are ZhengWuGroup's field names. A null
     * parent_Id reads as the text "null" (a top-level entry), and a missing or null wap stays null
     * (the entry opens its department news instead of a web page). Null on malformed input.
     */
    public List<ZhengWuGroup> getParse(String strContent) {
        List<ZhengWuGroup> retu = null;
        try {
            JSONArray array = new JSONArray(strContent);
            retu = new ArrayList<ZhengWuGroup>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                ZhengWuGroup group = new ZhengWuGroup();
                group.setId(item.optString("id"));
                group.setName(item.optString("name"));
                group.setAlias(item.optString("alias"));
                group.setEn(item.optString("en"));
                group.setIcon0(item.optString("icon0"));
                group.setIcon1(item.optString("icon1"));
                group.setParent_Id(item.optString("parent_Id"));
                group.setHead_Id(item.optString("head_Id"));
                group.setDocs_Id(item.optString("docs_Id"));
                group.setColumn_Type(item.optString("column_Type"));
                group.setChildren(item.optString("children"));
                group.setWap(item.isNull("wap") ? null : item.optString("wap"));
                retu.add(group);
            }
        } catch (Exception e) {
            retu = null;
        }
        return retu;
    }

}
