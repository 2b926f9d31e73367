// Stand-in for the maker's common library (com.forlink.common) DisposeDataHandle: parses a reply, answers on the main thread.
package com.forlink.common.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.forlink.common.OkHttpException;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 成功：isSucc=="1" 或 rpc_code=="0000"（两者都没有也算成功），交给 Gson 解析成给定的类，没给类就交出 JSONObject；
 * 失败：OkHttpException(ecode, emsg)，ecode 为 rpc_code、isSucc 失败为 "0"、HTTP 状态码、网络或无法解析的回复为 "-1"。
 */
public class DisposeDataHandle implements Callback {
    private final DisposeDataListener listener;
    private final Class<?> clazz;

    public DisposeDataHandle(DisposeDataListener listener) {
        this(listener, null);
    }

    public DisposeDataHandle(DisposeDataListener listener, Class<?> clazz) {
        this.listener = listener;
        this.clazz = clazz;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        deliver(false, new OkHttpException("-1", e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String body = response.body().string();
            if (!response.isSuccessful()) {
                deliver(false, new OkHttpException(String.valueOf(response.code()), response.message()));
                return;
            }
            JSONObject json = new JSONObject(body);
            if (json.has("isSucc") && !"1".equals(json.optString("isSucc"))) {
                deliver(false, new OkHttpException("0", json.optString("errorDesc")));
            } else if (json.has("rpc_code") && !"0000".equals(json.optString("rpc_code"))) {
                deliver(false, new OkHttpException(json.optString("rpc_code"), json.optString("rpc_msg")));
            } else {
                deliver(true, clazz == null ? json : new Gson().fromJson(body, clazz));
            }
        } catch (Exception e) {
            deliver(false, new OkHttpException("-1", e.getMessage()));
        }
    }

    private void deliver(final boolean success, final Object result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onSuccess(result);
                } else {
                    listener.onFailure(result);
                }
            }
        });
    }
}
