/*
 * Adapts a list of AcademicCalenderSection items to the expandable recycler library, with each
 * section as a parent row and its events as child rows. The library asks for holders through the
 * two create methods, which inflate academic_detail_section for parents and academic_detail_cell
 * for children. Both use one inflater made in the constructor. The bind methods then receive the
 * list item at each position.
 */
package com.talrirex.uis.academicCalendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.talrirex.uis.R;
import com.talrirex.uis.academicCalendar.modal.AcademicCalenderEvent;
import com.talrirex.uis.academicCalendar.modal.AcademicCalenderSection;

import java.util.ArrayList;

public class AcademicCalendarDetailAdapter extends ExpandableRecyclerAdapter<ParentHolder, AcademicChildViewHolder> {
    private LayoutInflater mInflater;

    public AcademicCalendarDetailAdapter(Context context, ArrayList<AcademicCalenderSection> object) {
        // The sections go to the library base class, which builds parent and child rows from them;
        // the constructor's type shows every section is a ParentListItem, which the cast in
        // onBindParentViewHolder relies on.
        super(object);
        // One inflater, tied to the given context, is kept and reused by both create methods.
        mInflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<AcademicCalenderSection> object) {

        notifyDataSetChanged();
    }

    @Override
    public ParentHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        View headerView = mInflater.inflate(R.layout.academic_detail_section, parentViewGroup, false);
        return new ParentHolder(headerView);
    }

    @Override
    public AcademicChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        View view = mInflater.inflate(R.layout.academic_detail_cell, childViewGroup, false);
        return new AcademicChildViewHolder(view);
    }

    @Override
    public void onBindParentViewHolder(ParentHolder parentViewHolder, int position, ParentListItem parentListItem) {
        // The cast holds because every parent comes from the section list given to the
        // constructor; only the section title is written into the header.
        AcademicCalenderSection crime = (AcademicCalenderSection) parentListItem;
        parentViewHolder.mCrimeTitleTextView.setText(crime.getTitle());
    }

    @Override
    public void onBindChildViewHolder(AcademicChildViewHolder childViewHolder, int position, Object childObject) {
        AcademicCalenderEvent crimeStatusItem = (AcademicCalenderEvent) childObject;
    }


}
