/*
 * A small dialog without a title that offers two photo choices and a cancel. A choice calls the
 * CameraPhoto callback with the code given at construction, so one callback can tell several
 * dialogs apart.
 */
package com.miterel.fortrts.ui.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.miterel.fortrts.R;

/**
 * 拍照 / 从相册选择 / 取消，选中后把构造时的 code 交回 CameraPhoto
 */
public class PhotographDialog extends Dialog implements View.OnClickListener {

    private final int code;
    private CameraPhoto cameraPhoto;

    public PhotographDialog(Context context, int code) {
        super(context);
        this.code = code;
        // This must come before setContentView, because Android rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.center_dialog_photograph);
        findViewById(R.id.photograph).setOnClickListener(this);
        findViewById(R.id.take_photo).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    public void setCameraPhoto(CameraPhoto cameraPhoto) {
        this.cameraPhoto = cameraPhoto;
    }

    /**
     * cameraPhoto must be set before either choice is tapped. The two choices leave the dialog
     * open; only the remaining button (cancel) dismisses it.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.photograph) {
            cameraPhoto.photograph(code);
        } else if (v.getId() == R.id.take_photo) {
            cameraPhoto.takePhoto(code);
        } else {
            dismiss();
        }
    }

    public interface CameraPhoto {
        // 拍照
        void photograph(int code);

        // 从相册选择
        void takePhoto(int code);
    }
}
