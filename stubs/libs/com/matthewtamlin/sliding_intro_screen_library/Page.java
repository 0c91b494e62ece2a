// Stand-in for the sliding intro screen library's Page (sliding-intro-screen, not served): a
// Fragment with the background colour its IntroActivity paints behind it.
package com.matthewtamlin.sliding_intro_screen_library;

import androidx.fragment.app.Fragment;

public class Page extends Fragment {

    private int desiredBackgroundColor = 0xFFFFFFFF;

    public void setDesiredBackgroundColor(int color) {
        desiredBackgroundColor = color;
    }

    public int getDesiredBackgroundColor() {
        return desiredBackgroundColor;
    }
}
