/*
 * Shows a mixed list of selection rows in the exam list row layout, with item types told apart
 * only by instanceof at bind time. A GradePatternModel row shows its name and a nested list built
 * from a second instance of this same adapter, filled with the pattern's grades. A GradeModel row
 * shows the grade name and label. Each holder keeps its nested adapter and layout manager for its
 * lifetime.
 */
package com.talrirex.uis.progressReport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.progressReport.models.GradeModel;
import com.talrirex.uis.progressReport.models.GradePatternModel;

import java.util.ArrayList;

public class ProgressReportSelectionListAdapter extends RecyclerView.Adapter<ProgressReportSelectionListAdapter.ExamItemHolder> {

    /**
     * A wildcard list lets one adapter hold both pattern and grade models. Items come back as
     * Object and are told apart in bindView.
     */
    private ArrayList<?> data;
    private String className;

    public ProgressReportSelectionListAdapter() {
        this.data = new ArrayList<>();
        this.className ="";
    }

    public void setData(ArrayList<?> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Returns the raw element, so the caller must check its type.
     */
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public ExamItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExamItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress_report_exam_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ExamItemHolder holder, int position) {
        holder.bindView(getItem(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ExamItemHolder extends RecyclerView.ViewHolder {

        private TextView mExamNameTextView;
        private ImageView mActionImageView;
        private ImageView mActionViewPdfImageView;
        private RecyclerView mRecyclerView;

        private LinearLayoutManager mLinearLayoutManager;
        private ProgressReportSelectionListAdapter mReportSelectionListAdapter;

        ExamItemHolder(View itemView) {
            super(itemView);
            mExamNameTextView = itemView.findViewById(R.id.exam_name);
            mRecyclerView = itemView.findViewById(R.id.recycler_view);
            mActionImageView = itemView.findViewById(R.id.action_view);
            // The pdf action view is present in the row layout but hidden on every bind.
            mActionViewPdfImageView = itemView.findViewById(R.id.action_view_pdf);

            // The nested manager and adapter are created once per holder, so each row's inner list
            // reuses them across rebinds.
            mRecyclerView.setLayoutManager(getLinearLayoutManager(mRecyclerView.getContext()));
            mRecyclerView.setAdapter(getReportSelectionListAdapter());
        }

        ProgressReportSelectionListAdapter getReportSelectionListAdapter() {
            if (mReportSelectionListAdapter == null) {
                mReportSelectionListAdapter = new ProgressReportSelectionListAdapter();
            }
            return mReportSelectionListAdapter;
        }

        LinearLayoutManager getLinearLayoutManager(Context context) {
            if (mLinearLayoutManager == null) {
                mLinearLayoutManager = new LinearLayoutManager(context);
            }
            return mLinearLayoutManager;
        }

        void bindView(Object model) {
            // Each bind first resets the row: nested list and pdf icon hidden, right arrow shown.
            // Holders are recycled between pattern and grade rows, so without this reset the
            // previous row's views would stay visible. Models of any other type keep this default
            // state.
            mRecyclerView.setVisibility(View.GONE);
            mActionViewPdfImageView.setVisibility(View.GONE);
            mActionImageView.setVisibility(View.VISIBLE);
            mActionImageView.setImageResource(R.drawable.ic_keyboard_arrow_right_white_24dp);

            // Pattern rows hide the arrow and show their grades in the nested list, bound by this
            // same adapter's rules.
            if (model instanceof GradePatternModel) {
                GradePatternModel gradePatternModel = (GradePatternModel) model;

                mActionImageView.setVisibility(View.GONE);
                mExamNameTextView.setText(gradePatternModel.getGradePatternName());

                mRecyclerView.setVisibility(View.VISIBLE);
                getReportSelectionListAdapter().setData(gradePatternModel.getGrades());
            }

            if (model instanceof GradeModel) {
                GradeModel gradeModel = (GradeModel) model;

                mActionImageView.setVisibility(View.GONE);
                // Two spaces separate the grade name and label, so "B" and "Good" give "B  Good".
                mExamNameTextView.setText(String.format("%s  %s",gradeModel.getGradeName(),gradeModel.getLabel()));
            }
        }
    }
}
