/*
 * Flattens a province → city → county JSON tree into rows of id, name, parent id and level, then
 * saves them all at once through DBUtil.
 */
package com.miterel.fortrts.util;

import android.content.Context;

import com.miterel.fortrts.mylib.util.DBUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区数据解析，存入数据库
 */
public class ProvinceUtil {

    /**
     * rows: [{id, name, cities: [{id, name, counties: [{id, name}]}]}]
     */
    public static void saveProvinces(Context context, JSONObject jsonObject) {
        List<String[]> rows = new ArrayList<>();
        add(rows, jsonObject.optJSONArray("rows"), "", 1);
        DBUtil.saveRegions(context, rows);
    }

    private static void add(List<String[]> rows, JSONArray items, String parentId, int level) {
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            String id = item.optString("id");
            rows.add(new String[]{id, item.optString("name"), parentId, String.valueOf(level)});
            // Level 1 reads "cities" and deeper levels read "counties"; a missing array ends the
            // recursion. Provinces get parent "" and level "1", and a county row looks like [id,
            // name, cityId, "3"].
            add(rows, item.optJSONArray(level == 1 ? "cities" : "counties"), id, level + 1);
        }
    }
}
