/*
 * Base for driver-side activities. It stores the context and application on create, runs
 * requestData through init, and fills the lay_title bar.
 */
package com.miterel.fortrts.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.miterel.fortrts.R;
import com.miterel.fortrts.application.BaseApplication;

/**
 * 司机端 Activity 基类
 */
public class DriverBaseActivity extends FragmentActivity {

    protected Context mContext;
    protected BaseApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        application = (BaseApplication) getApplication();
    }

    // 加载数据
    protected void requestData() {
    }

    protected void init() {
        requestData();
    }

    /**
     * 标题栏 lay_title：mode 2 返回+标题，3 返回+标题+右侧文字
     */
    protected void initTitileNew(String title, int mode) {
        // lay_title is looked up in the activity's content, so setContentView must run first.
        View bar = findViewById(R.id.lay_title);
        ((TextView) bar.findViewById(R.id.title)).setText(title);
        View back = bar.findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right-hand text shows only in mode 3; search is hidden in every mode, and back is
        // always shown.
        bar.findViewById(R.id.tv_right).setVisibility(mode == 3 ? View.VISIBLE : View.GONE);
        bar.findViewById(R.id.search).setVisibility(View.GONE);
    }
}
