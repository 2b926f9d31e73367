package com.miterel.fortrts.util;

import android.content.Context;

import com.forlink.common.entity.DriverLoginReceive;
import com.forlink.common.okhttp.RequestParams;

/**
 * 请求公共参数
 */
public class RequstUtil {

    public static void setNameValuePair(RequestParams params, Context context, DriverLoginReceive loginReceive) {
    }
}
