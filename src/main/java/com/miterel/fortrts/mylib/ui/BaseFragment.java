/*
 * Base for mylib fragments: a subclass fills mView and then returns super.onCreateView, which
 * hands mView back. handleUiData and handleError are the callbacks AsyncDataLoaderUtils calls. By
 * default success does nothing and an error is shown as a toast.
 */
package com.miterel.fortrts.mylib.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.miterel.fortrts.mylib.application.BaseApplicationOne;
import com.miterel.fortrts.mylib.util.UIHelper;

/**
 * 交易端 Fragment 基类：子类先把布局放进 mView，再返回 super.onCreateView
 */
public class BaseFragment extends Fragment {

    protected View mView;
    protected Context mContext;
    protected BaseApplicationOne mApplication;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mView;
    }

    /**
     * 沉浸式状态栏：4.4 及以上标题栏加高一个状态栏的高度，内容下移
     */
    public void setChenJinStatusBar(RelativeLayout titleLayout) {
        // For example, a 50 px status bar plus a 96 px bar height gives 146 px, and the 50 px top
        // padding keeps the title content below the status bar.
        if (UIHelper.getAndroidSDKVersion() >= Build.VERSION_CODES.KITKAT) {
            int statusHeight = UIHelper.getStatusBarHeight(getActivity());
            ViewGroup.LayoutParams params = titleLayout.getLayoutParams();
            params.height = statusHeight + BaseApplicationOne.height;
            titleLayout.setLayoutParams(params);
            titleLayout.setPadding(titleLayout.getPaddingLeft(), statusHeight,
                    titleLayout.getPaddingRight(), titleLayout.getPaddingBottom());
        }
    }

    public LinearLayout getLinearLayout(int id) {
        // Searches only inside mView, so mView must already be set.
        return (LinearLayout) mView.findViewById(id);
    }

    public void handleUiData(Object tag, Object result) {
    }

    // 默认提示错误信息
    public void handleError(Object tag, Object err) {
        // String.valueOf shows "null" when err is null.
        UIHelper.ToastMessage(getActivity(), String.valueOf(err));
    }
}
