/*
 * Shows a web page whose URL arrives in the "InstructionsUrl" intent extra;
 * InstructionsChooseLangActivity puts a language's link under that key. The back button and the
 * system back press run the same steps. Each steps back through the WebView's history while it can
 * go back, and it finishes the activity only when there is no page to return to.
 */
package com.solreto.wastrans.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.solreto.wastrans.R;
import com.solreto.wastrans.core.BaseActivity;

public class InstructionsActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView webView;

    String tagName = InstructionsActivity.class.getSimpleName();

    @Override
    public int getLayoutResId(Bundle savedInstanceState) {
        return R.layout.activity_instructions;
    }

    @Override
    public void initViews() {
        String url = getIntent().getStringExtra("InstructionsUrl");
        webView.loadUrl(url);
        // Both clients are set after loadUrl has been called; their overrides only call super or
        // do nothing.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

        });
    }

    @Override
    public void initData() {
        // The system back press is sent to this Runnable, so pressing back walks the page history
        // before the screen closes.
        setBackPressedListener(new Runnable() {
            @Override
            public void run() {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.back) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }
}
