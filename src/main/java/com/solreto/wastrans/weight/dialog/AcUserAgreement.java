package com.solreto.wastrans.weight.dialog;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solreto.wastrans.core.BaseActivity;

/**
 * Shows the user agreement or privacy policy page named by the "url" extra.
 */
public class AcUserAgreement extends BaseActivity {

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public void initViews() {
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void initData() {
    }
}
