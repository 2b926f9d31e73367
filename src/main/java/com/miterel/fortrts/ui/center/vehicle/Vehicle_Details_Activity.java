package com.miterel.fortrts.ui.center.vehicle;

import com.miterel.fortrts.ui.BaseActivity;

/**
 * 车辆详情（extra "id"）
 */
public class Vehicle_Details_Activity extends BaseActivity {

    @Override
    protected void initdata() {
    }
}
