/*
 * Shows each TimeLineModel as a row of a vertical timeline: the reply text, mark, teacher remark,
 * dates, a coloured status badge and a nested two-column grid of attachments. The adapter keeps
 * the list it was given and reads it on every bind. getItemViewType derives a timeline type from
 * each row's position and the item count, and onCreateViewHolder passes it to the ViewHolder,
 * which uses it to set up the row's line. The hosting Context must implement
 * OnReplyEditClickListener, because the edit button forwards its clicks there.
 */
package com.talrirex.uis.circular;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.circular.adapter.ReplyAttachmentsTimeLineListAdapter;
import com.github.vipulasri.timelineview.TimelineView;

import java.util.ArrayList;

public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineAdapter.ViewHolder> {

    private ArrayList<TimeLineModel> timeLineModelList;
    private Context context;
    /**
     * Reassigned from the context on every bind, and the cast throws ClassCastException if the
     * context does not implement the interface.
     */
    OnReplyEditClickListener replyEditClickListener;
    Acknowledgement acknowledgement;

    /**
     * Keeps a reference to the caller's list rather than a copy, so changes to it show after a
     * notify call.
     */
    TimeLineAdapter(Context context, ArrayList<TimeLineModel> mFeedList) {
        this.timeLineModelList = mFeedList;
        this.context = context;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = mLayoutInflater.inflate(R.layout.circular_detial_view_list_item, parent, false);

        return new ViewHolder(view, viewType);
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {


        // Views are hidden first and made visible only for the fields this item has, since a
        // recycled row may still show views left visible by an earlier item.
        holder.remark.setVisibility(View.GONE);
        holder.studentRemarkTxt.setVisibility(View.GONE);
        holder.mark.setVisibility(View.GONE);
        holder.teacherRemark.setVisibility(View.GONE);
        holder.remarkTxt.setVisibility(View.GONE);
        holder.date.setVisibility(View.GONE);
        holder.updatedOn.setVisibility(View.GONE);
        holder.edit.setVisibility(View.GONE);
        holder.attachments.setVisibility(View.GONE);
        // TextUtils.isEmpty treats null and "" alike, so the empty strings that optString gives
        // for missing JSON keys keep these views hidden.
        if (!(TextUtils.isEmpty(timeLineModelList.get(position).getParentReply()))) {
            holder.remark.setVisibility(View.VISIBLE);
            holder.studentRemarkTxt.setVisibility(View.VISIBLE);
            holder.remark.setText(timeLineModelList.get(position).getParentReply());
        }
        if (!(TextUtils.isEmpty(timeLineModelList.get(position).getObtainedMark()))) {
            holder.mark.setVisibility(View.VISIBLE);
            // For example, an obtained mark of "8" is shown as "Point : 8".
            holder.mark.setText("Point : " + timeLineModelList.get(position).getObtainedMark());
        }
        if (!(TextUtils.isEmpty(timeLineModelList.get(position).getTeacherRemark()))) {
            holder.teacherRemark.setVisibility(View.VISIBLE);
            holder.remarkTxt.setVisibility(View.VISIBLE);
            holder.teacherRemark.setText(timeLineModelList.get(position).getTeacherRemark());
        }
        if (!(TextUtils.isEmpty(timeLineModelList.get(position).getSubmittedOn()))) {
            holder.date.setVisibility(View.VISIBLE);
            holder.date.setText(timeLineModelList.get(position).getSubmittedOn());
        }
        if (!(TextUtils.isEmpty(timeLineModelList.get(position).getUpdatedOn()))) {
            holder.updatedOn.setVisibility(View.VISIBLE);
            holder.updatedOn.setText(timeLineModelList.get(position).getUpdatedOn());
        }
        // Assumes the status background is a GradientDrawable, mutated so that the colour is this
        // row's alone and not the drawable every row shares.
        GradientDrawable colorDrawable = (GradientDrawable) holder.statusTxt.getBackground().mutate();
        // A status parsed from JSON is never null, because optString returns "". An empty or
        // unknown status falls to the default blue.
        switch (timeLineModelList.get(position).getStatus()) {
            case "resubmit":
                colorDrawable.setColor(context.getResources().getColor(R.color.orange));
                break;
            case "reply":
                colorDrawable.setColor(context.getResources().getColor(R.color.android_violet));
                break;
            case "rejected":
                colorDrawable.setColor(context.getResources().getColor(R.color.red));
                break;
            case "approved":
                colorDrawable.setColor(context.getResources().getColor(R.color.green));
                break;
            default:
                colorDrawable.setColor(context.getResources().getColor(R.color.blue));
                break;
        }
        holder.statusTxt.setText(timeLineModelList.get(position).getStatusLabel());


        // replyStatus is a static field of the detail activity, so every row follows the same
        // pending state. Edit is offered only while it is "pending" and this row has attachments.
        if (CircularDetailTimelineViewActivity.replyStatus.equalsIgnoreCase("pending")) {
            if (timeLineModelList.get(position).getSpotLightImages() != null && timeLineModelList.get(position).getSpotLightImages().size() > 0) {
                holder.edit.setVisibility(View.VISIBLE);
            }
        }
        // Each bind installs a new layout manager and adapter, so a recycled row shows only this
        // item's attachments.
        if (timeLineModelList.get(position).getSpotLightImages().size() > 0) {
            holder.attachments.setVisibility(View.VISIBLE);
            holder.attachments.setLayoutManager(new GridLayoutManager(context, 2));
            try {
                if (timeLineModelList.get(position).getSpotLightImages() != null && timeLineModelList.get(position).getSpotLightImages().size() > 0) {
                    ReplyAttachmentsTimeLineListAdapter mAttachmentsReplyListAdapter = new ReplyAttachmentsTimeLineListAdapter(context, timeLineModelList.get(position).getSpotLightImages());
                    holder.attachments.setAdapter(mAttachmentsReplyListAdapter);
                    mAttachmentsReplyListAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // A failure while building the attachment grid is shown as a short toast with the
                // exception message instead of ending the bind.
                Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }


        }


        replyEditClickListener = (OnReplyEditClickListener) context;
        // A new listener is set on each bind. It forwards the clicked view only, so the receiver
        // gets no row position from here.
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyEditClickListener.onClick(v);
            }
        });

    }


    @Override
    public int getItemViewType(int position) {
        // The type depends on both position and count, so a row's type can change when items are
        // added or removed.
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    @Override
    public int getItemCount() {
        return timeLineModelList.size();
    }

    /**
     * Looks up each row's views once when the row is inflated. onBindViewHolder then only sets
     * their text, colour and visibility.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TimelineView timelineView;
        TextView mark, updatedOn, studentRemarkTxt, remark, teacherRemark, date, status, statusTxt, remarkTxt;
        Button edit;
        RecyclerView attachments;

        ViewHolder(View itemView, int viewType) {
            super(itemView);
            timelineView = (TimelineView) itemView.findViewById(R.id.timeline);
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
            attachments = itemView.findViewById(R.id.attachments_list);
            // Uses the view type from getItemViewType so this row's timeline line matches its
            // place in the list.
            timelineView.initLine(viewType);
        }
    }

}
