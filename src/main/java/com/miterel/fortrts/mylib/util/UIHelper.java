/*
 * Static helpers for starting activities, showing toasts, reading app and device info, handling
 * one shared loading dialog, and adding or removing an empty-list placeholder. The dialog lives in
 * a single static field: each show replaces the previous dialog and each close clears the field.
 * Callers therefore pair showLoadingDialog with closeLoadingDialog or closeNoToast.
 */
package com.miterel.fortrts.mylib.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.miterel.fortrts.R;
import com.miterel.fortrts.mylib.common.HandleActivityForResult;

/**
 * 界面工具：跳转、提示、加载框
 */
public class UIHelper {

    // 全局唯一的加载框
    private static ProgressDialog loadingDialog;

    public static void ToastMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        context.startActivity(new Intent(context, cls).putExtras(bundle));
    }

    // 由 handle 打开页面并等待返回结果
    public static void startActivityRequest(Context context, Class<?> cls, HandleActivityForResult handle, int requestCode) {
        // The Intent is built from context but launched through handle, so the request code and
        // the result pass through handle.
        handle.startActivityForResult(new Intent(context, cls), requestCode);
    }

    public static void startActivityRequest(Context context, Class<?> cls, Bundle bundle, HandleActivityForResult handle, int requestCode) {
        handle.startActivityForResult(new Intent(context, cls).putExtras(bundle), requestCode);
    }

    // 当前版本名，取不到时为 ""
    public static String getCurrentVersion(Context context) {
        try {
            // NameNotFoundException yields "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    // 系统状态栏高度（px）
    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the platform dimension by name and returns 0 when that resource does not exist.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void showLoadingDialog(Context context) {
        // Closing first keeps an earlier dialog from staying open with no reference left to
        // dismiss it.
        closeLoadingDialog();
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage("加载中...");
        // Touches outside the dialog do not cancel it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public static void closeLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The field is cleared even if the dialog was already hidden, so a second close does
        // nothing.
        loadingDialog = null;
    }

    // 关闭加载框，不做提示
    public static void closeNoToast() {
        closeLoadingDialog();
    }

    // 列表无数据时加入占位图（id 为 loadimg）
    public static void addNoDataView(Context context, FrameLayout layout) {
        // The layout is inflated with attachToRoot false and then added explicitly; calling this
        // twice adds two placeholders.
        layout.addView(LayoutInflater.from(context).inflate(R.layout.load_nodatalayout, layout, false));
    }

    public static void removeNoDataView(FrameLayout layout) {
        // findViewById returns the first view with id loadimg, so each call removes one
        // placeholder.
        layout.removeView(layout.findViewById(R.id.loadimg));
    }
}
