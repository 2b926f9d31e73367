/*
 * Shows the four navigation images through NaviActivity's initView; its jumpToActivity opens
 * LoginActivity, and it loads no data of its own.
 */
package com.miterel.fortrts.ui;

import android.os.Bundle;

import com.forlink.common.ui.NaviActivity;
import com.miterel.fortrts.mylib.util.UIHelper;
import com.miterel.fortrts.R;

public class GuideActivity extends NaviActivity {
    /**
     * Image order here is the order of the guide pages.
     */
    private int[] guideImgs = {R.drawable.navi1, R.drawable.navi2, R.drawable.navi3,
            R.drawable.navi4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(guideImgs);
    }

    @Override
    protected void requestData() {

    }

    @Override
    public void jumpToActivity() {
        UIHelper.startActivity(mContext, LoginActivity.class);
    }
}
