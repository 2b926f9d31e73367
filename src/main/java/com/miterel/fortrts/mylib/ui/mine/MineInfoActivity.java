/*
 * Base for text info pages. onCreate sets the shared mine_info layout, injects the views, titles
 * the bar with the subclass's title() and then calls init(). Subclasses supply the title, make the
 * request and write the result into R.id.content.
 */
package com.miterel.fortrts.mylib.ui.mine;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.fortrts.R;
import com.miterel.fortrts.ui.BaseActivity;

/**
 * 会员信息类页面：标题栏加一段文字（R.id.content）
 */
public abstract class MineInfoActivity extends BaseActivity {

    @ViewInject(R.id.title_layout)
    private RelativeLayout title_layout;

    // 页面标题
    protected abstract String title();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_info);
        ViewUtils.inject(this);
        // title() runs inside onCreate, so it must not depend on state set later.
        initTitile(title(), title_layout, 3);
        init();
    }
}
