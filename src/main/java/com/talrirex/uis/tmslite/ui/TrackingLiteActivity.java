/*
 * Hosts the lightweight bus-tracking screen. On first creation it sets up the layout and action
 * bar, requests the default school's bus list, and shows the bus list fragment in the container.
 * Its static todayDate is read by the details fragment as the reference time for last-update
 * labels.
 */
package com.talrirex.uis.tmslite.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.school.modal.School;
import com.talrirex.uis.tmslite.network.APICalls;
import com.talrirex.uis.tmslite.ui.fragments.BusListFragment;

public class TrackingLiteActivity extends BaseActivity {

    public static String todayDate;
    public String schoolId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lite_activity_main);
        ActionBarUtils.setActionBar(this, true);
        updateActionBar();
        setTitle("Tracking");

        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, so replacing it again would rebuild it and lose its state.
        if (savedInstanceState == null) {
            APICalls.getBusList(TrackingLiteActivity.this, String.valueOf(School.getDefaultSchool().getId()));

            FragmentManager fragmentManager = TrackingLiteActivity.this.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, BusListFragment.newInstance(), null).commitNowAllowingStateLoss();
        }

    }


}
