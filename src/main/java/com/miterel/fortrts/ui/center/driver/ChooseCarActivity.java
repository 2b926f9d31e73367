package com.miterel.fortrts.ui.center.driver;

import com.miterel.fortrts.ui.BaseActivity;

/**
 * 选择绑定车辆，返回 "driverInfos"
 */
public class ChooseCarActivity extends BaseActivity {

    @Override
    protected void initdata() {
    }
}
