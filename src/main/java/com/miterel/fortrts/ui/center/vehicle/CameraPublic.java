package com.miterel.fortrts.ui.center.vehicle;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;

/**
 * 拍照、相册选图（请求码：101 相册，103 相机）
 */
public class CameraPublic {

    // 选中或拍摄的图片路径
    public static String picFile;

    public static String parsePicturePath(Context context, Uri uri) {
        return null;
    }

    public static boolean hasSdcard() {
        return false;
    }

    public static void startCamera(Activity activity) {
    }

    public static void startCamera(Fragment fragment) {
    }

    public static void takePhotos(Activity activity) {
    }

    public static void takePhotos(Fragment fragment) {
    }
}
