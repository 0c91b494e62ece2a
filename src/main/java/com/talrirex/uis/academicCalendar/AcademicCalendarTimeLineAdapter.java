/*
 * RecyclerView adapter that draws a timeline of calendar detail entries. Each row shows a module
 * name on a label tinted with the entry's background colour. When the entry has events, the row
 * also shows a nested vertical list of them, backed by a new CalenderEventsDetailListAdapter. View
 * types come from TimelineView, based on the row's position and the item count. setData only swaps
 * the list reference, so the caller has to notify the adapter itself.
 */
package com.talrirex.uis.academicCalendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.academicCalendar.adapter.CalenderEventsDetailListAdapter;
import com.talrirex.uis.academicCalendar.modal.SchoolAcademicCalendarDetailResponse;
import com.talrirex.uis.circular.Acknowledgement;
import com.talrirex.uis.circular.OnReplyEditClickListener;
import com.github.vipulasri.timelineview.TimelineView;

import java.util.ArrayList;

public class AcademicCalendarTimeLineAdapter extends RecyclerView.Adapter<AcademicCalendarTimeLineAdapter.ViewHolder> {
    /**
     * getItemCount and onBindViewHolder read from this list directly, so it must not be null.
     */
    private ArrayList<SchoolAcademicCalendarDetailResponse> timeLineModelList;
    private Context context;
    Acknowledgement acknowledgement;
    OnReplyEditClickListener replyEditClickListener;

    AcademicCalendarTimeLineAdapter(Context context, ArrayList<SchoolAcademicCalendarDetailResponse> timeLineModelList) {
        this.timeLineModelList = timeLineModelList;
        this.context = context;
    }

    /**
     * Nothing is notified here, so rows stay stale until the caller calls notifyDataSetChanged or
     * a similar method.
     */
    public void setData(ArrayList<SchoolAcademicCalendarDetailResponse> timeLineModelList) {
        this.timeLineModelList = timeLineModelList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.academic_calender_list_item, viewGroup, false);
        // The int argument is the view type from getItemViewType, not a position.
        return new ViewHolder(view, i);
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // mutate: each label gets its own colour, not the one shared by every inflated copy.
        GradientDrawable datebg = (GradientDrawable) holder.statusTxt.getBackground().mutate();
        // parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
        // anything else, and this call is outside the try block below.
        datebg.setColor(Color.parseColor(timeLineModelList.get(position).getBgColor()));

        holder.statusTxt.setText(timeLineModelList.get(position).getModuleName());
        // An empty event list hides eventList, so a recycled row does not show its earlier events.
        if (timeLineModelList.get(position).getEventDetailData().size() > 0) {
            holder.eventList.setVisibility(View.VISIBLE);
            // A new layout manager and a new nested adapter are created on every bind, including
            // when a recycled row is bound again.
            holder.eventList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

            try {
                CalenderEventsDetailListAdapter adapter = new CalenderEventsDetailListAdapter();
                adapter.setData(timeLineModelList.get(position).getEventDetailData());
                holder.eventList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                // Any failure while building the nested list becomes a short toast; if the
                // exception has no message, "" + null makes the toast read "null".
                Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

        } else {
            holder.eventList.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items, positions 0, 1 and 2 get the start, normal and end line types; a single
        // item gets the only-one type.
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    @Override
    public int getItemCount() {
        return timeLineModelList.size();
    }


    /**
     * Looks up the row's child views once when the row is inflated, so binding does not have to
     * search the view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView updatedOn;
        TextView mark, remark, remarkTxt, teacherRemark, studentRemarkTxt, status, date, eventIndicator, statusTxt;
        Button edit;
        RecyclerView eventList;

        ViewHolder(View itemView, int viewType) {
            super(itemView);
            status = itemView.findViewById(R.id.status);
            statusTxt = itemView.findViewById(R.id.status_text);
            remark = itemView.findViewById(R.id.student_remark);
            teacherRemark = itemView.findViewById(R.id.teacher_remark);
            mark = itemView.findViewById(R.id.mark);
            date = itemView.findViewById(R.id.date);
            edit = itemView.findViewById(R.id.edit);
            remarkTxt = itemView.findViewById(R.id.remark_txt);
            studentRemarkTxt = itemView.findViewById(R.id.student_remark_txt);
            updatedOn = itemView.findViewById(R.id.updated_on);
            // Nested list that holds the entry's events; onBindViewHolder shows it or sets it to
            // GONE.
            eventList = (RecyclerView) itemView.findViewById(R.id.events_list);


        }
    }
}
