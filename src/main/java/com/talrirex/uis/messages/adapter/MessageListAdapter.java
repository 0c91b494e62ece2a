/*
 * Shows MessageModel rows in a RecyclerView and uses layout resource ids as view types.
 * getItemViewType maps rows whose user type is "student" to the send layout and all others to the
 * received layout. onCreateViewHolder inflates that layout into a SenderViewholder or
 * ReceiverViewHolder, and onBindViewHolder picks the holder by its class and copies title, date,
 * message and time into it. The list is held by reference, and getData hands that same list back.
 */
package com.talrirex.uis.messages.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.messages.model.MessageModel;
import com.talrirex.uis.messages.viewholder.ReceiverViewHolder;
import com.talrirex.uis.messages.viewholder.SenderViewholder;

import java.util.ArrayList;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Shared with the caller, not copied, so any change made through getData or the original list
     * needs a notify call before it shows.
     */
    private ArrayList<MessageModel> data;


    public MessageListAdapter(ArrayList<MessageModel> data) {
        this.data = data;
    }


    public ArrayList<MessageModel> getData() {
        return data;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the send layout id, not just the received one, gets a
        // ReceiverViewHolder.
        if (viewType == R.layout.adapter_item_message_send) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_message_send, parent, false);
            return new SenderViewholder(view);
        } else {
            return new ReceiverViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_message_received, parent, false));
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen by holder class, so it stays in step with the choice made in
        // onCreateViewHolder.
        if (holder instanceof ReceiverViewHolder) {
            ReceiverViewHolder receiverViewHolder = (ReceiverViewHolder) holder;
            receiverViewHolder.name.setText(data.get(position).getTitle());
            receiverViewHolder.date.setText(data.get(position).getDate());
            receiverViewHolder.message.setText(data.get(position).getMessage());
            receiverViewHolder.time.setText(data.get(position).getTime());
        } else {
            SenderViewholder senderHolder = (SenderViewholder) holder;
            senderHolder.name.setText(data.get(position).getTitle());
            senderHolder.date.setText(data.get(position).getDate());
            senderHolder.message.setText(data.get(position).getMessage());
            senderHolder.time.setText(data.get(position).getTime());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The match is case-sensitive, so "Student" or "STUDENT" falls through to the received
        // layout.
        if (data.get(position).getuserType().equals("student"))
            return R.layout.adapter_item_message_send;
        return R.layout.adapter_item_message_received;
    }
}
