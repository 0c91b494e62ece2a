/*
 * Shows calendar sections in an expandable RecyclerView, with each section as a parent row and its
 * events as child rows. The constructor hands the section list to the library base class, and
 * setData refills that same list in place rather than passing a new one. Parent rows inflate
 * academic_detail_section and show the section title; child rows inflate academic_detail_cell into
 * AcademicChildViewHolder.
 */
package com.talrirex.uis.elcActivityCalendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.talrirex.uis.R;
import com.talrirex.uis.elcActivityCalendar.modal.AcademicCalenderEvent;
import com.talrirex.uis.elcActivityCalendar.modal.AcademicCalenderSection;

import java.util.ArrayList;
import java.util.List;

public class AcademicCalendarDetailAdapter extends ExpandableRecyclerAdapter<ParentHolder, AcademicChildViewHolder> {
    /**
     * Built once from the constructor's context and reused for every parent and child row
     * inflated.
     */
    private LayoutInflater mInflater;

    public AcademicCalendarDetailAdapter(Context context,ArrayList<AcademicCalenderSection> parentItemList) {
        super(parentItemList);
        mInflater = LayoutInflater.from(context);

    }

    /**
     * Copies the given sections into the list passed to the constructor and rebuilds the
     * displayed rows from it.
     */
    @SuppressWarnings("unchecked")
    public void setData(ArrayList<AcademicCalenderSection> parentItemList){
        // getParentItemList returns the list the constructor gave the base class, typed with a
        // wildcard, so this unchecked cast is what lets it be cleared and refilled in place.
        List<AcademicCalenderSection> current = (List<AcademicCalenderSection>) getParentItemList();
        // The identity check matters: if the caller passes the adapter's own list, clearing it
        // first would also empty the source, addAll would add nothing, and every row would
        // disappear.
        if (current != parentItemList) {
            current.clear();
            current.addAll(parentItemList);
        }
        notifyDataSetChanged();
    }

    @Override
    public ParentHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        View recipeView = mInflater.inflate(R.layout.academic_detail_section, parentViewGroup, false);
        return new ParentHolder(recipeView);
    }

    @Override
    public AcademicChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        View ingredientView = mInflater.inflate(R.layout.academic_detail_cell, childViewGroup, false);
        return new AcademicChildViewHolder(ingredientView);
    }

    @Override
    public void onBindParentViewHolder(ParentHolder parentViewHolder, int position, ParentListItem parentListItem) {
        // The cast holds because the constructor and setData accept only AcademicCalenderSection
        // lists; any other ParentListItem would throw ClassCastException here.
        AcademicCalenderSection recipe = (AcademicCalenderSection) parentListItem;
        parentViewHolder.mCrimeTitleTextView.setText(recipe.getTitle());
    }

    @Override
    public void onBindChildViewHolder(AcademicChildViewHolder ingredientViewHolder, int position, Object childObj) {
        AcademicCalenderEvent event = (AcademicCalenderEvent) childObj;
    }
}
