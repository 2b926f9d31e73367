/*
 * Base fragment that returns the view a subclass placed in mView and supplies default result
 * callbacks. mContext and mApplication are not set here, so subclasses must assign them.
 */
package com.miterel.fortrts.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miterel.fortrts.application.BaseApplication;
import com.miterel.fortrts.mylib.util.UIHelper;

/**
 * Fragment 基类：子类先把布局放进 mView，再返回 super.onCreateView
 */
public class BaseFragment extends Fragment {

    protected View mView;
    protected Context mContext;
    protected BaseApplication mApplication;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the subclass left mView unset, this returns null and the fragment has no view.
        return mView;
    }

    public void handleUiData(Object tag, Object result) {
    }

    // 默认提示错误信息
    public void handleError(Object tag, Object err) {
        UIHelper.ToastMessage(getActivity(), String.valueOf(err));
    }
}
