/*
 * Shows a day's events as a vertical timeline in a RecyclerView, one academic_detail_cell_new row
 * per event. getItemViewType labels each position as top, middle or bottom, and onBindViewHolder
 * uses that label to choose the background of the row's two line frames. It then fills in the
 * image through Picasso, along with the time, task name, HTML description and duration. data
 * starts as an empty list, so the count is zero until setData supplies a list.
 */
package com.talrirex.uis.elcActivityCalendar.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.elcActivityCalendar.modal.AcademicCalenderEvent;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AcademicCalenderEventsAdapter extends RecyclerView.Adapter<AcademicCalenderEventsAdapter.Holder> {
    private List<AcademicCalenderEvent> mItems;
    private List<AcademicCalenderEvent> data = new ArrayList<>();
    private Date selectedDate;
    private Context context;
    private static final int VIEW_TYPE_TOP = 0;
    private static final int VIEW_TYPE_MIDDLE = 1;
    private static final int VIEW_TYPE_BOTTOM = 2;


    /**
     * This only stores the list and context, so callers must notify the adapter afterwards for the
     * rows to redraw.
     */
    public void setData(List<AcademicCalenderEvent> items,Context context) {
        data = items;
        this.context = context;
    }
    @Override
    @NonNull
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.academic_detail_cell_new, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AcademicCalenderEvent pnl = data.get(position);

        // The view type comes from getItemViewType, so the line backgrounds depend only on the
        // row's position in data, not on the event itself.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_TOP:
                holder.mItemLine.setBackgroundResource(R.drawable.line_bg_top);
                holder.mItemLine1.setBackgroundResource(R.drawable.line_bg_top);
                break;
            case VIEW_TYPE_MIDDLE:
                holder.mItemLine.setBackgroundResource(R.drawable.line_bg_middle);
                holder.mItemLine1.setBackgroundResource(R.drawable.line_bg_middle);
                break;
            case VIEW_TYPE_BOTTOM:
                holder.mItemLine.setBackgroundResource(R.drawable.line_bg_bottom);
                holder.mItemLine1.setBackgroundResource(R.drawable.line_bg_bottom);
                break;
            default:
                break;
        }

        // Picasso loads the image asynchronously into the recycled ImageView, replacing any image
        // left from an earlier binding of this holder.
        Picasso.get().load(pnl.getImage()).into(holder.imageView);
        holder.time.setText(pnl.getTime());
        holder.mItemTitle.setText(pnl.getTaskName());
        if (pnl.getDescription() != null){
            // Line breaks in the description become spaces before the text is parsed as HTML for
            // the name view.
            String s = pnl.getDescription().replaceAll("\\n", " ");
        // When description is null the name field is cleared so a recycled row's text is not
        // shown.
        holder.name.setText(Html.fromHtml(s));} else {
            holder.name.setText("");
        }
        holder.mItemSubtitle.setText(pnl.getDuration());


    }

    @Override
    public int getItemViewType(int position) {
        // Determine the view type based on the item's position in the list
        if (position == 0) {
            return VIEW_TYPE_TOP;
        } else if (position == data.size() - 1) {
            return VIEW_TYPE_BOTTOM;
        } else {
            return VIEW_TYPE_MIDDLE;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public void setSelectedDate(Date date) {
        // Stored only so callers can read it back through getSelectedDate; binding does not use
        // it.
        selectedDate = date;
    }
    public Date getSelectedDate() {
        return selectedDate;
    }

    /**
     * Looks up the row's views once per inflation, so rebinding a recycled row reuses the same
     * references.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView mItemTitle,event,event_sub,time,month,name,mItemSubtitle;
        FrameLayout mItemLine,mItemLine1;
        ImageView imageView;
        LinearLayout container;
        Holder(View view) {
            super(view);
            container = view.findViewById(R.id.view);
            mItemTitle = view.findViewById(R.id.item_title);

            time = view.findViewById(R.id.time);
            name = view.findViewById(R.id.item_name);
            mItemSubtitle = view.findViewById(R.id.item_subtitle);
            mItemLine = view.findViewById(R.id.item_line);
            mItemLine1 = view.findViewById(R.id.item_line2);
            imageView = view.findViewById(R.id.image);

        }

    }
}
