/*
 * Shows a group conversation as two kinds of rows. Messages with no sender use the sent layout and
 * those with a sender use the received layout; the view type is the layout id itself. Messages can
 * be added one at a time or in batches at either end, each followed by a full refresh. Tapping or
 * long-pressing one's own message toggles a single selection, kept in each message's selected flag
 * and reported through adapterClick.
 */
package com.talrirex.uis.userGroup.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.messages.viewholder.ReceiverViewHolder;
import com.talrirex.uis.messages.viewholder.SenderViewholder;
import com.talrirex.uis.userGroup.AdapterClick;
import com.talrirex.uis.userGroup.models.GroupMessage;
import com.talrirex.uis.utils.Utils;

import java.util.ArrayList;

/**
 * Adapter to show list of group messages
 */
public class GroupMessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    // Array of messages
    private ArrayList<GroupMessage> data;
    /**
     * Receives the message whose selection just changed, with its new flag already set.
     */
    private AdapterClick adapterClick;

    public GroupMessageListAdapter(AdapterClick adapterClick)
    {
        this.data = new ArrayList<>();
        this.adapterClick = adapterClick;
    }


    public GroupMessageListAdapter(ArrayList<GroupMessage> data, AdapterClick adapterClick)
    {
        this.adapterClick = adapterClick;
        this.data = new ArrayList<>();
        // The passed list is kept as is, not copied, so later pushes also change the caller's
        // list.
        this.data = data;
    }


    public void pushMessageToGroup(GroupMessage message)
    {
        this.data.add(message);
        // The full refresh below redraws every row anyway, including the new last one.
        this.notifyItemChanged(data.size() - 1);

        notifyDataSetChanged();
    }

    public ArrayList<GroupMessage> getData()
    {
        // Returns the live list; changes made to it bypass the adapter's notifications.
        return data;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // create a new view


        if (viewType == R.layout.activity_group_message_list_item_send)
        {
            // This branch is reached because getItemViewType returns the layout id as the view
            // type.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_group_message_list_item_send, parent, false);
            return new SenderViewholder(v);
        }
        else
        {
            return new ReceiverViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_group_message_list_item_received, parent, false));
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder parentHolder, int position)
    {

        if (parentHolder instanceof ReceiverViewHolder)
        {
            ReceiverViewHolder holder = (ReceiverViewHolder) parentHolder;
            // Received rows show the sender's full name and class. For example, first A, last B
            // and class C give "A B (C)".
            holder.name.setText(String.format("%s", data.get(position).getSender().getFirst_name() + " " + data.get(position).getSender().getLast_name() + " (" + data.get(position).getSender().getClass_name() + ")"));
            String send_date = Utils.getdddmmyyy(Utils.getDateObjFromAPI(data.get(position).getDate()));
            holder.date.setText(String.format("%s", send_date+" "+data.get(position).getTime()));
            holder.message.setText(data.get(position).getMessage());

        }
        else
        {
            SenderViewholder holder = (SenderViewholder) parentHolder;
            // The name line is hidden on one's own messages.
            holder.name.setVisibility(View.GONE);
            String send_date = Utils.getdddmmyyy(Utils.getDateObjFromAPI(data.get(position).getDate()));
            holder.date.setText(String.format("%s", send_date+" "+data.get(position).getTime()));
            holder.message.setText(data.get(position).getMessage());
        }

        // The tag is reset to false on every bind, and both handlers act only while it is false.
        parentHolder.itemView.setTag(false);

        // The background follows the stored flag, so a selection survives row recycling and the
        // full refreshes.
        if (!data.get(position).getSelected())
        {
            parentHolder.itemView.findViewById(R.id.cardView).setBackgroundColor(ContextCompat.getColor(parentHolder.itemView.getContext(), R.color.transparent));
        }
        else
        {
            parentHolder.itemView.findViewById(R.id.cardView).setBackgroundColor(ContextCompat.getColor(parentHolder.itemView.getContext(), R.color.rv_item_selection));
        }


        // Only messages sent by the current user (no sender) can be selected
        parentHolder.itemView.setOnLongClickListener(v -> {
            // Returning true consumes the long press, so the click handler does not also fire.
            if (!(boolean) v.getTag() && data.get(position).getSender() == null)
            {
                v.findViewById(R.id.cardView).setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.rv_item_selection));

                setSelected(data.get(position));

                return true;
            }
            return false;

        });

        parentHolder.itemView.setOnClickListener(v -> {
            // The row is painted transparent at once, but setSelected's full refresh rebinds it,
            // so its final colour follows the new flag.
            if (!(boolean) v.getTag() && data.get(position).getSender() == null)
            {
                setSelected(data.get(position));
                v.findViewById(R.id.cardView).setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.transparent));

            }


        });

    }

    /**
     * Keeps at most one message selected: the message whose id equals item's flips and is
     * reported, and all others are cleared. For example, with A selected, selecting B clears A,
     * sets B and sends B to adapterClick; selecting B again clears it and sends B with its flag
     * false.
     */
    private void setSelected(GroupMessage item)
    {
        for (GroupMessage m : data)
        {

            // getId must be non-null here, since equals is called on it.
            if (item.getId().equals(m.getId()))
            {
                if (m.getSelected())
                {
                    m.setSelected(false);
                    adapterClick.onClick(m);
                }
                else
                {
                    m.setSelected(true);
                    adapterClick.onClick(m);
                }
            }
            else
            {
                m.setSelected(false);
            }

        }

        // A full refresh is needed because any number of rows may have lost their selection.
        notifyDataSetChanged();
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount()
    {
        return data.size();
    }


    @Override
    public int getItemViewType(int position)
    {
        // A null sender marks a message sent by the current user.
        if (data.get(position).getSender() == null)
        {
            return R.layout.activity_group_message_list_item_send;
        }
        else
        {
            return R.layout.activity_group_message_list_item_received;
        }
    }

    public void pushToTop(ArrayList<GroupMessage> groupMessages)
    {
        // Inserts the batch at the start and keeps its order. For example, [C, D] added to [A, B]
        // gives [C, D, A, B].
        this.data.addAll(0, groupMessages);
        notifyDataSetChanged();
    }

    public void pushToBottom(ArrayList<GroupMessage> groupMessages)
    {
        // Appends the batch at the end, as addAll without an index would.
        this.data.addAll(this.data.size(), groupMessages);
        notifyDataSetChanged();
    }
}
