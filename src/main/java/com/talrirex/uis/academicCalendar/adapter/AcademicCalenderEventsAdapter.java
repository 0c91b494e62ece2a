/*
 * Binds a list of AcademicCalenderEvent items into RecyclerView rows built from
 * academic_detail_cell_bottom. Each row shows the event's title and a coloured dot, and events
 * longer than one day also get a from–to line with the day count. setData stores the list without
 * notifying the RecyclerView, so callers must trigger a refresh themselves. getItemViewType tags
 * the first, last and middle rows by position.
 */
package com.talrirex.uis.academicCalendar.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.academicCalendar.modal.AcademicCalenderEvent;
import com.talrirex.uis.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AcademicCalenderEventsAdapter extends RecyclerView.Adapter<AcademicCalenderEventsAdapter.Holder> {
    private List<AcademicCalenderEvent> data = new ArrayList<>();
    private List<AcademicCalenderEvent> mItems;
    private Date selectedDate;

    /**
     * Keeps the caller's list by reference, so changes the caller makes to it show up on the next
     * bind.
     */
    public void setData(List<AcademicCalenderEvent> data) {
        this.data = data;
    }


    /**
     * Caches the row's child views once for each inflated cell, so binding sets them without
     * repeated lookups.
     */
    class Holder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView time, ampm, event, event_sub;
        ImageView eventDot;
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
            eventDot = view.findViewById(R.id.event_dot);
            event_sub = view.findViewById(R.id.event_subtext);
        }


    }


    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.academic_detail_cell_bottom, viewGroup, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AcademicCalenderEvent event = data.get(position);
        holder.event.setText(event.getTitle());
        // The colour string must parse with Color.parseColor, for example #FF0000, or this throws
        // IllegalArgumentException.
        holder.eventDot.setBackgroundColor(Color.parseColor(event.getEventColor()));

        // Adding one counts both end days; a result of 1 means a single-day event and clears the
        // subtitle, so a recycled row keeps no old text.
        int diff = Utils.getDaysDifference(event.getFromDate(), event.getToDate()) + 1;
        if (diff > 1) {
            // Both dates are formatted with Utils.getDateInSystemFormat; a difference of 4 gives
            // "<from> to <to> (5 days)".
            holder.event_sub.setText(String.format(Locale.getDefault(), "%s to %s (%d days)", Utils.getDateInSystemFormat(event.getFromDate()), Utils.getDateInSystemFormat(event.getToDate()), diff));
        } else {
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
