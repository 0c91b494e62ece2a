// Stand-in for record-view's (com.devlomi.record-view) RecordView, which Maven Central does not
// serve. A plain label that shows while recording; the RecordButton reports press, release and
// cancel to it, and it tells the OnRecordListener: onStart on press, onFinish(ms) on release, or
// onLessThanSecond when released within a second (unless allowed), and onCancel followed by the
// basket-animation-end callback when the press is cancelled. It records nothing itself: the app's
// listener drives MediaRecorder.
package com.devlomi.record_view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

public class RecordView extends TextView {

    private OnRecordListener listener;
    private OnBasketAnimationEnd basketListener;
    private boolean lessThanSecondAllowed = true;
    private long startedAt;

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Recording... release to send");
    }

    public void setLessThanSecondAllowed(boolean allowed) { lessThanSecondAllowed = allowed; }

    public void setOnRecordListener(OnRecordListener l) { listener = l; }

    public void setOnBasketAnimationEndListener(OnBasketAnimationEnd l) { basketListener = l; }

    void pressed() {
        startedAt = SystemClock.elapsedRealtime();
        if (listener != null) listener.onStart();
    }

    void released() {
        long time = SystemClock.elapsedRealtime() - startedAt;
        if (listener == null) return;
        if (time < 1000 && !lessThanSecondAllowed) listener.onLessThanSecond();
        else listener.onFinish(time);
    }

    void cancelled() {
        if (listener != null) listener.onCancel();
        // Called at once; record-view calls it only after its basket animation ends.
        if (basketListener != null) basketListener.onAnimationEnd();
    }
}
