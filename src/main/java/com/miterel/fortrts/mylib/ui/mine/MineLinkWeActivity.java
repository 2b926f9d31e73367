/*
 * Requests FOR_ECOMMERCE_MORE_LINK, which DAQByHttp parses into a Link, and shows its phone,
 * mobile, QQ, email and address one per line.
 */
package com.miterel.fortrts.mylib.ui.mine;

import com.miterel.fortrts.R;
import com.miterel.fortrts.mylib.entity.Link;

/**
 * 联系我们
 */
public class MineLinkWeActivity extends MineInfoActivity {

    @Override
    protected String title() {
        return "联系我们";
    }

    @Override
    protected void initdata() {
        baseApplication.sendRequest(this, "FOR_ECOMMERCE_MORE_LINK");
    }

    @Override
    public void handleUiData(Object tag, Object obj) {
        if ("FOR_ECOMMERCE_MORE_LINK".equals(tag) && obj != null) {
            // obj is a Link because TYPES maps this tag to Link.class.
            Link link = (Link) obj;
            getTextView(R.id.content).setText("固定电话：" + link.phone + "\n移动电话：" + link.mobile
                    + "\nQQ：" + link.qq + "\n邮箱：" + link.email + "\n地址：" + link.address);
        }
    }
}
