// Stand-in for the sliding intro screen library's IntroButton behaviours (sliding-intro-screen, not
// served): the final button's behaviour; ProgressToNextActivity commits the preference edits and
// starts the next activity unless shouldLaunchActivity() says no.
package com.matthewtamlin.sliding_intro_screen_library;

import android.content.Intent;
import android.content.SharedPreferences;

public class IntroButton {

    public interface Behaviour {
        void run(IntroActivity activity);
    }

    public static class ProgressToNextActivity implements Behaviour {
        private final Intent startActivity;
        private final SharedPreferences.Editor editsToMake;

        public ProgressToNextActivity(Intent startActivity, SharedPreferences.Editor editsToMake) {
            this.startActivity = startActivity;
            this.editsToMake = editsToMake;
        }

        public boolean shouldLaunchActivity() {
            return true;
        }

        @Override
        public void run(IntroActivity activity) {
            if (editsToMake != null) editsToMake.commit();
            if (shouldLaunchActivity() && startActivity != null) activity.startActivity(startActivity);
        }
    }
}
