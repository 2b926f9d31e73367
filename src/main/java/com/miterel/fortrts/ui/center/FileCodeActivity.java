package com.miterel.fortrts.ui.center;

import com.miterel.fortrts.ui.BaseActivity;

/**
 * 附件列表（extra "code"）
 */
public class FileCodeActivity extends BaseActivity {

    @Override
    protected void initdata() {
    }
}
