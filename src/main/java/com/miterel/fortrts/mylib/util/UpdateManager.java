/*
 * Passes a version update record to UpdateManager_File, together with its forced flag and the full
 * APK address.
 */
package com.miterel.fortrts.mylib.util;

import android.content.Context;

import com.miterel.fortrts.application.Constants;
import com.miterel.fortrts.mylib.entity.Update;
import com.miterel.fortrts.util.UpdateManager_File;

/**
 * 交易端版本更新：交给 UpdateManager_File 提示、下载、安装
 */
public class UpdateManager {

    public static UpdateManager getUpdateManager(Context context) {
        // The context is ignored, and a new instance is returned on each call.
        return new UpdateManager();
    }

    public void showNoticeDialog(Context context, Update update) {
        // apk_url is appended to SERVICE_URL to form the download address.
        new UpdateManager_File(context, update.isforced_updating).showNoticeDialog(update, Constants.SERVICE_URL + update.apk_url);
    }
}
