/*
 * Reads the bundled asset result_test.html and shows it in a dialog titled "Exam Result" over the
 * activity's own layout. The file is read fully into a string and loaded into a WebView with zoom
 * and JavaScript enabled. That WebView becomes the dialog's content, with a Close button. Any
 * exception while building the dialog is caught and ignored, leaving only the activity layout.
 */
package com.talrirex.uis.onlineExam;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ActionBarUtils.setActionBar(this, true);
        updateActionBar();
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Exam Result");
            InputStream inputStream = null;
            // If opening the asset fails, the error is only printed and inputStream stays null.
            try {
                inputStream = getAssets().open("result_test.html");
            } catch (IOException e) {
                e.printStackTrace();
            }
            Writer writer = new StringWriter();
            // The loop copies up to 1024 decoded UTF-8 chars per read until read returns -1. For
            // example, a 2500-char page takes reads of 1024, 1024 and 452.
            char[] buffer = new char[1024];
            try {
                Reader reader = new BufferedReader(
                        new InputStreamReader(inputStream, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String html_data = writer.toString();
            WebView view = new WebView(this);
            view.getSettings().setBuiltInZoomControls(true);
            view.getSettings().setSupportZoom(true);
            view.setInitialScale(100);
            view.getSettings().setJavaScriptEnabled(true);
            view.getSettings().setLoadsImagesAutomatically(true);
            view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // Setting a WebViewClient makes the WebView load followed links itself instead of
            // handing them to another app.
            view.setWebViewClient(new WebViewClient());
            // With a null base URL, the page has no real address for resolving relative links or
            // resources.
            view.loadDataWithBaseURL(null, html_data, "text/html", "UTF-8", null);
            builder.setView(view);
            builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } catch (Exception e) {

        }

    }
}
