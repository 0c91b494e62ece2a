/*
 * Caches the same four text views as ReceiverViewHolder, found by the same ids, for one
 * sent-message row.
 */
package com.talrirex.uis.messages.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;

public class SenderViewholder extends RecyclerView.ViewHolder {
    public TextView name, date, message, time;

    /**
     * Each field is null if the inflated layout lacks that id.
     */
    public SenderViewholder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.name);
        date = itemView.findViewById(R.id.date);
        message = itemView.findViewById(R.id.message);
        time = itemView.findViewById(R.id.time);
    }
}
