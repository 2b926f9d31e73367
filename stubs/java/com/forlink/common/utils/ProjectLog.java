// Stand-in for the maker's common library (com.forlink.common) ProjectLog: error log.
package com.forlink.common.utils;

import android.util.Log;

public class ProjectLog {
    public static void e(String msg) {
        Log.e("ProjectLog", String.valueOf(msg));
    }
}
