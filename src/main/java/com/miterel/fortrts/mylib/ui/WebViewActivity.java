/*
 * Shows the page named by the intent extra "url" in a WebView with JavaScript enabled. The title
 * text follows each page title reported to the WebChromeClient.
 */
package com.miterel.fortrts.mylib.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.fortrts.R;
import com.miterel.fortrts.ui.DriverBaseActivity;

/**
 * 网页（extra "url"）
 */
public class WebViewActivity extends DriverBaseActivity {

    @ViewInject(R.id.wv1)
    private WebView wv1;

    @ViewInject(R.id.title)
    private TextView title;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_web);
        ViewUtils.inject(this);
        initTitileNew("", 2);
        wv1.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接仍在本页打开
        wv1.setWebViewClient(new WebViewClient());
        wv1.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String text) {
                // Starts empty from initTitileNew("", 2) and is replaced each time a loaded page
                // reports its title.
                title.setText(text);
            }
        });
        wv1.loadUrl(getIntent().getStringExtra("url"));
    }
}
