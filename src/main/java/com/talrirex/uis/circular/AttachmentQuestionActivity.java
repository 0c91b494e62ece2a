/*
 * Shows the page at the "url" extra in a WebView that fills the whole screen, with no other views
 * around it.
 */
package com.talrirex.uis.circular;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/** Shows an attachment's question page (extra "url") in a WebView with JavaScript on. */
public class AttachmentQuestionActivity extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient makes the WebView load links and redirects itself instead
        // of handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
