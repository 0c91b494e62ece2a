// Stand-in for record-view's (com.devlomi.record-view) RecordButton, which Maven Central does not
// serve. A framework ImageButton (a microphone icon) that reports press, release and cancel touches
// to the RecordView set on it.
package com.devlomi.record_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

public class RecordButton extends ImageButton {

    private RecordView recordView;

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(android.R.drawable.ic_btn_speak_now);
    }

    public void setRecordView(RecordView recordView) { this.recordView = recordView; }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recordView == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: recordView.pressed(); return true;
            case MotionEvent.ACTION_UP: recordView.released(); return true;
            case MotionEvent.ACTION_CANCEL: recordView.cancelled(); return true;
            // Moves do nothing here, unlike record-view, where sliding cancels.
            default: return true;
        }
    }
}
