/*
 * Stand-in for android-auto-scroll-view-pager (cn.trinea, not served by the registry): an androidx
 * ViewPager that moves to the next page (wrapping to the first) every interval through a Handler,
 * and stops for good once touched when setStopScrollWhenTouch(true).
 */
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class AutoScrollViewPager extends ViewPager {
    private long interval = 1500;
    private boolean stopScrollWhenTouch = true;
    private boolean running;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!running || getAdapter() == null || getAdapter().getCount() == 0) return;
            setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        running = true;
        removeCallbacks(next);
        postDelayed(next, interval);
    }

    public void stopAutoScroll() {
        running = false;
        removeCallbacks(next);
    }

    public void setInterval(long interval) {
        this.interval = interval;
        if (running) startAutoScroll();
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Unlike the library, which restarts scrolling on ACTION_UP after a touch stopped it, this
        // stub never resumes it.
        if (stopScrollWhenTouch && ev.getActionMasked() == MotionEvent.ACTION_DOWN) stopAutoScroll();
        return super.dispatchTouchEvent(ev);
    }
}
