/*
 * Base for trading-side activities. It stores the context and application on create, holds paging
 * state, and fills a shared title bar with a back button and mode-dependent buttons. Subclasses
 * implement initdata and call init to run it.
 */
package com.miterel.fortrts.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miterel.fortrts.R;
import com.miterel.fortrts.application.BaseApplication;

/**
 * 交易端 Activity 基类
 */
public abstract class BaseActivity extends AsyncDataActivity {

    // 刷新、加载更多
    public static final int refresh = 0;
    /**
     * refresh and loadMore are the two values refreshOrLoadMore takes.
     */
    public static final int loadMore = 1;

    protected Context context;
    protected BaseApplication baseApplication;
    // 分页：起始行、每页条数
    protected int pageNow = 0;
    /**
     * pageNow counts rows, not pages, so successive pages start at 0, 10, 20.
     */
    protected int pageSize = 10;
    protected int refreshOrLoadMore = refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These fields are set only here, after super.onCreate, so they are null before this
        // point.
        context = this;
        baseApplication = (BaseApplication) getApplication();
    }

    // 加载数据
    protected abstract void initdata();

    protected void init() {
        initdata();
    }

    /**
     * 标题栏：mode 2 返回+筛选，3 只有返回，4 返回+筛选+添加
     */
    protected void initTitile(String title, RelativeLayout titleLayout, int mode) {
        ((TextView) titleLayout.findViewById(R.id.title)).setText(title);
        // The back button is always shown and finishes the activity.
        View back = titleLayout.findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Mode 2 shows only the filter button, and mode 4 shows filter and delete. Any other mode,
        // such as 3, hides both.
        titleLayout.findViewById(R.id.screen).setVisibility(mode == 2 || mode == 4 ? View.VISIBLE : View.GONE);
        titleLayout.findViewById(R.id.delete).setVisibility(mode == 4 ? View.VISIBLE : View.GONE);
    }

    protected TextView getTextView(int id) {
        return (TextView) findViewById(id);
    }
}
