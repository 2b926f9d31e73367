package com.miterel.fortrts.mylib.ui.mine;

import com.miterel.fortrts.ui.BaseActivity;

/**
 * 会员业务
 */
public class MineBusinessActivity extends BaseActivity {

    @Override
    protected void initdata() {
    }
}
