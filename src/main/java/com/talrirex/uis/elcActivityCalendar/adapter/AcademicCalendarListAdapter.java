/*
 * Lists calendar events in an ExpandableListView, with sections as groups and their events as
 * rows, though each group header is an empty view that expands its group whenever it is drawn.
 * setData swaps in the section list and redraws. Each child row shows a coloured date block, an
 * uppercase month, the title and a day-count subtext, and a tap opens
 * ActivityCalendarDetailActivity with the event's id. The context is used both to inflate rows and
 * to start that activity, and is also kept as the listener when it implements
 * AcademicCalenderAdapterListener.
 */
package com.talrirex.uis.elcActivityCalendar.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrirex.uis.R;
import com.talrirex.uis.academicCalendar.AcademicCalenderAdapterListener;
import com.talrirex.uis.elcActivityCalendar.ActivityCalendarDetailActivity;
import com.talrirex.uis.elcActivityCalendar.modal.AcademicCalenderEvent;
import com.talrirex.uis.elcActivityCalendar.modal.AcademicCalenderSection;
import com.talrirex.uis.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

public class AcademicCalendarListAdapter extends BaseExpandableListAdapter {
    private Context _context;
    /**
     * Starts as an empty list so counts are zero before setData runs; setData may still store
     * null, which getGroupCount checks for.
     */
    private ArrayList<AcademicCalenderSection>section = new ArrayList<>();
    private AcademicCalenderAdapterListener mListener;



    public AcademicCalendarListAdapter(Context context) {
        this._context = context;
        if (context instanceof AcademicCalenderAdapterListener){
            mListener = (AcademicCalenderAdapterListener) context;
        }
    }

    public void setData(ArrayList<AcademicCalenderSection>section){
        // The caller's list is stored by reference, so changes the caller makes later show up on
        // the next redraw.
        this.section = section;
        notifyDataSetChanged();
    }

    @Override
    public AcademicCalenderEvent getChild(int groupPosition, int childPosititon) {
        // Throws ClassCastException if a row is not an AcademicCalenderEvent, and
        // IndexOutOfBoundsException for a position past the end of the section or its rows.
        return (AcademicCalenderEvent) this.section.get(groupPosition).getRows().get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {

        final AcademicCalenderEvent event = getChild(groupPosition, childPosition);

        // Views are recycled: one is inflated only when none is passed in, and each field below is
        // rewritten on every bind so values from a previous row do not remain.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.academic_detail_cell, parent, false);
        }

        LinearLayout mDateBackground = convertView.findViewById(R.id.date_container);
        TextView mDateDay = convertView.findViewById(R.id.date_day);
        TextView mDateMonth = convertView.findViewById(R.id.date_month);
        TextView mEvent = convertView.findViewById(R.id.event);
        TextView mEventSubText = convertView.findViewById(R.id.event_subtext);


        // Color.parseColor throws IllegalArgumentException if the event's colour string is not in
        // a form it accepts, such as #RRGGBB.
        mDateBackground.setBackgroundColor(Color.parseColor(event.getEventColor()));



        mDateDay.setText(event.getDay());
        mDateMonth.setText(event.getMonth().toUpperCase());
        mEvent.setText(event.getTitle());
        // Adding one counts both end dates: a result of 0 from getDaysDifference gives 1 and an
        // empty subtext, while a result of 2 gives "3 days".
        int difference = Utils.getDaysDifference(event.getFromDate(),event.getToDate()) + 1;
        if (difference>1)
        mEventSubText.setText(String.format(Locale.getDefault(), "%d days", difference));
        else mEventSubText.setText("");


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is looked up again at click time from the captured positions, so it is
                // read from whatever list setData last stored.
                AcademicCalenderEvent event = getChild(groupPosition,childPosition);
                Intent intent = new Intent(_context, ActivityCalendarDetailActivity.class);
                intent.putExtra("event_id",event.getEventId());
                _context.startActivity(intent);


            }
        });


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return section.get(groupPosition).getRows().size();
    }

    @Override
    public AcademicCalenderSection getGroup(int groupPosition) {
        return section.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        if (section==null){
            return 0;
        }
        return section.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ((ExpandableListView) parent).expandGroup(groupPosition);
        return new View(_context);
    }

    @Override
    public boolean hasStableIds() {
        // Ids are simply positions, which change whenever the data changes, so they cannot be
        // reported as stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }



}
