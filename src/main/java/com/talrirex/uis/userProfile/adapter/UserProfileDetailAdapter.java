/*
 * Binds a two-level expandable list. Each StudentSection is a parent row titled "Children", and
 * its children are Student rows showing class, name and admission number. The library calls the
 * two create methods to inflate the parent and child layouts, then the bind methods to fill them.
 * The parent holder also rotates its arrow when the section expands or collapses.
 */
package com.talrirex.uis.userProfile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.talrirex.uis.R;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.userProfile.modal.StudentSection;

import java.util.ArrayList;

/**
 * The adapter uses the raw ExpandableRecyclerAdapter type, so child items arrive as Object and are
 * cast to Student when bound.
 */
public class UserProfileDetailAdapter extends ExpandableRecyclerAdapter
{
    private LayoutInflater layoutInflater;
    private String TAG;

    public UserProfileDetailAdapter(Context context,ArrayList<StudentSection> sections)
    {
        // The sections go to the library, which works out the parent rows and their child rows
        // from them.
        super(sections);
        layoutInflater = LayoutInflater.from(context);
        TAG =  UserProfileDetailAdapter.this.getClass().getName();
        Log.d(TAG,"Adapter called");
    }
    @Override
    public ParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup)
    {
        View view = layoutInflater.inflate(R.layout.user_profile_student_section, parentViewGroup, false);
        Log.d(TAG,"onCreateParentViewHolder");
        // Bind methods cast to this holder type, so the create method must return exactly this
        // type.
        return new StudentParentViewHolder(view);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parentViewGroup)
    {
        View view = layoutInflater.inflate(R.layout.user_profile_sdtudent_detail_cell, parentViewGroup, false);
        Log.d(TAG,"onCreateChildViewHolderr");
        return new StudentChildViewHolder(view);
    }

    @Override
    public void onBindParentViewHolder(ParentViewHolder parentViewHolder,int position,ParentListItem parentListItem)
    {
        // This cast succeeds only because onCreateParentViewHolder always returns a
        // StudentParentViewHolder.
        StudentParentViewHolder holder = (StudentParentViewHolder)parentViewHolder;
        StudentSection studentSection = (StudentSection)parentListItem;
        // Every section gets the same fixed title. The section object is cast but not read.
        holder.mCrimeTitleTextView.setText("Children");
        Log.d(TAG,"onBindParentViewHolder");
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder childViewHolder,int i,Object o)
    {
        StudentChildViewHolder holder = (StudentChildViewHolder)childViewHolder;
        Student student = (Student)o;
        // Every child item must be a Student whose school class is non-null, because both are
        // dereferenced without checks.
        holder.className.setText(student.getSchoolClass().getTitle());
        holder.studentName.setText(student.getName());
        holder.admissionNo.setText(student.getAdmissionNo());
        Log.d(TAG,"onBindChildViewHolder");
    }

    private class StudentChildViewHolder extends ChildViewHolder
    {
        TextView className;
        TextView studentName;
        TextView admissionNo;

        public StudentChildViewHolder(View itemView)
        {
            super(itemView);
            studentName = (TextView)itemView.findViewById(R.id.stud_name);
            admissionNo = (TextView)itemView.findViewById(R.id.admisn_no);
            className = (TextView)itemView.findViewById(R.id.class_name);
        }
    }

    private class StudentParentViewHolder extends ParentViewHolder
    {
        public TextView mCrimeTitleTextView;
        public ImageButton mParentDropDownArrow;
        private static final float INITIAL_POSITION = 0.0f;
        private static final float ROTATED_POSITION = 180f;
        /**
         * Evaluated once per holder. API 11 is the level where View.setRotation first exists.
         */
        private final boolean HONEYCOMB_AND_ABOVE = Build.VERSION.SDK_INT >= 11;

        public StudentParentViewHolder(View itemView)
        {
            super(itemView);
            mCrimeTitleTextView = (TextView)itemView.findViewById(R.id.title);
            mParentDropDownArrow = (ImageButton)itemView.findViewById(R.id.parent_list_item_expand_arrow);
        }

        @SuppressLint("NewApi")
        @Override
        public void setExpanded(boolean expanded)
        {
            // The superclass records the expanded state before the arrow is updated.
            super.setExpanded(expanded);

            if (!HONEYCOMB_AND_ABOVE)
            {
                // setRotation is not available before API 11.
                return;
            }

            if (expanded)
            {
                // At 180 degrees the arrow points the other way while the section is open.
                // Collapsing puts it back at 0.
                mParentDropDownArrow.setRotation(ROTATED_POSITION);
            }
            else
            {
                mParentDropDownArrow.setRotation(INITIAL_POSITION);
            }
        }
    }
}
