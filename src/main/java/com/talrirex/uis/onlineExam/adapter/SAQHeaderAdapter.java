/*
 * Shows a list of questions, each with its own nested list of answer options driven by a
 * SAQChildAdapter. Every question row gets the same options list that was passed to the
 * constructor. On each bind, a new child adapter and layout manager are created for that row's
 * inner RecyclerView. Tapping a question's text paints it green, and the next bind restores the
 * background the layout had when the holder was created.
 */
package com.talrirex.uis.onlineExam.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.onlineExam.modal.Options;
import com.talrirex.uis.onlineExam.modal.Questions;

import java.util.ArrayList;

public class SAQHeaderAdapter extends RecyclerView.Adapter<SAQHeaderAdapter.ViewHolder> {
    private ArrayList<Questions> list = new ArrayList<>();
    /**
     * Shared by all questions: the same list object goes to every child adapter.
     */
    private ArrayList<Options> options =new ArrayList<>();
    /**
     * Holds only the child adapter made by the latest bind; each row's inner RecyclerView keeps
     * its own adapter.
     */
    private SAQChildAdapter childAdapter;


    private Context context;
    public SAQHeaderAdapter(Context context, ArrayList<Options> options) {
        this.context = context;
        this.options=options;
    }
    public void setData(ArrayList<Questions> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public Questions getItem(int position) {
        try {
            return list.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.expandableparent_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Questions questions=getItem(position);
        holder.question.setText(questions.getQuestion());
        // Because the child adapter is rebuilt here, an option picked in a row is forgotten
        // whenever that row is rebound, for example after it scrolls off screen and back.
        childAdapter = new SAQChildAdapter(context);
        childAdapter.setData(options);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        holder.childRecyclerview.setLayoutManager(linearLayoutManager);
        holder.childRecyclerview.setAdapter(childAdapter);

        // The highlight is reset on each bind, so recycled holders do not keep it for other questions.
        holder.question.setBackground(holder.defaultBackground);
        holder.question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a rebind removes this highlight; tapping again just sets green again.
                holder.question.setBackground(context.getResources().getDrawable(R.drawable.textview_circle_green));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView question;
        RecyclerView childRecyclerview;
        Drawable defaultBackground;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            question=itemView.findViewById(R.id.parent_txt);
            // Read right after inflation, before any tap can change it, so it is the layout's own
            // background and can be restored on rebind.
            defaultBackground=question.getBackground();
            childRecyclerview=itemView.findViewById(R.id.child_recycler);
        }
    }
}
