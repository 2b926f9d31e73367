/*
 * Base activity that supplies default result callbacks: handleUiData ignores the data, and
 * handleError shows the error as a toast.
 */
package com.miterel.fortrts.ui;

import android.support.v4.app.FragmentActivity;

import com.miterel.fortrts.mylib.util.UIHelper;

/**
 * 请求回调的 Activity 基类：sendRequest 的结果交给 handleUiData / handleError
 */
public class AsyncDataActivity extends FragmentActivity {

    public void handleUiData(Object tag, Object result) {
    }

    // 默认提示错误信息
    public void handleError(Object tag, Object err) {
        UIHelper.ToastMessage(this, String.valueOf(err));
    }
}
