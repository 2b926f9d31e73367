package com.miterel.fortrts.mylib.ui.mine;

import com.miterel.fortrts.ui.BaseActivity;

/**
 * 设置
 */
public class MineSetActivity extends BaseActivity {

    @Override
    protected void initdata() {
    }
}
