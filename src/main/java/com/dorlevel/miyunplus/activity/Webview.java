package com.dorlevel.miyunplus.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;

/**
 * Shows the page at the "url" extra (user agreement, online customer service) with the
 * "pagename" extra as title. Links open inside the page; back goes back in the page history
 * first.
 */
public class Webview extends BaseActivity {
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        findViewById(R.id.homebutton).setOnClickListener(oc);
        String pagename = getIntent().getStringExtra("pagename");
        if (pagename != null) {
            ((TextView) findViewById(R.id.title)).setText(pagename);
        }
        webview = (WebView) findViewById(R.id.webview);
        WebSettings settings = webview.getSettings();
        // The online customer service page needs scripts and DOM storage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        if (v.getId() == R.id.homebutton) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webview.destroy();
        super.onDestroy();
    }
}
