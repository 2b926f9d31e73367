package com.miterel.fortrts.mylib.ui;

import com.miterel.fortrts.ui.BaseActivity;

/**
 * 交易端登录
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void initdata() {
    }
}
