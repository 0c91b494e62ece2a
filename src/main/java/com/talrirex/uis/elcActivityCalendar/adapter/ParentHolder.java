package com.talrirex.uis.elcActivityCalendar.adapter;

import android.view.View;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.talrirex.uis.R;

/**
 * Header row of a calendar section (layout academic_detail_section): the section title.
 */
public class ParentHolder extends ParentViewHolder {
    public TextView mCrimeTitleTextView;

    public ParentHolder(View itemView) {
        super(itemView);
        // The header layout must hold a TextView with id title.
        mCrimeTitleTextView = (TextView) itemView.findViewById(R.id.title);
    }
}
