/*
 * Offers an app update and, if the user accepts, downloads and installs it. showNoticeDialog shows
 * the prompt, and its update button starts downloadApk. downloadApk streams the file on an OkHttp
 * background thread and posts progress, completion or failure to handler, which runs on the thread
 * that built this object. On completion the handler closes the progress dialog, and installApk
 * opens the system installer through a FileProvider URI. progressDialog and apkFile are set by
 * downloadApk and read later by the handler and installApk.
 */
package com.miterel.fortrts.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.forlink.common.okhttp.CommonOkHttpClient;
import com.miterel.fortrts.mylib.entity.Update;
import com.miterel.fortrts.mylib.util.UIHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本更新：提示、下载、安装（isforced_updating 为 "1" 时强制）
 */
public class UpdateManager_File {

    /**
     * Message codes for handler: DOWNLOADING carries the percent in arg1, and DOWNLOAD_FAIL
     * carries the error text in obj.
     */
    private static final int DOWNLOADING = 1;
    private static final int DOWNLOAD_FINISH = 2;
    private static final int DOWNLOAD_FAIL = 3;

    private Context mContext;
    private boolean forced;
    private ProgressDialog progressDialog;
    private File apkFile;

    public UpdateManager_File(Context context, String isforced_updating) {
        mContext = context;
        // Only the exact string "1" makes the update forced; null or any other value does not.
        forced = "1".equals(isforced_updating);
    }

    /**
     * 更新提示：强制更新时没有"以后再说"，也不能取消
     */
    public void showNoticeDialog(Update update, final String apkUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("发现新版本" + update.version);
        builder.setMessage(update.update_content);
        // A forced prompt cannot be closed with back or an outside tap, and it gets no negative
        // button below, so the update button is its only button.
        builder.setCancelable(!forced);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                downloadApk(apkUrl);
            }
        });
        if (!forced) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.show();
    }

    /**
     * 下载安装包到应用目录，进度显示在对话框里
     */
    private void downloadApk(String apkUrl) {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setTitle("正在下载新版本");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Saved in internal storage under a fixed name, so each download overwrites the previous
        // file.
        apkFile = new File(mContext.getFilesDir(), "fortrts.apk");
        Request request = new Request.Builder().url(apkUrl).build();
        // enqueue runs these callbacks on an OkHttp worker thread, so they do not touch views;
        // they only send messages to handler.
        CommonOkHttpClient.getIntence().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.obtainMessage(DOWNLOAD_FAIL, e.getMessage()).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Both streams are closed when the block ends, even on an error.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apkFile)) {
                    if (!response.isSuccessful()) {
                        throw new IOException("网络请求失败：" + response.code());
                    }
                    long total = response.body().contentLength();
                    long count = 0;
                    byte[] buf = new byte[8192];
                    for (int len; (len = in.read(buf)) != -1; ) {
                        out.write(buf, 0, len);
                        count += len;
                        // The percent is computed in long so that count * 100 cannot overflow; for
                        // example, 2,500,000 of 10,000,000 bytes gives 25. An unknown length
                        // (contentLength -1) reports 0 throughout.
                        handler.obtainMessage(DOWNLOADING, total > 0 ? (int) (count * 100 / total) : 0, 0).sendToTarget();
                    }
                    handler.sendEmptyMessage(DOWNLOAD_FINISH);
                } catch (IOException e) {
                    // Failures in the status check, reading or writing all end here, so any of
                    // them closes the dialog and shows a toast.
                    handler.obtainMessage(DOWNLOAD_FAIL, e.getMessage()).sendToTarget();
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOADING:
                    progressDialog.setProgress(msg.arg1);
                    break;
                case DOWNLOAD_FINISH:
                    progressDialog.dismiss();
                    installApk();
                    break;
                case DOWNLOAD_FAIL:
                    progressDialog.dismiss();
                    UIHelper.ToastMessage(mContext, "下载失败：" + msg.obj);
                    break;
            }
        }
    };

    /**
     * 打开系统安装界面
     */
    private void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".fileprovider". A provider with that authority,
        // whose paths cover the files directory, must be declared, or getUriForFile throws.
        intent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apkFile),
                "application/vnd.android.package-archive");
        // NEW_TASK allows starting from a non-activity context; the read grant lets the installer
        // open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(intent);
    }
}
