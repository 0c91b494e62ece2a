/*
 * Fills the navigation drawer list. Each HomeMenuItem row shows its title, a badge count when
 * positive, and an icon loaded with Glide. Tapping a row passes the item's module to the adapter's
 * context, which must implement SideMenuClickListener. setData replaces the list and redraws every
 * row.
 */
package com.talrirex.uis;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeNavigationMenuAdapter extends RecyclerView.Adapter<HomeNavigationMenuAdapter.Holder> {

    private List<HomeMenuItem> data = new ArrayList<>();
    private List<HomeMenuItem> mItems;
    Context context;
    SideMenuClickListener sideMenuClickListener;

    public HomeNavigationMenuAdapter(List<HomeMenuItem> data, Context context) {

        // The given list replaces the initial empty one, and it is held by reference rather than
        // copied.
        this.data = data;
        this.context = context;

    }


    public void setData(List<HomeMenuItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new Holder(inflater.inflate(R.layout.navigation_drawer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.bindData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    @Override
    public long getItemId(int position) {
        // The id is simply the row position, so it changes whenever items move.
        return position;
    }

    class Holder extends RecyclerView.ViewHolder {

        TextView title;
        TextView count;
        CircleImageView menuIcon;
        LinearLayout menuItems;

        Holder(View itemView) {
            super(itemView);

            title = (TextView)itemView.findViewById(R.id.menu_title);
            count = (TextView)itemView.findViewById(R.id.notifcation_count);
            menuIcon = (CircleImageView)itemView.findViewById(R.id.menu_icon);
            menuItems  = (LinearLayout)itemView.findViewById(R.id.ll_menu);

        }

        public void bindData(final HomeMenuItem homeMenuItem) {

            // The context is cast on every bind; a context that does not implement
            // SideMenuClickListener throws ClassCastException here.
            sideMenuClickListener = (SideMenuClickListener)context;

            title.setText(homeMenuItem.getTitle());

            // Any title containing "Version" is bold; the else branch resets recycled rows that
            // were bold before.
            if(homeMenuItem.getTitle().contains("Version")) {
                title.setTypeface(null, Typeface.BOLD);
            }else {
                title.setTypeface(null, Typeface.NORMAL);
            }

            // A count of 3 shows "3", while 0 hides the badge; hiding it is needed because
            // recycled rows keep their earlier visibility.
            if(homeMenuItem.getNotificationCount()> 0) {
                count.setVisibility(View.VISIBLE);

                count.setText(homeMenuItem.getNotificationCount()+"");
            }else {
                count.setVisibility(View.GONE);
            }

            Glide.with(context).load(homeMenuItem.getImage()).into(menuIcon);

            // The listener is set again on each bind, so a recycled row always reports the module
            // of its current item.
            menuItems.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sideMenuClickListener.onClick(homeMenuItem.getModule());
                }
            });

        }
    }


}
