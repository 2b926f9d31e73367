/*
 * Info page that requests FOR_ECOMMERCE_MORE_ABOUTUS and shows the reply's about field, which
 * DAQByHttp returns as a string.
 */
package com.miterel.fortrts.mylib.ui.mine;

import android.text.Html;

import com.miterel.fortrts.R;

/**
 * 关于我们
 */
public class MineAboutWeActivity extends MineInfoActivity {

    @Override
    protected String title() {
        return "关于我们";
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
