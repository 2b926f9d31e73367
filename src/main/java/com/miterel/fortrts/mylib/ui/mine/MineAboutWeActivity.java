package com.miterel.fortrts.mylib.ui.mine;

import com.miterel.fortrts.ui.BaseActivity;

/**
 * 关于我们
 */
public class MineAboutWeActivity extends BaseActivity {

    @Override
    protected void initdata() {
    }
}
