/*
 * Handles the exam result response for ExamResultActivity. On success it configures the activity's
 * WebView with zoom, JavaScript, DOM storage, a wide viewport, WebViewController and a
 * WebChromeClient. It then loads the HTML string from the server and hides the progress wheel. On
 * error it shows the summary in the FlashMessage and, for error types other than 7, a retry button
 * that calls loadFromServer.
 */
package com.talrirex.uis.onlineExam;

import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

@SuppressWarnings("unchecked")
class ExamResultListener implements RPCRequest.OnResponseListener<String> {
    final ExamResultActivity activity;

    ExamResultListener(ExamResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccessResponse(RPCRequest request, String modal) {
        InputStream is = null;
        // Opens the bundled result_test.html asset; an IOException here is only printed, which
        // leaves is null.
        try {
            is = activity.getAssets().open("result_test.html");

        } catch (IOException e) {
            e.printStackTrace();
        }
        final Writer writer = new StringWriter();

        final char[] buffer = new char[1024];
        try {
            final Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            int n;
            // Copies the asset into the StringWriter in chunks of up to 1024 characters until read
            // returns -1.
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            }



            catch (IOException e) {
                e.printStackTrace();
            }
        }



        String jsonString = writer.toString();
        activity.webView.getSettings().setBuiltInZoomControls(true);
        activity.webView.getSettings().setSupportZoom(true);
        activity.webView.setInitialScale(100);
        activity.webView.getSettings().setJavaScriptEnabled(true);
        // Pages loaded from file URLs may not read other files or any cross-origin content.
        activity.webView.getSettings().setAllowFileAccessFromFileURLs(false);
        activity.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // A wide viewport together with overview mode zooms out so the page width fits the screen
        // when it first loads.
        activity.webView.getSettings().setUseWideViewPort(true);
        activity.webView.getSettings().setLoadWithOverviewMode(true);
        activity.webView.getSettings().setDomStorageEnabled(true);
        activity.webView.getSettings().setAppCacheEnabled(true);
        activity.webView.getSettings().setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 0 is MIXED_CONTENT_ALWAYS_ALLOW, so HTTP resources load inside HTTPS pages; the call
            // exists only on API 21 and later.
            activity.webView.getSettings().setMixedContentMode(0);
        }
        activity.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        activity.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // WebViewController is an inner class, so it can only be created through the activity
        // instance.
        activity.webView.setWebViewClient(activity.new WebViewController());
        activity.webView.setWebChromeClient(new WebChromeClient());

        // With a null base URL the page gets about:blank as its origin.
        activity.webView.loadDataWithBaseURL(null, modal, "text/html", "UTF-8", null);
        activity.hideProgressWheel(false);
    }

    @Override
    public void onErrorResponse(RPCRequest request, ResponseError error) {
        activity.hideProgressWheel(false);
        activity.flashMessage.setSubTitleText(error.getErrorSummary());
        // Type 7 gets no retry button; every error still shows its summary.
        if (error.getErrorType() != 7) {
            activity.flashMessage.setReTryButtonText("Try again");
            activity.flashMessage.setOnButtonClickListener(message -> {
                activity.hideProgressWheel(false);
                activity.loadFromServer();
                activity.flashMessage.hide(true);
            });
        }

        activity.flashMessage.present();
    }
}
