/*
 * Lists exams, and each row holds its own nested RecyclerView of subjects and marks. Binding a row
 * passes the exam's subject list to that row's ProgressExamSubjectListAdapter and picks a down or
 * right arrow by whether the list has entries. Taps on a row go to the ExamItemListener given to
 * the constructor, along with the exam at the row's current position.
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
import com.talrirex.uis.progressReport.models.ExamModel;

import java.util.ArrayList;

public class ProgressReportExamListAdapter extends RecyclerView.Adapter<ProgressReportExamListAdapter.ExamItemHolder> {

    private ArrayList<ExamModel> data;
    /**
     * May be null, and clicks are then ignored.
     */
    private ExamItemListener mListener;

    public ProgressReportExamListAdapter(ExamItemListener listener) {
        this.data = new ArrayList<>();
        this.mListener = listener;
    }

    public void setData(ArrayList<ExamModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public ExamModel getItem(int position) {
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

    class ExamItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mExamNameTextView;
        private ImageView mActionImageView;
        private RecyclerView mRecyclerView;

        private LinearLayoutManager mSubjectListLayoutManager;
        private ProgressExamSubjectListAdapter mSubjectListAdapter;

        ExamItemHolder(View itemView) {
            super(itemView);
            mExamNameTextView = itemView.findViewById(R.id.exam_name);
            mActionImageView = itemView.findViewById(R.id.action_view);
            mRecyclerView = itemView.findViewById(R.id.recycler_view);

            // The whole row takes the tap, not just the arrow.
            itemView.setOnClickListener(this);

            // The layout manager and nested adapter are built once per holder and kept for its
            // lifetime, so rebinding a recycled row only swaps the subject data.
            mRecyclerView.setLayoutManager(getSubjectListLayoutManager(mRecyclerView.getContext()));
            mRecyclerView.setAdapter(getSubjectListAdapter());
        }

        /**
         * Created on the first call. Later calls ignore the context and return the same instance.
         */
        LinearLayoutManager getSubjectListLayoutManager(Context context) {
            if (mSubjectListLayoutManager == null) {
                mSubjectListLayoutManager = new LinearLayoutManager(context);
            }
            return mSubjectListLayoutManager;
        }

        ProgressExamSubjectListAdapter getSubjectListAdapter() {
            if (mSubjectListAdapter == null) {
                mSubjectListAdapter = new ProgressExamSubjectListAdapter();
            }
            return mSubjectListAdapter;
        }

        void bindView(ExamModel exam) {
            mExamNameTextView.setText(exam.getExamName());
            // A non-empty list shows the nested list with a down arrow. An empty list hides it and
            // shows a right arrow, and setData is skipped, so the nested adapter keeps whatever
            // data it last held.
            if (exam.getSubjectList().size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                getSubjectListAdapter().setData(exam.getSubjectList());
                mActionImageView.setImageResource(R.drawable.ic_keyboard_arrow_down_white_18dp);
            } else {
                mRecyclerView.setVisibility(View.GONE);
                mActionImageView.setImageResource(R.drawable.ic_keyboard_arrow_right_white_24dp);
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns -1 (NO_POSITION) when the row has no current position, as
            // during a pending layout or after removal. The range check drops such clicks as well
            // as positions past the current list.
            int position = getAdapterPosition();
            if (position >= 0 && position < getItemCount() && mListener != null) {
                ExamModel model = getItem(position);
                mListener.onClickExam(model);
            }
        }
    }

    /**
     * Receives the model of the tapped exam row.
     */
    public interface ExamItemListener {
        void onClickExam(ExamModel examModel);
    }
}
