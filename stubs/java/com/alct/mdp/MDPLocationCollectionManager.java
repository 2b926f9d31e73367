// Stand-in for the ALCT freight-platform SDK (com.alct.mdp) MDPLocationCollectionManager: register, invoices, confirm over HTTP.
package com.alct.mdp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alct.mdp.callback.OnDownloadResultListener;
import com.alct.mdp.callback.OnResultListener;
import com.alct.mdp.health.ALCTSDKHealth;
import com.alct.mdp.model.Identity;
import com.alct.mdp.model.Invoice;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 向 ALCT 服务（ALCTSDKHealth.initialize 给的地址）POST JSON；回复 code 为 "0" 即成功，回调都在主线程。
 * register 成功后记住司机身份，getInvoices / confirmInvoice 用它。
 */
public class MDPLocationCollectionManager {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();
    private static String driverIdentity;

    /** 成功时得到回复对象，失败时得到错误码和信息 */
    private interface Reply {
        void onSuccess(JsonObject reply);

        void onFailure(String code, String msg);
    }

    public static void register(Context context, final Identity identity, final OnResultListener listener) {
        post("/register", gson.toJsonTree(identity).getAsJsonObject(), new Reply() {
            @Override
            public void onSuccess(JsonObject reply) {
                driverIdentity = identity.getDriverIdentity();
                listener.onSuccess();
            }

            @Override
            public void onFailure(String code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }

    public static void getInvoices(Context context, int pageSize, int pageNo, final OnDownloadResultListener listener) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("driverIdentity", driverIdentity);
        body.put("pageSize", pageSize);
        body.put("pageNo", pageNo + 1); // 调用方的页码从 0 起，服务端从 1 起
        post("/invoices", gson.toJsonTree(body).getAsJsonObject(), new Reply() {
            @Override
            public void onSuccess(JsonObject reply) {
                List<Invoice> invoices = gson.fromJson(reply.get("invoices"), new TypeToken<List<Invoice>>() {
                }.getType());
                listener.onSuccess(invoices);
            }

            @Override
            public void onFailure(String code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }

    public static void confirmInvoice(Context context, String billNo, final OnResultListener listener) {
        JsonObject body = new JsonObject();
        body.addProperty("driverIdentity", driverIdentity);
        body.addProperty("billNo", billNo);
        post("/confirm", body, new Reply() {
            @Override
            public void onSuccess(JsonObject reply) {
                listener.onSuccess();
            }

            @Override
            public void onFailure(String code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }

    private static void post(String path, JsonObject body, final Reply reply) {
        Request request = new Request.Builder().url(ALCTSDKHealth.getUrl() + path)
                .post(RequestBody.create(JSON, body.toString())).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(reply, null, "-1", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    String code = json.has("code") ? json.get("code").getAsString() : String.valueOf(response.code());
                    String msg = json.has("msg") ? json.get("msg").getAsString() : response.message();
                    answer(reply, "0".equals(code) ? json : null, code, msg);
                } catch (Exception e) {
                    answer(reply, null, "-1", e.getMessage());
                }
            }
        });
    }

    private static void answer(final Reply reply, final JsonObject json, final String code, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (json != null) {
                    reply.onSuccess(json);
                } else {
                    reply.onFailure(code, msg);
                }
            }
        });
    }
}
