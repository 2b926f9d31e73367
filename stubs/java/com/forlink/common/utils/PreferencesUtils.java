// Stand-in for the maker's common library (com.forlink.common) PreferencesUtils: its own SharedPreferences file "common".
package com.forlink.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("common", Context.MODE_PRIVATE);
    }

    /** 未保存过的键读作 true：StartActivity.ISFIRST_NAME（是否首次启动）靠它在第一次启动时显示引导页 */
    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, true);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
