package com.miterel.fortrts.mylib.ui.mine;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.fortrts.R;
import com.miterel.fortrts.mylib.entity.Link;
import com.miterel.fortrts.ui.BaseActivity;

/**
 * 联系我们
 */
public class MineLinkWeActivity extends BaseActivity {

    @ViewInject(R.id.title_layout)
    private RelativeLayout title_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_info);
        ViewUtils.inject(this);
        initTitile("联系我们", title_layout, 3);
        init();
    }

    @Override
    protected void initdata() {
        baseApplication.sendRequest(this, "FOR_ECOMMERCE_MORE_LINK");
    }

    @Override
    public void handleUiData(Object tag, Object obj) {
        if ("FOR_ECOMMERCE_MORE_LINK".equals(tag) && obj != null) {
            Link link = (Link) obj;
            getTextView(R.id.content).setText("固定电话：" + link.phone + "\n移动电话：" + link.mobile
                    + "\nQQ：" + link.qq + "\n邮箱：" + link.email + "\n地址：" + link.address);
        }
    }
}
