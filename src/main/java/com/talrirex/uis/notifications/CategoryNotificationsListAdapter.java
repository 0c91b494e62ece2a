/*
 * Shows a list of plain strings, one title per row, from the list given to the constructor. Item
 * count, getItem and binding all read `list`; setData stores NotificationModal rows and asks the
 * adapter to redraw. Every item has a white background.
 */
package com.talrirex.uis.notifications;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.notifications.modal.NotificationModal;

import java.util.ArrayList;

public class CategoryNotificationsListAdapter extends RecyclerView.Adapter<CategoryNotificationsListAdapter.ViewHolder> {

    private ArrayList<NotificationModal> rows = new ArrayList<NotificationModal>();
    private ArrayList<Long> selectedIds = new ArrayList<Long>();
    ArrayList<String> list = new ArrayList<>();
    private Context context;

    public CategoryNotificationsListAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Returns null instead of throwing for a null list or an out-of-range position.
     */
    public String getItem(int position) {
        try {
            return list.get(position);
        } catch (Exception ex) {
            return null;
        }
    }

    public void setData(ArrayList<NotificationModal> data) {
        rows = data;
        notifyDataSetChanged();
    }

    @Override
    public CategoryNotificationsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryNotificationsListAdapter.ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_notification_prediction_child, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryNotificationsListAdapter.ViewHolder holder, int position) {
        holder.bindVehicle(getItem(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 items.
        try {
            return list.size();
        } catch (NullPointerException ex) {
            return 0;
        }
    }

    /**
     * Ids equal positions, so they shift whenever the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private NotificationModal row;
        TextView title;


        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            itemView.setOnClickListener(this);
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
        }


        /**
         * Shows the string exactly as given; any failure while setting the text is caught and
         * leaves the title as it was.
         */
        public void bindVehicle(String type) {
            try {
                title.setText(type);
            } catch (Exception ex) {
                ex.fillInStackTrace();
            }
        }

        @Override
        public void onClick(View v) {

        }
    }
}
