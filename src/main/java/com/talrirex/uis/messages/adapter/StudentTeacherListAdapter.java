/*
 * Lists StudentTeacher rows in a RecyclerView, each showing the teacher's name, a subtitle, a
 * letter tile and an unread-count badge, and opens ChatActivity for a row when it is tapped.
 * onBindViewHolder fetches the row through getItem and passes it to the holder's bindVehicle. The
 * holder keeps that row, and its click handler wraps it with Parceler into the intent. setData
 * swaps both the list and the context used to start the chat screen, then redraws.
 */
package com.talrirex.uis.messages.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.talrirex.uis.R;
import com.talrirex.uis.messages.ChatActivity;
import com.talrirex.uis.messages.model.StudentTeacher;

import java.util.ArrayList;

import me.gujun.android.taggroup.TagGroup;

import org.parceler.Parcels;

public class StudentTeacherListAdapter extends RecyclerView.Adapter<StudentTeacherListAdapter.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list, which may be null;
     * getItemCount reports zero in that case.
     */
    private ArrayList<StudentTeacher> rows = new ArrayList<StudentTeacher>();
    private ArrayList<Long> selectedIds = new ArrayList<Long>();
    private Context context;

    public StudentTeacherListAdapter(Context context, ArrayList<StudentTeacher> rows) {
        this.rows = rows;
        this.context = context;
    }

    /**
     * Any failure, such as index 5 in a three-row list or a null list, gives null instead of
     * throwing.
     */
    public StudentTeacher getItem(int index) {
        try {
            return rows.get(index);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The context is replaced too, because onClick starts the chat screen with this adapter's
     * context.
     */
    public void setData(ArrayList<StudentTeacher> rows, Context ctx) {
        this.rows = rows;
        this.context = ctx;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_teacher_list_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StudentTeacher gm = getItem(position);
        holder.bindVehicle(gm);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        try {
            return rows.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private StudentTeacher row;
        TextView title;
        TextView className;
        TextView division;
        TextView admissionNo;
        TagGroup count;
        ImageView image;

        ViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.title);
            image = (ImageView) v.findViewById(R.id.image);
            className = (TextView) v.findViewById(R.id.class_name);
            admissionNo = (TextView) v.findViewById(R.id.admsnNo);
            count = (TagGroup) v.findViewById(R.id.unread_message_count);

            // The whole row is the click target, so a tap anywhere on it opens the chat.
            v.setOnClickListener(this);
        }

        public void bindVehicle(StudentTeacher row) {
            this.row = row;
            try {
                title.setText(row.getTeacher().getName());
                className.setText(row.getSubTitle());
                // A new random color is picked on every bind, so a teacher's tile can change color
                // when its row is rebound.
                int color1 = ColorGenerator.MATERIAL.getRandomColor();
                // The tile shows the first character of the teacher's name.
                TextDrawable drawable = TextDrawable.builder().buildRect(row.getTeacher().getName().substring(0, 1), color1);
                image.setImageDrawable(drawable);

                // A positive count is shown as a single tag, for example 3 becomes the tag "3";
                // zero or less hides the badge but keeps its space.
                if (row.getUnreadCount() > 0) {
                    ArrayList<String> info = new ArrayList<String>();
                    info.add(String.valueOf(row.getUnreadCount()));
                    count.setTags(info);
                    count.setVisibility(View.VISIBLE);
                } else {
                    count.setVisibility(View.INVISIBLE);
                }

            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onClick(View v) {
            // row is the one last given to bindVehicle, so the chat opens for the row currently
            // shown.
            Log.d("StudentLisTeacher", "Default teacher for" + row.getTeacher().getName());
            Intent intentOne = new Intent(context, ChatActivity.class);
            intentOne.putExtra("StudentTeacher_PARCEL_KEY", Parcels.wrap(StudentTeacher.class, row));
            // This flag lets the chat screen start even when the stored context is not an
            // Activity.
            intentOne.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentOne);
        }
    }
}
