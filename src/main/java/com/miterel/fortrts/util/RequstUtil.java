/*
 * Adds the shared request parameters: the logged-in driver's session id as sid, plus the client
 * type and client number constants.
 */
package com.miterel.fortrts.util;

import android.content.Context;

import com.forlink.common.entity.DriverLoginReceive;
import com.forlink.common.okhttp.RequestParams;
import com.miterel.fortrts.application.Constants;

/**
 * 请求公共参数：司机的会话号、客户端类型和接入渠道
 */
public class RequstUtil {

    public static void setNameValuePair(RequestParams params, Context context, DriverLoginReceive loginReceive) {
        params.put("sid", loginReceive.sessionid);
        params.put("client_type", Constants.CLIENT_TYPE);
        params.put("m_client_no", Constants.CLIENT_NO);
    }
}
