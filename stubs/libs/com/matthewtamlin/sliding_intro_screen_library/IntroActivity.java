// Stand-in for the sliding intro screen library's IntroActivity (sliding-intro-screen, not served):
// shows the generated pages one at a time in a frame with a button below; the button moves to the
// next page and, on the last one, runs the final button behaviour. Views are built in code.
package com.matthewtamlin.sliding_intro_screen_library;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class IntroActivity extends AppCompatActivity {

    private List<Page> pages;
    private int current;
    private FrameLayout frame;
    private Button button;

    protected abstract java.util.Collection<Page> generatePages(Bundle savedInstanceState);

    protected abstract IntroButton.Behaviour generateFinalButtonBehaviour();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        frame = new FrameLayout(this);
        frame.setId(View.generateViewId());
        button = new Button(this);
        root.addView(frame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(button);
        setContentView(root);
        pages = new ArrayList<>(generatePages(savedInstanceState));
        // Pages change only through the button; the library's pager also lets the user swipe
        // between them.
        button.setOnClickListener(v -> {
            if (current < pages.size() - 1) show(current + 1);
            else generateFinalButtonBehaviour().run(this);
        });
        if (!pages.isEmpty()) show(0);
    }

    private void show(int index) {
        current = index;
        Page page = pages.get(index);
        frame.setBackgroundColor(page.getDesiredBackgroundColor());
        button.setText(index < pages.size() - 1 ? "Next" : "Done");
        getSupportFragmentManager().beginTransaction().replace(frame.getId(), page).commit();
    }
}
