/*
 * Posts one local image file as a multipart form to the picture server, with the member's session
 * id in the URL, and returns the raw reply text. Both network errors and non-success HTTP statuses
 * come out as AppException.
 */
package com.miterel.fortrts.mylib.util;

import com.forlink.common.okhttp.CommonOkHttpClient;
import com.miterel.fortrts.mylib.application.AppException;
import com.miterel.fortrts.mylib.application.BaseApplicationOne;
import com.miterel.fortrts.mylib.application.Constants;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 图片上传
 */
public class HttpsUtils {

    // 以当前会员的会话把文件上传到图片服务器，返回服务器应答文本：{"success":..,"urls":..}
    public static String uploadImage(String path) throws UnsupportedEncodingException, AppException {
        File file = new File(path);
        // The session id is URL-encoded and appended to the upload address, so the static login
        // record must be set before this runs.
        String url = Constants.SERVICE_PIC_UPLOAD_URL
                + URLEncoder.encode(BaseApplicationOne.loginReceive.session_id, "UTF-8");
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        // execute blocks the calling thread until the reply arrives; try-with-resources closes the
        // response after the body has been read.
        try (Response response = CommonOkHttpClient.getIntence()
                .newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            // Any non-2xx status, for example 500, becomes an AppException carrying that code.
            if (!response.isSuccessful()) {
                throw new AppException("网络请求失败：" + response.code());
            }
            return response.body().string();
        } catch (IOException e) {
            throw new AppException("上传失败：" + e.getMessage());
        }
    }
}
