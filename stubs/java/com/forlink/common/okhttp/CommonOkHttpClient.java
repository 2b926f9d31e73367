// Stand-in for the maker's common library (com.forlink.common) CommonOkHttpClient: the shared OkHttp client.
package com.forlink.common.okhttp;

import okhttp3.OkHttpClient;

public class CommonOkHttpClient {
    private static final OkHttpClient client = new OkHttpClient();

    public static OkHttpClient getIntence() {
        return client;
    }

    public static void post(CommonRequest request, DisposeDataHandle handle) {
        client.newCall(request.request).enqueue(handle);
    }
}
