package com.miterel.fortrts.mylib.ui.mine;

import com.miterel.fortrts.ui.BaseActivity;

/**
 * 联系我们
 */
public class MineLinkWeActivity extends BaseActivity {

    @Override
    protected void initdata() {
    }
}
