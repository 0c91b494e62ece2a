/*
 * Backs an ExpandableListView in which each question is a group that expands to the option texts.
 * The same options list serves every group, so each question shows the same children in the same
 * order. Group and child rows are inflated once and then reused through convertView, with only
 * their text reset.
 */
package com.talrirex.uis.onlineExam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.talrirex.uis.R;
import com.talrirex.uis.onlineExam.modal.ExamQuestions;
import com.talrirex.uis.onlineExam.modal.Options;
import com.talrirex.uis.onlineExam.modal.Questions;

import java.util.ArrayList;

public class ExpandableAdapter extends BaseExpandableListAdapter {
    Context ctx;
    private ArrayList<Questions> questions = new ArrayList<>();
    private ArrayList<Options> options = new ArrayList<>();
    private int size = 0;

    public static ArrayList<ArrayList<String>> childList;
    private String[] parents;
    private ExamQuestions examQuestions;

    public ExpandableAdapter(Context context, ArrayList<Questions> questions, ArrayList<Options> options) {
        this.ctx = context;
        this.questions = questions;
        this.options = options;
    }

    @Override
    public int getGroupCount() {
        return questions.size();
    }

    /**
     * Ignores the group index; every group has options.size() children.
     */
    @Override
    public int getChildrenCount(int i) {
        return options.size();
    }


    @Override
    public Object getGroup(int groupPosition) {
        // Group data is the question text, not the Questions object.
        return questions.get(groupPosition).getQuestion();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return options;
    }

    /**
     * Ids are plain positions and hasStableIds reports false, so an id does not follow a question
     * when the list changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled convertView skips inflation; only the text is reset.
        if(convertView==null){
            LayoutInflater layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.expandableparent_layout,parent,false);
        }
        TextView parent_txt = convertView.findViewById(R.id.parent_txt);
        parent_txt.setText(questions.get(groupPosition).getQuestion());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if(convertView==null){
            LayoutInflater layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.expandable_child_layout,parent,false);
        }
        TextView child_txt = convertView.findViewById(R.id.child_txt);
        // Child text comes from the option at childPosition, whatever the group.
        child_txt.setText(options.get(childPosition).getOption());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
