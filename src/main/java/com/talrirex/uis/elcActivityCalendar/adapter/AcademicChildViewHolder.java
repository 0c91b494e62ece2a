/*
 * Holds the four text views of one academic_detail_cell child row, found once when the holder is
 * built so binding code can set the day, month, event title and subtext directly.
 */
package com.talrirex.uis.elcActivityCalendar.adapter;

import android.view.View;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.talrirex.uis.R;

public class AcademicChildViewHolder extends ChildViewHolder {


    public TextView mDateDay, mDateMonth, mEvent, mEventSubText;

    public AcademicChildViewHolder(View itemView) {
        super(itemView);

        mDateDay = itemView.findViewById(R.id.date_day);
        mDateMonth = itemView.findViewById(R.id.date_month);
        mEvent = itemView.findViewById(R.id.event);
        mEventSubText = itemView.findViewById(R.id.event_subtext);
    }



}
