/*
 * Shows one of two HTML pages from API.URL_HTTP in a WebView, chosen by the int extra "from". A
 * value of 1 loads /html/xieyi.html and 2 loads /html/aboutus.html, each with its own title. Any
 * other value sets no title and loads nothing.
 */
package com.jaltalia.fooddiscuss.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.cysara.andbrickslib.utils.WebViewManager;
import com.jaltalia.fooddiscuss.R;
import com.jaltalia.fooddiscuss.base.BaseActivity;
import com.jaltalia.fooddiscuss.common.API;

/**
 * 用户协议、关于我们
 */
public class WebViewActivity extends BaseActivity {

    private WebView webview;

    WebViewManager manager;

    private int from;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Reads from getIntent() instead of the passed bundle; a missing extra gives 0, which
        // matches neither page.
        from = getIntent().getIntExtra("from",0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_webview_layout;
    }

    @Override
    protected void initViews() {

        initTopBar();

        if (from == 1){
            tv_title.setText("用户协议");
        }else if (from ==2){
            tv_title.setText("关于我们");
        }

        webview = (WebView)findViewById(R.id.webview);

        // The WebViewManager is set up before loadUrl, so its settings are in place when the page
        // loads.
        manager = new WebViewManager(webview);
        manager.enableAdaptive();

        if (from == 1){
            webview.loadUrl(API.URL_HTTP + "/html/xieyi.html");
        }else if (from ==2){
            webview.loadUrl(API.URL_HTTP + "/html/aboutus.html");
        }

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View view) {

        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;

        }
    }

    @Override
    protected void onErrorPageClick() {

    }
}
