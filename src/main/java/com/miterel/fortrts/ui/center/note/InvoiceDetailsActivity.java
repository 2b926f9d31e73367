package com.miterel.fortrts.ui.center.note;

import com.miterel.fortrts.ui.BaseActivity;

/**
 * 发票详情（extra "invoice"）
 */
public class InvoiceDetailsActivity extends BaseActivity {

    @Override
    protected void initdata() {
    }
}
