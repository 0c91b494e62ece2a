/*
 * Starts the video player screen with a "url" extra and checks which of its two views plays the
 * link: a YouTube link shows the player view and hides the web view, and any other link is loaded
 * into the web view.
 */
package com.talrirex.uis.circular;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.talrirex.uis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerWebviewActivityTest {

    /**
     * setup() runs the activity through creation to a resumed, visible state, so its view choice
     * is already made when the test reads the views.
     */
    private VideoPlayerWebviewActivity play(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerWebviewActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(VideoPlayerWebviewActivity.class, intent).setup().get();
    }

    @Test
    public void youTubeLinksPlayInThePlayerView() {
        VideoPlayerWebviewActivity activity = play("https://youtu.be/UPBMG5EYydo");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.youtube_player_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.webview).getVisibility());
        // extractYTId is also checked on the long watch form, where the id must be cut off before
        // the following &t=3 parameter.
        assertEquals("UPBMG5EYydo", VideoPlayerWebviewActivity.extractYTId("https://www.youtube.com/watch?v=UPBMG5EYydo&t=3"));
    }

    @Test
    public void otherLinksLoadInTheWebView() {
        VideoPlayerWebviewActivity activity = play("https://example.org/lesson.mp4");
        WebView web = activity.findViewById(R.id.webview);
        assertEquals(View.VISIBLE, web.getVisibility());
        // The Robolectric shadow records the last URL handed to the web view, so this proves the
        // link itself was loaded unchanged.
        assertEquals("https://example.org/lesson.mp4", shadowOf(web).getLastLoadedUrl());
    }
}
