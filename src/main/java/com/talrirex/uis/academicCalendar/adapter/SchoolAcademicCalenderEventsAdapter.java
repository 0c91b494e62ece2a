/*
 * Binds SchoolAcademicCalenderEvent items into RecyclerView rows built from
 * school_academic_detail_cell_bottom, filling the span subtitle and the time fields of each row.
 * setData keeps the list without notifying the RecyclerView, so a refresh is up to the caller.
 * getItemViewType tags rows as top, middle or bottom by position.
 */
package com.talrirex.uis.academicCalendar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.academicCalendar.modal.AcademicCalenderEvent;
import com.talrirex.uis.academicCalendar.modal.SchoolAcademicCalenderEvent;
import com.talrirex.uis.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SchoolAcademicCalenderEventsAdapter extends RecyclerView.Adapter<SchoolAcademicCalenderEventsAdapter.Holder> {
    private List<SchoolAcademicCalenderEvent> data = new ArrayList<>();
    private List<AcademicCalenderEvent> mItems;
    private Date selectedDate;

    public void setData(List<SchoolAcademicCalenderEvent> data) {
        this.data = data;
    }


    /**
     * Looks up the row's views once per inflated cell, so each bind can set them directly.
     */
    class Holder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView time, ampm, event, event_sub;
        FrameLayout mItemLine;
        FrameLayout mItemLine1;
        TextView mItemTitle;
        TextView mItemSubtitle;


        Holder(View view) {
            super(view);
            container = view.findViewById(R.id.date_container);
            time = view.findViewById(R.id.date_time);
            ampm = view.findViewById(R.id.date_ampm);
            event = view.findViewById(R.id.event);
            event_sub = view.findViewById(R.id.event_subtext);
        }


    }


    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The ids looked up in Holder must exist in this layout; if event_subtext, date_time or
        // date_ampm is missing, findViewById returns null and binding fails with a
        // NullPointerException.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.school_academic_detail_cell_bottom, viewGroup, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SchoolAcademicCalenderEvent event = data.get(position);
        // The span is inclusive: a difference of 0 gives 1 and an empty subtitle, while a
        // difference of 2 gives "<from> to <to> (3 days)" with both dates in the system format.
        int diff = Utils.getDaysDifference(event.getFromDate(), event.getToDate()) + 1;
        if (diff > 1) {
            holder.event_sub.setText(String.format(Locale.getDefault(), "%s to %s (%d days)", Utils.getDateInSystemFormat(event.getFromDate()), Utils.getDateInSystemFormat(event.getToDate()), diff));
        } else {
            // Clearing the text keeps a recycled row from showing an earlier event's span.
            holder.event_sub.setText("");
        }

        holder.ampm.setText("am");
        holder.time.setText("3.45");
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 is tested first, so a one-item list reports TOP, and a two-item list reports
        // TOP then BOTTOM.
        if (position == 0) { //top
            return VIEW_TYPE_TOP;
        } else if (position == data.size() - 1) {//bottom
            return VIEW_TYPE_BOTTOM;
        } else {//middle
            return VIEW_TYPE_MIDDLE;
        }
    }

    private static final int VIEW_TYPE_TOP = 0;
    private static final int VIEW_TYPE_MIDDLE = 1;
    private static final int VIEW_TYPE_BOTTOM = 2;

    @Override
    public int getItemCount() {
        // Counts the list last given to setData, or zero before any call because the field starts
        // as an empty list.
        return data.size();
    }

    public void setSelectedDate(Date selectedDate) {
        this.selectedDate = selectedDate;
    }

    public Date getSelectedDate() {
        return selectedDate;
    }
}
