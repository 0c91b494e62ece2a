/*
 * Holds the four text views of a child cell for the expandable recycler adapter. Each view is
 * looked up once by id from the inflated academic_detail_cell layout, so binding can set them
 * directly.
 */
package com.talrirex.uis.academicCalendar.adapter;

import android.view.View;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.talrirex.uis.R;

public class AcademicChildViewHolder extends ChildViewHolder {

    public TextView mDateDay;
    public TextView mDateMonth;
    public TextView mEvent;
    public TextView mEventSubText;

    public AcademicChildViewHolder(View itemView) {
        super(itemView);

        mDateDay = (TextView) itemView.findViewById(R.id.date_day);
        mDateMonth = (TextView) itemView.findViewById(R.id.date_month);
        mEvent = (TextView) itemView.findViewById(R.id.event);
        mEventSubText = (TextView) itemView.findViewById(R.id.event_subtext);
    }


}
