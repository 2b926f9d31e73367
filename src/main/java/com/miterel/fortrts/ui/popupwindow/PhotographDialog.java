package com.miterel.fortrts.ui.popupwindow;

import android.app.Dialog;
import android.content.Context;

/**
 * 拍照 / 从相册选择
 */
public class PhotographDialog extends Dialog {

    public PhotographDialog(Context context, int code) {
        super(context);
    }

    public void setCameraPhoto(CameraPhoto cameraPhoto) {
    }

    public interface CameraPhoto {
        // 拍照
        void photograph(int code);

        // 从相册选择
        void takePhoto(int code);
    }
}
