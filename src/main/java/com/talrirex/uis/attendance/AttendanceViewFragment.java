/*
 * Renders one month as a seven-column calendar grid. onCreate unwraps the AttendanceMonth stored
 * under "ATTENDANCE" by AttendancePagerAdapter. onViewCreated builds a flat cell list: blanks
 * before the month's first weekday, one cell per day taken from the month's records or a blank
 * record keyed by day number, then trailing blanks. AttendanceListAdapter then shows that list in
 * the grid.
 */
package com.talrirex.uis.attendance;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.talrirex.uis.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.parceler.Parcels;

public class AttendanceViewFragment extends Fragment {
    AttendanceMonth attendanceMonth;
    GridView gridView;
    ArrayList<Attendance> list = new ArrayList<>();
    AttendanceListAdapter adapter;

    public AttendanceViewFragment(){
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing arguments bundle raises NullPointerException here, which is caught and leaves
        // attendanceMonth null.
        try{
            Bundle bundle = this.getArguments();
            Parcelable parcelable = bundle.getParcelable("ATTENDANCE");
            attendanceMonth = (AttendanceMonth) Parcels.unwrap(parcelable);
        }catch (NullPointerException err){
            err.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.attendance_month_grid_fragment,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        list.clear();

        // Adds one blank fewer than getFirstWeekDay: a value of 4 gives three leading blanks, a
        // value of 1 gives none.
        for(int i = 1;i < attendanceMonth.getFirstWeekDay(); i++){
            Attendance attendance = new Attendance();
            list.add(attendance);
        }

        // Records are indexed by day key for lookup per date; when two records share a key the
        // later one is kept.
        ArrayMap<String, Attendance> daysInMonth = new ArrayMap<>();
        for(Attendance attendance:attendanceMonth.daysList){
            daysInMonth.put(attendance.getDayKey(),attendance);
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(attendanceMonth.getFirstDayOfMonth());

        for(int i=1; i<=attendanceMonth.getNumberOfDaysInMonth();i++){
            calendar.set(Calendar.DATE, i);
            // The key is the day of the month without a leading zero, for example "5", so it must
            // match the format getDayKey returns.
            String dayKey = DateFormat.format("d", calendar.getTime()).toString();

            Attendance attendance = daysInMonth.get(dayKey);
            if(attendance == null){
                attendance = new Attendance();
                attendance.setDayKey(dayKey);
            }
            list.add(attendance);
        }
        // With 3 leading blanks and 31 days the list holds 34 cells, the remainder is 6, and (7 -
        // 6) % 7 adds 1 blank for 35 cells in five full weeks. A count already divisible by 7
        // gives (7 - 0) % 7 = 0 and adds nothing.
        int listSize = list.size();
        int numberOfRows = (listSize % 7);
        int numberOfEmptySlots = (7 - numberOfRows) % 7;
        for(int i=0; i<numberOfEmptySlots; i++){
            Attendance attendance = new Attendance();
            list.add(attendance);
        }

        AttendanceListAdapter adapter = new AttendanceListAdapter(getActivity());
        adapter.setData(list);

        // getView is available here because onCreateView has already returned the inflated layout.
        gridView = (GridView) getView().findViewById(R.id.grid_view);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

}
