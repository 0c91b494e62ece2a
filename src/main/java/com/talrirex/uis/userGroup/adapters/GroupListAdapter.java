/*
 * Binds a list of groups to cards showing a coloured letter tile, the group name and an unread
 * badge, and opens the group's message screen when a card is tapped. setData swaps in new rows and
 * triggers a full refresh.
 */
package com.talrirex.uis.userGroup.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.talrirex.uis.R;
import com.talrirex.uis.userGroup.GroupMessageDetailsActivity;
import com.talrirex.uis.userGroup.models.Group;

import java.util.ArrayList;

import org.parceler.Parcels;

/**
 * Adapter to show list of user groups
 */
public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.ViewHolder>
{
    private Context context;
    // Array of groups
    private ArrayList<Group> rows;
    private ArrayList<Long> selectedIds;

    public GroupListAdapter(Context context, ArrayList<Group> rows)
    {
        // The empty list is replaced two lines later by the caller's list, so rows holds that same
        // reference and may be null. getItemCount handles null by returning 0.
        this.rows = new ArrayList<>();
        this.selectedIds = new ArrayList<>();

        this.rows = rows;
        this.context = context;
    }

    /**
     * Get a group at a particular position
     *
     * @param position
     *         desired position
     * @return group object if the array is not empty and position is valid.
     * Else, null.
     */
    @Nullable
    public Group getItem(int position)
    {
        // Any failure, such as a null list or an out-of-range position, returns null.
        try
        {
            return rows.get(position);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public void setData(ArrayList<Group> data, Context context)
    {
        this.rows = data;
        this.context = context;

        notifyDataSetChanged();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_group_list_item, parent, false);

        ViewHolder vh = new ViewHolder(v);

        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        holder.groupName.setText(rows.get(position).getGroupName());

        // The unread count arrives as a string and is parsed as a decimal int. For example, "3"
        // shows the badge with 3 and "0" hides it.
        if(Integer.parseInt(rows.get(position).getUnReadCount()) > 0){
            holder.countView.setVisibility(View.VISIBLE);
            holder.count.setText(rows.get(position).getUnReadCount());
        } else{
            holder.countView.setVisibility(View.GONE);
        }


        // A new random colour is picked on every bind, so a card's tile colour can change when it
        // is rebound.
        int color = ColorGenerator.MATERIAL.getRandomColor();

        TextDrawable drawable = TextDrawable.builder()
                .buildRect(rows.get(position).getGroupName().substring(0, 1), color);
        holder.image.setImageDrawable(drawable);

        // Re-enables a card that an earlier tap disabled, once the card is bound again.
        holder.itemView.setEnabled(true);

        holder.itemView.setOnClickListener((View v) -> {
            Intent intent = new Intent(this.context, GroupMessageDetailsActivity.class);
            // position is captured at bind time, so the group opened is the one at that index when
            // the card was bound.
            intent.putExtra("group", Parcels.wrap(Group.class, rows.get(position)));
            // NEW_TASK is required because the context may not be an Activity, such as the base
            // context the activities pass in.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            // Disabling the card blocks repeated taps from launching the details screen twice.
            holder.itemView.setEnabled(false);

        });

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount()
    {
        try
        {
            // rows is null when the adapter was built or set with null; the catch turns that into
            // zero rows.
            return rows.size();
        }
        catch (NullPointerException e)
        {
            return 0;
        }
    }

    @Override
    public long getItemId(int position)
    {
        // Item ids are simply positions.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView title;
        ImageView image;
        TextView groupName;
        TextView count;
        CardView countView;

        ViewHolder(View itemView)
        {
            super(itemView);
            image = (ImageView)itemView.findViewById(R.id.image);
            groupName = (TextView)itemView.findViewById(R.id.group_name);
            count = (TextView)itemView.findViewById(R.id.count);
            countView = (CardView)itemView.findViewById(R.id.countView);
        }
    }
}
