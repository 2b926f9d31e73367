package com.miterel.fortrts.mylib.ui;

import com.miterel.fortrts.ui.DriverBaseActivity;

/**
 * 网页（extra "url"）
 */
public class WebViewActivity extends DriverBaseActivity {
}
