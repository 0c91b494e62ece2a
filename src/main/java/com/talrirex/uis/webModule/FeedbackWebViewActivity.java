/*
 * Shows the page named by the url extra in the shared web-module layout, under an action bar with
 * up enabled and a fixed feedback title. The plain WebViewClient keeps followed links inside the
 * view, and the up arrow acts as the back key.
 */
package com.talrirex.uis.webModule;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;

/** The feedback page: the "url" extra in a web view. */
public class FeedbackWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_module_activity);
        ActionBarUtils.setActionBar(this, true);
        setTitle(getString(R.string.feedback_web_page_title));
        WebView webView = findViewById(R.id.web_module_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
