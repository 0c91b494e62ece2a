/*
 * Shows a message thread. Messages whose sender id matches id use the send layout; all others use
 * the received layout. getItemViewType returns the layout resource id itself, and
 * onCreateViewHolder checks it to pick SenderViewholder or ReceiverViewHolder. Own messages can be
 * selected by long press or tap. setSelected flips the tapped message, clears all others, reports
 * the flipped one to AdapterClick and rebinds so card colours follow getSelected. Callers add
 * messages with pushMessageToGroup, pushToTop and pushToBottom, each of which redraws the whole
 * list.
 */
package com.talrirex.uis.messageCombined.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.messageCombined.models.AllMessage;
import com.talrirex.uis.messages.viewholder.ReceiverViewHolder;
import com.talrirex.uis.messages.viewholder.SenderViewholder;
import com.talrirex.uis.userGroup.AdapterClick;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AllMessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<AllMessage> data = new ArrayList<>();
    private AdapterClick adapterClick;
    /**
     * Current user's id, compared to each sender id ignoring case; with the one-argument
     * constructor it stays null, and equalsIgnoreCase(null) is false, so every message then uses
     * the received layout.
     */
    private String id;

    public AllMessageListAdapter(AdapterClick adapterClick) {
        this.adapterClick = adapterClick;
    }

    /**
     * Keeps the caller's list by reference, so getData and later pushes act on that same list.
     */
    public AllMessageListAdapter(ArrayList<AllMessage> data, AdapterClick adapterClick, String id) {
        this.adapterClick = adapterClick;
        this.data = data;
        this.id = id;
    }

    /**
     * Appends one message at the end; notifyDataSetChanged then rebinds every row.
     */
    public void pushMessageToGroup(AllMessage aMessage) {
        this.data.add(aMessage);
        notifyItemChanged(data.size() - 1);
        notifyDataSetChanged();


    }

    public ArrayList<AllMessage> getData() {
        return data;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type is the layout id returned by getItemViewType, so it can be compared with
        // the send layout directly.
        if (i == R.layout.activity_group_message_list_item_send) {
            View view = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.activity_group_message_list_item_send, viewGroup, false);
            return new SenderViewholder(view);
        } else {
            View view1 = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.activity_group_message_list_item_received, viewGroup, false);
            return new ReceiverViewHolder(view1);
        }

    }


    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        if (viewHolder instanceof com.talrirex.uis.messages.viewholder.ReceiverViewHolder) {
            com.talrirex.uis.messages.viewholder.ReceiverViewHolder receiverViewHolder = ((com.talrirex.uis.messages.viewholder.ReceiverViewHolder) viewHolder);
            // Received messages show the sender's first name; sent messages hide the name view
            // below.
            receiverViewHolder.name.setText(String.format("%s", data.get(i).getSender().getFirst_name()));
            receiverViewHolder.date.setText(utcToLocal(data.get(i).getTime()));
            receiverViewHolder.message.setText(data.get(i).getMessage());

        } else {
            com.talrirex.uis.messages.viewholder.SenderViewholder senderViewholder = ((com.talrirex.uis.messages.viewholder.SenderViewholder) viewHolder);
            senderViewholder.name.setVisibility(View.GONE);
            senderViewholder.date.setText(utcToLocal(data.get(i).getTime()));
            senderViewholder.message.setText(data.get(i).getMessage());
        }

        // The tag is reset to false on every bind; both click handlers cast it to boolean, so it
        // must be set before they can run.
        viewHolder.itemView.setTag(false);
        // The card colour is set in both cases because a recycled holder keeps the colour of the
        // row it last showed.
        if (!data.get(i).getSelected()) {
            viewHolder.itemView.findViewById(R.id.cardView).setBackgroundColor(ContextCompat.getColor
                    (viewHolder.itemView.getContext(), R.color.transparent));
        } else {
            viewHolder.itemView.findViewById(R.id.cardView).setBackgroundColor(ContextCompat.getColor
                    (viewHolder.itemView.getContext(), R.color.rv_item_selection));
        }
        // Only the user's own messages (shown with the send layout) can be selected.
        viewHolder.itemView.setOnLongClickListener(view -> {

            // Returning true consumes the long press, so the tap handler does not also run and
            // flip the selection back.
            if (!(boolean) view.getTag() && getItemViewType(i) == R.layout.activity_group_message_list_item_send) {
                view.findViewById(R.id.cardView).setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.rv_item_selection));
                setSelected(data.get(i));

                return true;
            }

            return false;
        });
        // setSelected flips the state: tapping a selected own message clears it, and tapping an
        // unselected one selects it. The transparent colour set here is replaced when
        // notifyDataSetChanged rebinds from getSelected.
        viewHolder.itemView.setOnClickListener(view -> {
            if (!(boolean) view.getTag()) {
                if (getItemViewType(i) == R.layout.activity_group_message_list_item_send) {
                    setSelected(data.get(i));
                    view.findViewById(R.id.cardView).setBackgroundColor(ContextCompat.getColor
                            (view.getContext(), R.color.transparent));
                }
            }
        });
    }

    /**
     * Convert UTC time to local time
     *
     * @param dateStr UTC time in string
     */
    private static String utcToLocal(String dateStr) {
        // Parses text with a numeric zone offset after the seconds and returns the input unchanged
        // when parsing fails. The output formatter has no zone set, so it prints in the device's
        // default zone. For example, 10:00:00+0000 on a device at +0530 prints as 03:30 PM, with a
        // day-month-year date in front.
        SimpleDateFormat dateFormatInput = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
        dateFormatInput.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            dateFormatInput.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date date = null;
        try {
            date = dateFormatInput.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date == null) {
            return dateStr;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        cal.setTime(date);

        Date utcTime = cal.getTime();
        String tt = "dd-MM-yyyy hh:mm a";
        SimpleDateFormat outputDf = new SimpleDateFormat(tt);

        return outputDf.format(utcTime);
    }


    /**
     * Clears every message whose id differs and flips the one whose id matches. For example, with
     * A selected, pressing B unselects A, selects B and calls onClick with B. Pressing B again
     * unselects it and calls onClick with B once more.
     */
    private void setSelected(AllMessage aMessage) {
        for (AllMessage obj : data) {
            if ((aMessage.getId().equals(obj.getId()))) {
                if (obj.getSelected()) {

                    obj.setSelected(false);
                    adapterClick.onClick(obj);
                } else {
                    obj.setSelected(true);
                    adapterClick.onClick(obj);
                }
            } else {
                obj.setSelected(false);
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
        if (this.data.get(position).getSender().getId().equalsIgnoreCase(this.id)) {
            return R.layout.activity_group_message_list_item_send;
        } else {
            return R.layout.activity_group_message_list_item_received;
        }
    }


    /**
     * Puts the given messages before the current first one, keeping their order, then redraws all
     * rows.
     */
    public void pushToTop(ArrayList<AllMessage> allMessage) {
        data.addAll(0, allMessage);
        notifyDataSetChanged();
    }

    /**
     * Appends the given messages after the current last one.
     */
    public void pushToBottom(ArrayList<AllMessage> allMessage) {
        data.addAll(data.size(), allMessage);
        notifyDataSetChanged();
    }
}
