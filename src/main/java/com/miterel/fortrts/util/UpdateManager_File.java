package com.miterel.fortrts.util;

import android.content.Context;

import com.miterel.fortrts.mylib.entity.Update;

/**
 * 版本更新：提示、下载、安装（isforced_updating 为 "1" 时强制）
 */
public class UpdateManager_File {

    public UpdateManager_File(Context context, String isforced_updating) {
    }

    public void showNoticeDialog(Update update, String apkUrl) {
    }
}
