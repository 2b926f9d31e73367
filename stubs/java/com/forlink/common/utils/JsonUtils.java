// Stand-in for the maker's common library (com.forlink.common) JsonUtils: JSON text helpers.
package com.forlink.common.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static JSONObject getJsonObject(String json) throws JSONException {
        return new JSONObject(json);
    }

    /** 取 key 的文本值，没有或为 null 时返回 "" */
    public static String getJsonValueToKey(JSONObject json, String key) {
        return json.isNull(key) ? "" : json.optString(key);
    }
}
