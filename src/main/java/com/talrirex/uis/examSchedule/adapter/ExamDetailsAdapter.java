/*
 * Turns an exam schedule's list of ExamDetails into table rows showing subject, date and time,
 * with alternating row backgrounds.
 */
package com.talrirex.uis.examSchedule.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.examSchedule.modal.ExamDetails;

import java.util.ArrayList;

public class ExamDetailsAdapter extends RecyclerView.Adapter<ExamDetailsAdapter.ExamDetailsViewHolder> {

    private ArrayList<ExamDetails> examDetailsArray = new ArrayList<ExamDetails>();

    public ExamDetailsAdapter(ArrayList<ExamDetails> examDetailsArray) {
        // Keeps the caller's list itself, not a copy, so the row count and binding follow whatever
        // that list holds.
        this.examDetailsArray = examDetailsArray;
    }

    /**
     * Looks up the three text views and the cell layout once, when the row view is inflated, so
     * binding only sets text and background.
     */
    class ExamDetailsViewHolder extends RecyclerView.ViewHolder {

        private TextView mSubject;
        private TextView mExamDate;
        private TextView mExamTime;
        private LinearLayout exam_details_cell;

        ExamDetailsViewHolder(View itemView) {
            super(itemView);
            mSubject = (TextView) itemView.findViewById(R.id.subject);
            mExamDate = (TextView) itemView.findViewById(R.id.exam_date);
            mExamTime = (TextView) itemView.findViewById(R.id.exam_time);
            exam_details_cell = (LinearLayout) itemView.findViewById(R.id.exam_details_cell);

        }
    }

    @Override
    public ExamDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exam_details_cell, parent, false);
        return new ExamDetailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExamDetailsViewHolder holder, int position) {
        // Even positions get gray_3 and odd positions get gray_6, so rows 0, 1 and 2 are gray_3,
        // gray_6 and gray_3, which gives striped rows.
        if (position % 2 == 0) {
            holder.exam_details_cell.setBackgroundColor(holder.exam_details_cell.getContext().getResources().getColor(R.color.gray_3));
        } else {
            holder.exam_details_cell.setBackgroundColor(holder.exam_details_cell.getContext().getResources().getColor(R.color.gray_6));
        }
        ExamDetails examDetail = examDetailsArray.get(position);

        holder.mSubject.setText(examDetail.getSubject());
        holder.mExamDate.setText(examDetail.getExamDisplayDate());
        holder.mExamTime.setText(examDetail.getDisplayTime());
    }

    @Override
    public int getItemCount() {
        // The count is the size of the list given to the constructor; an empty list yields no
        // rows.
        return examDetailsArray.size();
    }
}
