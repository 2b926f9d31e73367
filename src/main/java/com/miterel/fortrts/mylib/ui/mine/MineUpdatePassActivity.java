package com.miterel.fortrts.mylib.ui.mine;

import com.miterel.fortrts.ui.BaseActivity;

/**
 * 密码管理
 */
public class MineUpdatePassActivity extends BaseActivity {

    @Override
    protected void initdata() {
    }
}
