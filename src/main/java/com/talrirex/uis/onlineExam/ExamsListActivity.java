package com.talrirex.uis.onlineExam;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.modals.User;

/**
 * Online and offline exams (module ONLINE_EXAM): tab Upcoming lists the exams to take, tab Past the
 * results. The student picker offers "Select All"; each change of tab or student builds the tab's
 * fragment afresh for "all" or the default student's admission number.
 */
public class ExamsListActivity extends BaseActivity {
    TabLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exams_list);
        ActionBarUtils.setActionBar(this, true);
        updateActionBar();
        setTitle("Online Exam");
        tabs = findViewById(R.id.tab_layout);
        for (String label : tabLabels()) {
            tabs.addTab(tabs.newTab().setText(label));
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting rebuilds the tab, which refreshes its list.
                showTab();
            }
        });
        // Lets the student picker offer "Select All", which showTab turns into "all".
        showAllStudentOption = true;
        enableBaseSpinner(true);
        setOnStudentChangeListener(this::showTab);
        loadBaseSpinner();
        // The tabs were added before the listener, so selecting the first tab fired no callback.
        // This call shows it.
        showTab();
    }

    String[] tabLabels() {
        return new String[]{"Upcoming", "Past"};
    }

    Fragment tab(int position, String student) {
        // Position 0 is Upcoming and any other is Past; this must follow the order in tabLabels.
        return position == 0 ? new UpcomingExamfragment(student, this) : new PastExamFragment(student, this);
    }

    final void showTab() {
        String student = getSelectAllStatus() ? "all" : User.getInstance().getDefaultStudet().getAdmissionNo();
        // replace puts a new fragment in each time, with no back stack entry.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_view, tab(tabs.getSelectedTabPosition(), student))
                .commit();
    }
}
