// Stand-in for the maker's common library (com.forlink.common) RequestParams: request fields in order.
package com.forlink.common.okhttp;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    final Map<String, String> urlParams = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        urlParams.put(key, value);
    }
}
