package com.talrirex.uis.userGroup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.talrirex.uis.R;
import com.talrirex.uis.userGroup.models.GroupMember;

import java.util.ArrayList;

import me.gujun.android.taggroup.TagGroup;

/**
 * Adapter to show list of group members
 */
public class GroupMemberListAdapter extends RecyclerView.Adapter<GroupMemberListAdapter.ViewHolder>
{
    private Context context;
    // Array of group members
    private ArrayList<GroupMember> rows;
    /**
     * Holds only the member bound most recently; it is shared across all rows.
     */
    private GroupMember row;

    public GroupMemberListAdapter(Context context, ArrayList<GroupMember> rows)
    {
        this.rows = new ArrayList<>();

        this.rows = rows;
        this.context = context;
    }

    /**
     * Get a group member at a particular position
     *
     * @param position
     *         desired position
     * @return member object if the array is not empty and position is valid.
     * Else, null.
     */
    @Nullable
    public GroupMember getItem(int position)
    {
        try
        {
            return rows.get(position);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public void setData(ArrayList<GroupMember> data, Context context)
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
        // getItem gives null for a bad position, and bindVehicle then catches the resulting
        // NullPointerException.
        row = getItem(position);
        holder.bindVehicle(row);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount()
    {
        try
        {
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
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView title;
        TagGroup count;
        ImageView image;
        TextView userName;

        ViewHolder(View itemView)
        {
            super(itemView);
            image = (ImageView)itemView.findViewById(R.id.image);
            // The group list item layout is reused, so the member's name goes in the group_name
            // view.
            userName = (TextView)itemView.findViewById(R.id.group_name);

            itemView.setOnClickListener(this);
        }

        /**
         * Shows "First Last (class)" with a tile holding the first initial. A null first name
         * prints as "null" in the text, then throws on substring. The catch leaves the recycled
         * image in place. An empty first name throws an exception that is not caught.
         */
        public void bindVehicle(GroupMember v)
        {
            try
            {


                userName.setText(String.format("%s",v.getFirst_name()+" "+v.getLast_name()+" (" + v.getUserClass()+")"));

                // A random color on each bind, so a member's tile color can change when rebound.
                int color1 = ColorGenerator.MATERIAL.getRandomColor();

                TextDrawable drawable = TextDrawable.builder()
                        .buildRect(v.getFirst_name().substring(0, 1), color1);
                image.setImageDrawable(drawable);
            }
            catch (NullPointerException e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(View v)
        {

        }
    }
}
