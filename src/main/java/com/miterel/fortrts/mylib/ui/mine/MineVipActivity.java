package com.miterel.fortrts.mylib.ui.mine;

import com.miterel.fortrts.ui.BaseActivity;

/**
 * 会员资料
 */
public class MineVipActivity extends BaseActivity {

    @Override
    protected void initdata() {
    }
}
