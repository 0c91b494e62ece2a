/*
 * Callback interface that passes a submitted exam's id to its listener.
 */
package com.talrirex.uis.onlineExam;

public interface onExamSubmitEventListener {
    void examSubmit(String exam_id);
}
