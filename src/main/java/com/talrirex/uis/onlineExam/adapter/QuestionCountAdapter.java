/*
 * Shows one numbered button per exam question, each coloured by its colour code, and reports taps
 * to the OnItemClickListener with the tapped position. Data arrives through setData, which keeps
 * the caller's list and redraws all rows.
 */
package com.talrirex.uis.onlineExam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.onlineExam.OnItemClickListener;
import com.talrirex.uis.onlineExam.modal.ExamQuestionCount;

import java.util.ArrayList;

public class QuestionCountAdapter extends RecyclerView.Adapter<QuestionCountAdapter.ViewHolder> {

    private ArrayList<ExamQuestionCount> list = new ArrayList<>();
    private Context context;
    private OnItemClickListener itemClickListener;

    public QuestionCountAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.itemClickListener = onItemClickListener;
    }

    public void setData(ArrayList<ExamQuestionCount> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions yield null instead of throwing.
     */
    public ExamQuestionCount getItem(int position) {
        try {
            return list.get(position);
        } catch (Exception e) {

            return null;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.question_count_list_row,
                        parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        ExamQuestionCount model = getItem(position);
        // Prefixing the empty string turns the int count into text, e.g. 7 shows "7"; setText with
        // a bare int would be taken as a string resource id.
        holder.questionCounter.setText("" + model.getCount());

        // Codes 0 to 3 map to red, green, blue and grey circles. Any other code sets no
        // background, so the button keeps the layout's or a recycled row's last one.
        switch (model.getColorCode()) {
            case 0:
                holder.questionCounter.setBackground(context.getResources().getDrawable(R.drawable.textview_circle_red));
                break;
            case 1:
                holder.questionCounter.setBackground(context.getResources().getDrawable(R.drawable.textview_circle_green));
                break;
            case 2:
                holder.questionCounter.setBackground(context.getResources().getDrawable(R.drawable.textview_circle_blue));
                break;
            case 3:
                holder.questionCounter.setBackground(context.getResources().getDrawable(R.drawable.textview_circle_grey));
                break;
        }

        // The listener receives the position captured when this row was bound.
        holder.questionCounter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        Button questionCounter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            questionCounter = itemView.findViewById(R.id.question_count);
        }
    }
}
