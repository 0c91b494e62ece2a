/*
 * Opens the single web page named by the launching intent in a WebView, with the action bar's up
 * button wired to back.
 */
package com.talrirex.uis.unitTestReport;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;

/** Shows one unit-test report page: extras "name" (title) and "url". */
public class UnitTestReportWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_test_report_web);
        ActionBarUtils.setActionBar(this, true);
        updateActionBar();
        setTitle(getIntent().getStringExtra("name"));
        WebView webView = findViewById(R.id.unit_test_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves exactly like back, and returning true marks the event handled.
        onBackPressed();
        return true;
    }
}
