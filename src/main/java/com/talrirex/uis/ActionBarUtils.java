package com.talrirex.uis;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Makes the layout's R.id.toolbar the screen's action bar.
 */
public class ActionBarUtils {

    /**
     * showUp true turns the Up arrow on; false leaves an arrow that is already on as it is.
     * A layout without a toolbar is left alone.
     */
    public static void setActionBar(AppCompatActivity activity, boolean showUp) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar is installed only when no action bar exists yet. AppCompat throws if one is
        // set while the window already supplies an action bar.
        if (toolbar != null && activity.getSupportActionBar() == null) {
            activity.setSupportActionBar(toolbar);
        }
        // Read again so that a toolbar just installed is the one configured.
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null && showUp) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
