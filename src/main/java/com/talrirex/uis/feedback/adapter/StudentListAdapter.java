package com.talrirex.uis.feedback.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.talrirex.uis.R;
import com.talrirex.uis.feedback.FeedbackMessageDetailsActivity;
import com.talrirex.uis.feedback.model.FeedbackModel;

import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

import org.parceler.Parcels;

/**
 * Lists students with an initial tile and an unread count; tapping a row opens its feedback
 * thread.
 */
public class StudentListAdapter extends RecyclerView.Adapter<StudentListAdapter.ViewHolder> {

    private ArrayList<FeedbackModel> rows = new ArrayList<>();
    private Context context;
    private ArrayList<Long> selectedIds = new ArrayList<>();

    public StudentListAdapter(Context context, ArrayList<FeedbackModel> events) {
        this.rows = events;
        this.context = context;
    }

    /**
     * An out-of-range position or a null list returns null instead of throwing.
     */
    public FeedbackModel getItem(int position) {
        try {
            return rows.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    public void setData(ArrayList<FeedbackModel> data, Context context) {
        this.rows = data;
        this.context = context;
        notifyDataSetChanged();

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_teacher_list_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.bindVehicle(getItem(position));

    }

    @Override
    public int getItemCount() {
        try {
            // A null list counts as zero rows.
            return this.rows.size();
        } catch (NullPointerException e) {

        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not stable across data changes.
        return position;
    }



    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private FeedbackModel row;
        TextView title;
        ImageView image;
        TagGroup count;
        TextView className, division, admissionNo;


        ViewHolder(View view) {
            super(view);

            this.title = view.findViewById(R.id.title);
            this.image = view.findViewById(R.id.image);
            this.className = view.findViewById(R.id.class_name);
            this.admissionNo = view.findViewById(R.id.admsnNo);
            this.count = view.findViewById(R.id.unread_message_count);
            view.setOnClickListener(this);
        }

        /**
         * Any null field or empty name aborts the rest of the bind; the stack trace is printed and
         * the row keeps whatever the recycled view showed.
         */
        public void bindVehicle(FeedbackModel Vehicle) {

            try {

                row = Vehicle;
                title.setText(Vehicle.getName());
                className.setText(Vehicle.getClassName());
                // A random color is picked on every bind, so a student's tile color can change as
                // rows scroll.
                int color = ColorGenerator.MATERIAL.getRandomColor();

                TextDrawable drawable = TextDrawable.builder()
                        .buildRect((Vehicle.getName().substring(0, 1)), color);
                image.setImageDrawable(drawable);
                // Only a positive unread count is shown as a tag; otherwise the view stays
                // INVISIBLE and keeps its space.
                if (Vehicle.getUnreadCount() > 0) {

                    List<String> count1 = new ArrayList<>();
                    count1.add(String.valueOf(Vehicle.getUnreadCount()));
                    count.setTags(count1);
                    count.setVisibility(View.VISIBLE);

                } else {
                    count.setVisibility(View.INVISIBLE);
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onClick(View view) {

            Log.d("StudentLisTeacher", "Default teacher for" + row.getName());

            Intent startIntent = new Intent(context, FeedbackMessageDetailsActivity.class);
            // The model is wrapped with Parceler and read back under this key by the details
            // screen.
            Parcelable wrappedContact = Parcels.wrap(FeedbackModel.class, row);
            startIntent.putExtra("FeedbackModel_PARCEL_KEY", wrappedContact);
            // Needed because the context may be a non-Activity context.
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startIntent);
        }
    }
}
