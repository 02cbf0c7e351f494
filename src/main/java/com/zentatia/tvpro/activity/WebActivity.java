/*
 * Builds its layout and title key through overridable hooks, so a subclass such as YPlayerActivity
 * changes them without rewriting onCreate.
 */
package com.zentatia.tvpro.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zentatia.tvpro.R;
import com.zentatia.tvpro.base.XAppCompactBaseActivity;
import com.zentatia.tvpro.base.XIntentManager;

/**
 * Shows the "title" extra and loads the "link" extra in a WebView; back closes it.
 */
public class WebActivity extends XAppCompactBaseActivity {

    protected WebView _webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentsViewBind(this, getLayoutId());

        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra(getTitleKey()));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());

        _webview = findViewById(R.id.webview);
        _webview.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, pages the link navigates to open inside this WebView instead
        // of an external browser.
        _webview.setWebViewClient(new WebViewClient());
        _webview.loadUrl(getIntent().getStringExtra("link"));
    }

    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    protected String getTitleKey() {
        return "title";
    }

    @Override
    public void onBackPressed() {
        // Closes with the app's slide-out animation instead of the default back behaviour.
        XIntentManager.getInstance().pop(this);
    }

    @Override
    public void initNetworkListener() {
    }
}
