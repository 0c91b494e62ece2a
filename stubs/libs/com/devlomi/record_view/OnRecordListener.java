// Stand-in for record-view's (com.devlomi.record-view) OnRecordListener, which Maven Central does not serve.
package com.devlomi.record_view;

public interface OnRecordListener {
    void onStart();
    void onCancel();
    void onFinish(long recordTime);
    void onLessThanSecond();
}
