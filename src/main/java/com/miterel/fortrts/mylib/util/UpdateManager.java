package com.miterel.fortrts.mylib.util;

import android.content.Context;

import com.miterel.fortrts.mylib.entity.Update;

/**
 * 交易端版本更新
 */
public class UpdateManager {

    public static UpdateManager getUpdateManager(Context context) {
        return new UpdateManager();
    }

    public void showNoticeDialog(Context context, Update update) {
    }
}
