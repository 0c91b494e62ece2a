/*
 * Binds a list of Attendance days to calendar cells, coloring each cell by its color string or by
 * its status, and opening a detail screen when a day with detail text is tapped. setData replaces
 * the list and asks the view to refresh. getView reuses recycled cells, so each visual property it
 * changes is set again on every bind.
 */
package com.talrirex.uis.attendance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talrirex.uis.R;
import com.talrirex.uis.subjectwiseAttendance.SubjectwiseDetailViewActivity;

import java.util.ArrayList;

public class AttendanceListAdapter extends BaseAdapter {

    ArrayList<Attendance> list = new ArrayList<>();
    Context context;

    public AttendanceListAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<Attendance> data){
        this.list = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns null when the list itself is null, and getView draws such a row as an empty white
     * cell.
     */
    @Override
    public Attendance getItem(int position) {
        try {
            return list.get(position);
        } catch (NullPointerException npe){
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = convertView;
        if (v == null) {
            v = inflater.inflate(R.layout.attendance_cell, null);
        }

        TextView day = (TextView) v.findViewById(R.id.day);
        // Reset to black first, because a recycled cell may still carry white text from a colored
        // day.
        day.setTextColor(Color.BLACK);
        final Attendance row = getItem(position);

        if (row != null){

            // A non-empty color string from the API wins over the status color; Color.parseColor
            // throws IllegalArgumentException on text it cannot read as a color.
            if (row.getColor() != null && !TextUtils.isEmpty(row.getColor())){
                v.setBackgroundColor(Color.parseColor(row.getColor()));
            } else {
                v.setBackgroundResource(row.attendanceStatus.getBgColor());
            }
            day.setTextColor(row.attendanceStatus.getTextColor());
        } else {
            v.setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.white));
        }

        // A fresh listener is set on every bind so a recycled cell does not open the previous
        // day's details; days without detail text ignore taps.
        v.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (row != null && row.getDetailData() != null && !TextUtils.isEmpty(row.getDetailData())){
                    Intent subjectwiseDetailIntent = new Intent(context, SubjectwiseDetailViewActivity.class);
                    subjectwiseDetailIntent.putExtra("description", row.getDetailData());
                    context.startActivity(subjectwiseDetailIntent);
                }
            }
        });

        if (row != null && row.getDayKey() != null) {
            day.setText(row.getDayKey());
        }
        return v;
    }
}
