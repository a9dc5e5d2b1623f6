package com.ixvera.backduofen.base;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the "title" extra in the title bar and the "link" extra in a WebView: a URL is loaded,
 * anything else is shown as HTML text.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        initTitle(getIntent().getStringExtra("title"));
        String link = getIntent().getStringExtra("link");
        WebView webView = findViewById(R.id.web_view);
        // Pages opened from the link stay in this screen.
        webView.setWebViewClient(new WebViewClient());
        if (link != null && link.startsWith("http")) {
            webView.loadUrl(link);
        } else {
            webView.loadDataWithBaseURL(null, link, "text/html", "utf-8", null);
        }
    }
}
