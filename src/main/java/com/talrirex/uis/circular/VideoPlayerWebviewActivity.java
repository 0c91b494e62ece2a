/*
 * Plays the URL passed in the "url" intent extra. A URL containing "youtu" goes to the embedded
 * YouTube player, and anything else loads in a WebView with JavaScript enabled. Only one of the
 * two views is visible at a time.
 */
package com.talrirex.uis.circular;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.talrirex.uis.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoPlayerWebviewActivity extends AppCompatActivity {

    WebView webView;
    YouTubePlayerView youTubePlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player_webview);


        webView = findViewById(R.id.webview);
        youTubePlayerView = findViewById(R.id.youtube_player_view);
        // A plain substring test, so any URL containing "youtu" anywhere takes the player path.
        if (getIntent().getStringExtra("url").contains("youtu")) {
            youTubePlayerView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            // As a lifecycle observer, the player view follows the activity's lifecycle events.
            getLifecycle().addObserver(youTubePlayerView);
            final String videoId = extractYTId(getIntent().getStringExtra("url"));
            youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {

                @Override
                public void onReady( @NonNull YouTubePlayer youTubePlayer) {
                    // Starts at second 0 once the player reports ready. videoId is whatever
                    // extractYTId returned, which is null when the pattern does not match.
                    youTubePlayer.loadVideo(videoId, 0);
                }
            });


        } else {
            youTubePlayerView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.setWebViewClient(new WebViewController());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(getIntent().getStringExtra("url"));
        }


    }

    public static String extractYTId(String ytUrl) {
        String vId = null;
        Pattern pattern = Pattern.compile(
                "http(?:s)?://(?:www\\.)?youtu(?:\\.be/|be\\.com/(?:watch\\?v=|v/|embed/|user/(?:[\\w#]+/)+))([^&#?\\n]+)");
        Matcher matcher = pattern.matcher(ytUrl);
        if (matcher.find()) {
            vId = matcher.group(1);
        }
        return vId;
    }

    /**
     * Loads each followed link in this same WebView and returns true, so the navigation is not
     * passed to another app.
     */
    public class WebViewController extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
