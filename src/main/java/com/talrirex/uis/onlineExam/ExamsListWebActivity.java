package com.talrirex.uis.onlineExam;

import androidx.fragment.app.Fragment;

/**
 * Web exams (module ONLINE_EXAM_WEB): tab Upcoming lists the exams to take, tab Resubmit those sent
 * back; a row opens the exam's page in OnlineExamWebActivity.
 */
public class ExamsListWebActivity extends ExamsListActivity {
    @Override
    String[] tabLabels() {
        return new String[]{"Upcoming", "Resubmit"};
    }

    @Override
    Fragment tab(int position, String student) {
        // Position 0 is Upcoming and any other position is Resubmit, in the same order as
        // tabLabels.
        return position == 0 ? new UpcomingExamWebfragment(student, this) : new ResubmitExamfragment(student, this);
    }
}
