// Stand-in for ChatVoicePlayer's (me.jagar:chatvoiceplayerlibrary) VoicePlayerView, which Maven
// Central does not serve. Built in code: a play/pause button and a label. setAudio keeps the file
// path; the button plays that file through the framework's MediaPlayer and pauses it again.
package me.jagar.chatvoiceplayerlibrary;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VoicePlayerView extends LinearLayout {

    private final Button play;
    private final TextView label;
    private String path;
    private MediaPlayer player;

    public VoicePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        play = new Button(context);
        play.setText("Play");
        label = new TextView(context);
        label.setText("Voice note");
        addView(play);
        addView(label);
        play.setOnClickListener(v -> toggle());
    }

    public void setAudio(String path) {
        this.path = path;
    }

    private void toggle() {
        try {
            if (player == null) {
                player = new MediaPlayer();
                player.setDataSource(path);
                player.setOnCompletionListener(mp -> play.setText("Play"));
                player.prepare();
            }
            if (player.isPlaying()) {
                player.pause();
                play.setText("Play");
            } else {
                player.start();
                play.setText("Pause");
            }
        } catch (Exception e) {
            label.setText("Can't play this voice note");
            player = null;
        }
    }
}
