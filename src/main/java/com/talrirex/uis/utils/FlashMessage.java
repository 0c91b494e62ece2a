/*
 * Inflates a message panel with a title, a subtitle, an icon and one button. The panel starts
 * fully transparent, fades in on present() and fades out or vanishes on hide(). The setters fill
 * the texts and show the matching views. The button reports clicks, half a second late, to the
 * listener given to setOnButtonClickListener.
 */
package com.talrirex.uis.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrirex.uis.R;

public class FlashMessage extends RelativeLayout {

    private TextView title, subTitle;
    private Button reTry;
    private ImageView icon;

    /**
     * Set only by setOnButtonClickListener, which also wires the button click that calls it.
     */
    private OnClickRefreshListener onClickRefreshListener;


    public interface OnClickRefreshListener {

        void onClicked(FlashMessage v);
    }

    public FlashMessage(Context context) {
        super(context);
        init();
    }

    public FlashMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlashMessage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setTitleText(String message) {
        title.setText(message);
        title.setVisibility(View.VISIBLE);
    }

    public void setSubTitleText(String message) {
        subTitle.setText(message);
        subTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Same as setSubTitleText, but also makes the subtitle bold. A null typeface with BOLD asks
     * for the default font in bold.
     */
    public void setSubTitleBoldText(String message) {
        subTitle.setText(message);
        subTitle.setVisibility(View.VISIBLE);

        try {
            subTitle.setTypeface(null, Typeface.BOLD);
        } catch (Exception e) {

        }

    }

    public void setSubTitleText(Spanned message) {
        subTitle.setText(message);
        subTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike setButtonText, this shows the button through showRetryButton.
     */
    public void setReTryButtonText(String message) {
        reTry.setText(message);
        showRetryButton();
    }

    public void setButtonText(String message) {
        reTry.setText(message);
        reTry.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the button's space in the layout, so the panel does not change size.
     */
    public void hideButton() {
        reTry.setText("");
        reTry.setVisibility(INVISIBLE);
    }

    public void showRetryButton() {
        reTry.setVisibility(VISIBLE);
    }

    private void init() {
        // Starts transparent, so nothing shows until present() fades the panel in.
        setAlpha(0.0f);
        inflate(getContext(), R.layout.flash_message_view, this);
        title = (TextView) findViewById(R.id.title);
        subTitle = (TextView) findViewById(R.id.sub_title);
        icon = (ImageView) findViewById(R.id.icon);
        reTry = (Button) findViewById(R.id.re_try);

    }

    public void setOnButtonClickListener(OnClickRefreshListener refreshClickListener1) {
        onClickRefreshListener = refreshClickListener1;

        // The theme-aware getDrawable overload is used from Lollipop on, and the older overload
        // below that.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            reTry.setCompoundDrawablesWithIntrinsicBounds(
                    getContext().getResources().getDrawable(R.drawable.re_try_tint_burron, getContext().getTheme()), null, null, null);

        } else {
            reTry.setCompoundDrawablesWithIntrinsicBounds(
                    getContext().getResources().getDrawable(R.drawable.re_try_tint_burron), null, null, null);
        }

        reTry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The Handler is created on the click thread, the main thread, so the listener
                // runs there after 500 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onClickRefreshListener.onClicked(FlashMessage.this);
                    }
                }, 500);
            }
        });

    }

    public void present() {

        // Stops any running fade, such as one started by hide(), before restarting from alpha 0.
        clearAnimation();
        animate().cancel();
        setAlpha(0.0f);
        setVisibility(VISIBLE);

        // Clearing the listener matters because ViewPropertyAnimator keeps the last one set.
        // Otherwise the hide() end handler would run when this fade-in finishes and make the panel
        // invisible again.
        animate()
                .alpha(1.0f)
                .setDuration(2000)
                .setListener(null);
    }


    public void hide(boolean animated) {
        // Does nothing for a panel that is already INVISIBLE or GONE.
        if (getVisibility() != VISIBLE) {
            return;
        }

        if (animated) {

            // Fades to alpha 0 over 3000 ms and only then marks the view INVISIBLE, so present()
            // can later restart from a clean state.
            animate()
                    .alpha(0.0f)
                    .setDuration(3000)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            Log.d("WWWWW", "AnimatorListenerAdapter---");
                            setVisibility(INVISIBLE);
                        }
                    });
        } else {
            try {
                setAlpha(0.0f);
                setVisibility(INVISIBLE);
            } catch (NullPointerException e) {

            }

        }
    }

}
