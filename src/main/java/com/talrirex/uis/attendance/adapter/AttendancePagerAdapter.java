/*
 * Supplies one AttendanceViewFragment per AttendanceMonth to the attendance screen's ViewPager.
 * The activity replaces the whole month list through setData and reads getRow to label the
 * selected page.
 */
package com.talrirex.uis.attendance.adapter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.talrirex.uis.attendance.AttendanceMonth;
import com.talrirex.uis.attendance.AttendanceViewFragment;

import java.util.ArrayList;

import org.parceler.Parcels;

public class AttendancePagerAdapter extends FragmentStatePagerAdapter {

    public ArrayList<AttendanceMonth> months = new ArrayList<>();

    public AttendancePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        // A fresh fragment is built for each position, with its month passed as a parcel under the
        // key the fragment reads.
        AttendanceViewFragment fragment = new AttendanceViewFragment();
        Bundle bundle = new Bundle();
        AttendanceMonth month = months.get(i);
        // A null month leaves the bundle without the "ATTENDANCE" key.
        if(month != null) {
            Parcelable wrapped = Parcels.wrap(month);
            bundle.putParcelable("ATTENDANCE", wrapped);
        }
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getCount() {
        return months.size();
    }

    public void setData(ArrayList<AttendanceMonth> list) {

        // The list is kept by reference, not copied, so later changes to it by the caller show up
        // in the pager.
        this.months = list;
        this.notifyDataSetChanged();
    }

    public AttendanceMonth getRow(int position) {
        return months.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all fragments, so a new
        // month list replaces the old pages.
        return POSITION_NONE;
    }

}
