/*
 * Feeds an ExpandableListView with calendar sections. The rows of each section become child cells
 * showing a coloured date block, a title and an optional length in days. Group views are blank
 * Views that expand their own group as they are built, so the list reads as one run of events.
 * Data arrives through setData, which replaces the section list and refreshes the view. A tap on a
 * cell is passed on to the hosting context when that context implements
 * AcademicCalenderAdapterListener.
 */
package com.talrirex.uis.academicCalendar.adapter;

import android.content.Context;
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
import com.talrirex.uis.academicCalendar.modal.AcademicCalenderEvent;
import com.talrirex.uis.academicCalendar.modal.AcademicCalenderSection;
import com.talrirex.uis.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

public class AcademicCalendarListAdapter extends BaseExpandableListAdapter {
    private Context _context;
    private ArrayList<AcademicCalenderSection> section = new ArrayList<>();
    /**
     * Stays null when the context is not a listener, which is why the click handler checks it
     * before calling.
     */
    private AcademicCalenderAdapterListener mListener;

    public AcademicCalendarListAdapter(Context context) {
        this._context = context;
        if (context instanceof AcademicCalenderAdapterListener) {
            mListener = (AcademicCalenderAdapterListener) context;
        }
    }

    /**
     * The list is held by reference; passing null makes getGroupCount report zero groups.
     */
    public void setData(ArrayList<AcademicCalenderSection> section) {
        this.section = section;
        notifyDataSetChanged();
    }


    @Override
    public AcademicCalenderEvent getChild(int groupPosition, int childPosititon) {
        // The row is cast, so every row of a section must be an AcademicCalenderEvent or this
        // throws ClassCastException.
        return (AcademicCalenderEvent) this.section.get(groupPosition).getRows().get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final AcademicCalenderEvent child = getChild(groupPosition, childPosition);
        // A recycled cell is reused as it is and only a missing one is inflated; every field below
        // is rewritten either way, so no old event data stays behind.
        if (convertView == null) {
            LayoutInflater infalInflater =
                    (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.academic_detail_cell, parent, false);
        }

        LinearLayout container = (LinearLayout) convertView.findViewById(R.id.date_container);
        TextView date_day = (TextView) convertView.findViewById(R.id.date_day);
        TextView date_month = (TextView) convertView.findViewById(R.id.date_month);
        TextView event = (TextView) convertView.findViewById(R.id.event);
        TextView event_sub = (TextView) convertView.findViewById(R.id.event_subtext);

        // The event colour must be a string Color.parseColor accepts, such as #RRGGBB, or this
        // throws IllegalArgumentException.
        container.setBackgroundColor(Color.parseColor(child.getEventColor()));
        date_day.setText(child.getDay());
        date_month.setText(child.getMonth().toUpperCase());
        event.setText(child.getTitle());

        // Adding one makes the count inclusive: if Utils.getDaysDifference returns 2, diff is 3
        // and the subtitle reads "3 days", while a difference of 0 gives 1 and clears the
        // subtitle.
        int diff = Utils.getDaysDifference(child.getFromDate(), child.getToDate()) + 1;
        if (diff > 1) {
            event_sub.setText(String.format(Locale.getDefault(), "%d days", diff));
        } else {
            event_sub.setText("");
        }

        // A new listener is set on each bind so a recycled cell reports its current positions, and
        // the event is looked up again at tap time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AcademicCalenderEvent eventChild = getChild(groupPosition, childPosition);
                if (mListener != null) {
                    mListener.onClickEvent(eventChild);
                }
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.section.get(groupPosition).getRows().size();
    }

    @Override
    public AcademicCalenderSection getGroup(int groupPosition) {
        return this.section.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Guards the null that setData may store; getChildrenCount and getGroup assume a non-null
        // list.
        if (this.section == null) {
            return 0;
        }
        return this.section.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Groups are always expanded and have no visible header
        ((ExpandableListView) parent).expandGroup(groupPosition);
        // A bare View gives the group no visible header; a new one is made on each call instead of
        // reusing convertView.
        View view = new View(this._context);


        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they do not follow an item when setData reorders the list.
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
