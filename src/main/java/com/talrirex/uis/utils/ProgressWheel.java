/*
 * Builds the whole overlay in its constructor with no layout file: a full-size frame around a
 * centred vertical box that holds a spinner and a title, which starts hidden. setTitleText shows
 * the title only for non-empty text, and hideTitleView hides it again while keeping its text.
 */
package com.talrirex.uis.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Full-screen loading overlay: a dimmed background that swallows touches, a spinner and an
 * optional title under it.
 */
public class ProgressWheel extends FrameLayout {

    private final TextView title;

    public ProgressWheel(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // ARGB 0x88000000 is black at alpha 0x88 (136 of 255), about half opacity, so the screen
        // below stays visible but dimmed.
        setBackgroundColor(0x88000000);
        // Being clickable makes the frame consume taps, so views under the overlay get none while
        // it is attached.
        setClickable(true);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.addView(new ProgressBar(context));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        title.setVisibility(GONE);
        box.addView(title);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitleText(String text) {
        title.setText(text);
        // Null or empty text hides the title rather than leaving an empty gap under the spinner.
        title.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    public void hideTitleView() {
        title.setVisibility(GONE);
    }
}
