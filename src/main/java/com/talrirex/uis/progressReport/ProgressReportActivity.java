/*
 * Hosts one progress-report fragment below the student selector in the action bar, and tells that
 * fragment to reload whenever the selected student changes. onCreate sets up the base spinner and
 * registers itself as the student-change listener. It then either adds a new fragment or, after
 * recreation, picks up the one the fragment manager restored.
 */
package com.talrirex.uis.progressReport;

import android.os.Bundle;
import android.util.Log;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.utils.KinesisEventLog;

public class ProgressReportActivity extends BaseActivity implements BaseActivity.OnStudentChangeListener {
    private static final String TAG = "ProgressReportActivity";
    private ProgressReportPreviewFragment mProgressReportPreviewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_report);
        enableBaseSpinner(true);
        ActionBarUtils.setActionBar(this, true);
        updateActionBar();
        loadBaseSpinner();
        setOnStudentChangeListener(this);
        setTitle("Progress Report");

        // Replacing on every create would discard the restored fragment, so only a fresh start
        // builds one.
        if (savedInstanceState == null) {
            loadFragment();
        } else {
            mProgressReportPreviewFragment = (ProgressReportPreviewFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
        }
    }

    private void loadFragment() {
        Log.d(TAG, "loadFragment() called");
        // The field is assigned inside replace() so onChange() can reach the fragment; after
        // recreation onCreate takes it back from the fragment manager.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_container,
                        mProgressReportPreviewFragment =
                                ProgressReportPreviewFragment.newInstance())
                .commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The action bar's up arrow behaves like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onChange() {
        // The field is null until loadFragment or the restore lookup has run, so a change that
        // arrives earlier is ignored.
        if (mProgressReportPreviewFragment != null) {
            mProgressReportPreviewFragment.getProgressReport();
        }
    }

    @Override
    public void addPageInfo(KinesisEventLog eventLog) {
        super.addPageInfo(eventLog);
        Log.d(TAG, "Inside kinesis module");
    }
}
