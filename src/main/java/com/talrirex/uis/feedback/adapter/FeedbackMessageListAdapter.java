/*
 * Feeds a RecyclerView with a chat-style list of FeedbackMessage items, drawing each one as either
 * a sent or a received bubble. getItemViewType returns a layout resource id based on whether the
 * message has a sender. onCreateViewHolder inflates that layout into a SenderViewholder or a
 * ReceiverViewHolder, and onBindViewHolder fills in the name, date and text. The data list is the
 * adapter's only content and grows through pushMessageToGroup, pushToTop and pushToBottom, each
 * followed by a full data-set refresh.
 */
package com.talrirex.uis.feedback.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.feedback.model.FeedbackMessage;
import com.talrirex.uis.messages.viewholder.ReceiverViewHolder;
import com.talrirex.uis.messages.viewholder.SenderViewholder;
import com.talrirex.uis.userGroup.AdapterClick;
import com.talrirex.uis.utils.Utils;

import java.util.ArrayList;

public class FeedbackMessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<FeedbackMessage> data = new ArrayList<>();

    private AdapterClick adapterClick;
    public FeedbackMessageListAdapter(AdapterClick adapterClick) {
        this.adapterClick = adapterClick;
    }

    /**
     * Keeps the caller's list by reference, so later pushes also change that list and getData
     * returns the same object.
     */
    public FeedbackMessageListAdapter(ArrayList<FeedbackMessage> data, AdapterClick adapterClick) {
        this.adapterClick=adapterClick;
        this.data = data;
    }

    /**
     * Appends one message as the newest, last row.
     */
    public void pushMessageToGroup(FeedbackMessage message) {

        data.add(message);
        notifyItemChanged(data.size() - 1);
        notifyDataSetChanged();
    }

    public ArrayList<FeedbackMessage> getData() {
        return data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View types are layout resource ids from getItemViewType; any id other than the send
        // layout gets the received layout.
        if(viewType==R.layout.activity_group_message_list_item_send){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_group_message_list_item_send, parent, false);
            return  new SenderViewholder(v);
        }else {
            return new ReceiverViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_group_message_list_item_received, parent, false));
        }



    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only messages with a non-null sender reach the received layout, so getSender returns a
        // sender here.
        if(holder instanceof ReceiverViewHolder){
            ReceiverViewHolder holder2= (ReceiverViewHolder) holder;
            holder2.name.setText(String.format("%s", (data.get(position).getSender().getFirst_name()+" "+data.get(position).getSender().getLast_name())));
            // The date text is the API date reformatted by Utils.getdddmmyyy, followed by a space
            // and the raw time string.
            holder2.date.setText(String.format("%s", Utils.getdddmmyyy(Utils.getDateObjFromAPI(data.get(position).getDate()))+" "+data.get(position).getTime()));
            holder2.message.setText(data.get(position).getMessage());



        }else{
           SenderViewholder holder2= (SenderViewholder) holder;
            // Own messages hide the name field. A failure while formatting the date is caught and
            // leaves the date text as it was.
            holder2.name.setVisibility(View.GONE);
            try {
                ((SenderViewholder) holder).date.setText(String.format("%s", Utils.getdddmmyyy(Utils.getDateObjFromAPI(data.get(position).getDate()))+" "+data.get(position).getTime()));
            }catch (Exception e){

            }
            holder2.message.setText(data.get(position).getMessage());
        }
          holder.itemView.setTag(false);

    }

    private void setSelected(FeedbackMessage selected) {

        for (FeedbackMessage item : data) {
            if (selected.getId().equals(item.getId())) {
                if (item.getSelected()) {
                                item.setSelected(false);
                                adapterClick.onClick(item);

                } else {
                    item.setSelected(true);
                    adapterClick.onClick(item);

                }
            } else {
                item.setSelected(false);
            }
        }
                        notifyDataSetChanged();

    }



    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Messages without a sender are the current user's own
        if(data.get(position).getSender()==null){
            return R.layout.activity_group_message_list_item_send;
        }else {
            return R.layout.activity_group_message_list_item_received;
        }
    }

    /**
     * Inserts the batch ahead of the existing rows, keeping its own order: data [c, d] plus [a, b]
     * becomes [a, b, c, d].
     */
    public void pushToTop(ArrayList<FeedbackMessage> messageList) {
        data.addAll(0, messageList);
        notifyDataSetChanged();
    }

    /**
     * Appends the batch after the last row: data [a] plus [b, c] becomes [a, b, c].
     */
    public void pushToBottom(ArrayList<FeedbackMessage> messageList) {
        data.addAll(data.size(), messageList);
        notifyDataSetChanged();
    }
}
