/*
 * Lists the answer options of one question and lets the user highlight one at a time by tapping
 * it. The adapter keeps a single selected position. A tap stores the holder's current adapter
 * position there and redraws every row, and each bind then paints only the row at that position
 * with the green circle background. setData replaces the options and redraws.
 */
package com.talrirex.uis.onlineExam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.onlineExam.modal.Options;

import java.util.ArrayList;

public class SAQChildAdapter extends RecyclerView.Adapter<SAQChildAdapter.ViewHolder> {
    private ArrayList<Options> list = new ArrayList<>();
    private Context context;
    /**
     * NO_POSITION matches no row, so nothing is highlighted until the first tap.
     */
    private int selected = RecyclerView.NO_POSITION;
    public SAQChildAdapter(Context context) {
        this.context = context;
    }
    /**
     * selected is not reset here, so a previously chosen index stays highlighted in the new list
     * if that index still exists.
     */
    public void setData(ArrayList<Options> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public Options getItem(int position) {
        try {
            return list.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_child_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getItem returns null for a position outside the list, and the next line reads from the
        // result.
        Options options=getItem(position);
        holder.question.setText(options.getOption());
        // Only the tapped option is green; every other bind clears it, recycled rows included.
        holder.question.setBackground(position == selected ? context.getResources().getDrawable(R.drawable.textview_circle_green) : null);
        holder.question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time rather than taken from the bind, so it still
                // fits after items move. The full redraw is what removes the green background from
                // the previous choice.
                selected = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView question;
        RadioButton childItems;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            question=itemView.findViewById(R.id.child_txt);
            childItems=itemView.findViewById(R.id.radio);
        }
    }
}
