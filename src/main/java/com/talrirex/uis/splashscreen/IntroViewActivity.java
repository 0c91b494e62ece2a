/*
 * Shows a sliding intro of three full-screen image pages and, from the final button, hands off to
 * email verification. The library base class asks generatePages for the pages, which builds one
 * parallax page per drawable in images, each with a white background and a bitmap decoded against
 * the screen size. When the base class asks for the final button's behaviour, the display-once
 * flag is committed to private shared preferences. The returned behaviour then starts
 * EmailVerificationActivity with a fade and finishes this screen instead of launching its own
 * target.
 */
package com.talrirex.uis.splashscreen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.talrirex.uis.R;
import com.talrirex.uis.registration.EmailVerificationActivity;
import com.talrirex.uis.utils.MyParallaxPage;
import com.matthewtamlin.android_utilities_library.helpers.BitmapHelper;
import com.matthewtamlin.android_utilities_library.helpers.ScreenSizeHelper;
import com.matthewtamlin.sliding_intro_screen_library.IntroActivity;
import com.matthewtamlin.sliding_intro_screen_library.IntroButton;
import com.matthewtamlin.sliding_intro_screen_library.Page;

import java.util.ArrayList;
import java.util.Collection;

public class IntroViewActivity extends IntroActivity {

    /**
     * Preference file and key under which a true value records that the intro's final button
     * behaviour has been generated.
     */
    public static final String DONT_DISPLAY_AGAIN_NAME = "display_only_once_spfile";
    public static final String DONT_DISPLAY_AGAIN_KEY = "display_only_once_spkey";
    private static final int[] images = {R.drawable.slide_1, R.drawable.slide_2, R.drawable.slide_3};

    private Intent nextActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Collection<Page> generatePages(Bundle savedInstanceState) {
        ArrayList<Page> pages = new ArrayList<>();
        // Use helper methods to get screen dimensions
        int my_SCREEN_WIDTH = ScreenSizeHelper.getScreenWidth(getWindowManager());
        int my_SCREEN_HEIGHT = ScreenSizeHelper.getScreenHeight(getWindowManager());


        for (int i : images) {
            MyParallaxPage my_page = MyParallaxPage.newInstance();

            // Setting up data I want to send to the fragment
            my_page.setDesiredBackgroundColor(getResources().getColor(R.color.white));

            my_page.setFrontImage(BitmapHelper.decodeSampledBitmapFromResource(
                    getResources(),
                    i,
                    my_SCREEN_WIDTH,
                    my_SCREEN_HEIGHT));

            pages.add(my_page);
        }

        return pages;
    }

    @Override
    protected IntroButton.Behaviour generateFinalButtonBehaviour() {

        // The flag is written and committed synchronously when the behaviour is built, before the
        // user presses the button, so it is already stored once this method has returned.
        SharedPreferences.Editor prefEdit = getSharedPreferences(DONT_DISPLAY_AGAIN_NAME, MODE_PRIVATE).edit().putBoolean(DONT_DISPLAY_AGAIN_KEY, true);
        prefEdit.commit();

        return new IntroButton.ProgressToNextActivity(nextActivity, prefEdit) {
            @Override
            public boolean shouldLaunchActivity() {
                Intent i = new Intent(IntroViewActivity.this, EmailVerificationActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
                // Returning false keeps the behaviour from launching its own stored intent,
                // because the navigation above has already been done.
                return false;
            }
        };

    }

    // Function to check if the intro activity can be skipped
    private boolean useHasCompletedIntroBefore() {
        // Open the special file set aside for this question
        SharedPreferences settings = this.getSharedPreferences("display_only_once_spfile", 0);

        // Retrieve value, with a default of false
        return settings.getBoolean("display_only_once_spkey", false);
    }

}
