package com.miterel.fortrts.mylib.util;

import com.miterel.fortrts.mylib.application.AppException;

import java.io.UnsupportedEncodingException;

/**
 * 图片上传
 */
public class HttpsUtils {

    // 返回服务器应答文本：{"success":..,"urls":..}
    public static String uploadImage(String path) throws UnsupportedEncodingException, AppException {
        return null;
    }
}
