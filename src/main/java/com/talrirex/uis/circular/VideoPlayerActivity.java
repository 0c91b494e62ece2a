package com.talrirex.uis.circular;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays a Vimeo video. Extra "videoId": the video's Vimeo URL (e.g. https://vimeo.com/76979871);
 * its last path segment is the video id, played in Vimeo's embedded player page.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(playerUrl(getIntent().getStringExtra("videoId")));
    }

    static String playerUrl(String vimeoUrl) {
        String[] parts = vimeoUrl.split("[?#]")[0].split("/");
        return "https://player.vimeo.com/video/" + parts[parts.length - 1];
    }
}
