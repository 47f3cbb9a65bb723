/*
 * Sets up a WebView with JavaScript on and loads the intent's page in it; the back icon finishes
 * the activity.
 */
package com.solreto.wastrans.v1ui

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.solreto.wastrans.R
import com.solreto.wastrans.core.BaseActivity

/**
 * Shows the page of the "url" extra under the "title" extra.
 */
class WebViewActivity : BaseActivity() {

    override fun getLayoutResId(savedInstanceState: Bundle?): Int = R.layout.ac_web_view

    override fun initViews() {
        requireViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        requireViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        val webView = requireViewById<WebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        // A WebViewClient makes links open inside this WebView instead of in another app.
        webView.webViewClient = WebViewClient()
        // A missing url extra loads the empty string.
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }
}
