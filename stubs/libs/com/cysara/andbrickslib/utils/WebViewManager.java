// Stand-in for andbrickslib's WebViewManager (not served by any registry): only the members this app calls.
package com.cysara.andbrickslib.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewManager {
    private WebView mWebView;

    public WebViewManager(WebView webView) {
        mWebView = webView;
    }

    //页面按屏幕宽度自适应
    public WebViewManager enableAdaptive() {
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        return this;
    }
}
