// Stand-in for the maker's common library (com.forlink.common) ImageCompressUntil: recompresses a photo file.
package com.forlink.common.view;

import android.graphics.Bitmap;

import com.forlink.common.utils.ProjectLog;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressUntil {
    /** 把图片以 JPEG（质量 70）重新写回 path */
    public static void compressImage(Bitmap bitmap, String path) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bytes);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bytes.writeTo(out);
        } catch (IOException e) {
            ProjectLog.e("压缩图片失败：" + e.getMessage());
        }
    }
}
