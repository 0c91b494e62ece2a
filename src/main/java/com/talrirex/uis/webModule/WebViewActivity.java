/*
 * Same layout and web-view setup as the feedback page, but the page and the title come from the
 * Module that getModule returns. Up navigation is handled as a back press.
 */
package com.talrirex.uis.webModule;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.home.modal.Module;

/** A WEB_VIEW module: its URL (placeholders already filled in by Module) in a web view, titled with its name. */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_module_activity);
        ActionBarUtils.setActionBar(this, true);
        WebView webView = findViewById(R.id.web_module_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        Module module = getModule();
        // With no module, nothing is loaded and the title is left as it was.
        if (module != null) {
            setTitle(module.getName());
            webView.loadUrl(module.getWebViewUrl());
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
