/*
 * Driver-side base fragment. onCreateView sets the context and application, runs initView, and
 * then returns the mView that a subclass set before calling super. requestFailed handles failed
 * driver requests.
 */
package com.miterel.fortrts.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.forlink.common.OkHttpException;
import com.miterel.fortrts.application.BaseApplication;
import com.miterel.fortrts.application.Constants;
import com.miterel.fortrts.mylib.util.UIHelper;

/**
 * 司机端 Fragment 基类：子类先把布局放进 mView，再返回 super.onCreateView，initView 随后执行
 */
public class DriverBaseFragment extends Fragment {

    protected View mView;
    protected Context mContext;
    protected BaseApplication mApplication;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mApplication = (BaseApplication) getActivity().getApplication();
        // This runs after mContext and mApplication are set, so initView can use them along with
        // mView.
        initView();
        return mView;
    }

    // 初始化界面
    protected void initView() {
    }

    // 司机接口请求失败：提示信息，登录失效时回到登录页
    protected void requestFailed(Object reasonObj) {
        OkHttpException e = (OkHttpException) reasonObj;
        UIHelper.ToastMessage(mContext, e.getEmsg());
        // Only this code is treated as expired login. The login page opens for result with
        // Constants.LOGINOUT, so the answer comes back to this fragment's onActivityResult.
        if ("MLL-0000000003".equals(e.getEcode())) {
            mApplication.FIST_LOGINING = false;
            startActivityForResult(new Intent(mContext, LoginActivity.class), Constants.LOGINOUT);
        }
    }
}
