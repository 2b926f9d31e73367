// Stand-in for the maker's common library (com.forlink.common) CommonRequest: builds POST requests.
package com.forlink.common.okhttp;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class CommonRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    final Request request;

    private CommonRequest(String url, RequestBody body) {
        request = new Request.Builder().url(url).post(body).build();
    }

    /** 表单提交（空值的字段不提交） */
    public static CommonRequest createPostRequest(String url, RequestParams params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
            if (e.getValue() != null) {
                builder.add(e.getKey(), e.getValue());
            }
        }
        return new CommonRequest(url, builder.build());
    }

    /** 第三个参数调用处都传 ""，同上 */
    public static CommonRequest createPostRequest(String url, RequestParams params, String extra) {
        return createPostRequest(url, params);
    }

    /** JSON 对象提交（空值的字段省略） */
    public static CommonRequest createPostJsonRequest(String url, RequestParams params) {
        return new CommonRequest(url, RequestBody.create(JSON, new Gson().toJson(params.urlParams)));
    }
}
