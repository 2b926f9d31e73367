package com.miterel.fortrts.mylib.ui.mine;

import android.os.Bundle;
import android.text.Html;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.fortrts.R;
import com.miterel.fortrts.ui.BaseActivity;

/**
 * 关于我们
 */
public class MineAboutWeActivity extends BaseActivity {

    @ViewInject(R.id.title_layout)
    private RelativeLayout title_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_info);
        ViewUtils.inject(this);
        initTitile("关于我们", title_layout, 3);
        init();
    }

    @Override
    protected void initdata() {
        baseApplication.sendRequest(this, "FOR_ECOMMERCE_MORE_ABOUTUS");
    }

    @Override
    public void handleUiData(Object tag, Object obj) {
        if ("FOR_ECOMMERCE_MORE_ABOUTUS".equals(tag) && obj != null) {
            // 说明是 HTML，换行先转成 <br />
            getTextView(R.id.content).setText(Html.fromHtml(((String) obj).replace("\n", "<br />")));
        }
    }
}
