/*
 * Lists subject names with their marks inside one exam row. The holding adapter passes each exam's
 * subject list through setData, which refreshes every row.
 */
package com.talrirex.uis.progressReport.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.progressReport.models.ProgressReportSubjectModel;

import java.util.ArrayList;

public class ProgressExamSubjectListAdapter extends RecyclerView.Adapter<ProgressExamSubjectListAdapter.SubjectHolder> {

    /**
     * Kept by reference, not copied, and empty until setData is called.
     */
    private ArrayList<ProgressReportSubjectModel> data;

    public ProgressExamSubjectListAdapter() {
        this.data = new ArrayList<>();
    }

    public void setData(ArrayList<ProgressReportSubjectModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public ProgressReportSubjectModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public SubjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubjectHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress_report_subject, parent, false));
    }

    @Override
    public void onBindViewHolder(SubjectHolder holder, int position) {
        holder.bindView(getItem(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class SubjectHolder extends RecyclerView.ViewHolder {

        private TextView mSubjectTextView;
        private TextView mMarkTextView;

        SubjectHolder(View itemView) {
            super(itemView);
            mSubjectTextView = itemView.findViewById(R.id.subject_name);
            mMarkTextView = itemView.findViewById(R.id.mark);
        }

        void bindView(ProgressReportSubjectModel model) {
            mSubjectTextView.setText(model.getName());
            // A mark equal to "-1", compared ignoring case, is shown as an empty field. Any other
            // string is shown as given, so "85" stays "85".
            mMarkTextView.setText("-1".equalsIgnoreCase(model.getMark()) ? "" : model.getMark());
        }
    }
}
