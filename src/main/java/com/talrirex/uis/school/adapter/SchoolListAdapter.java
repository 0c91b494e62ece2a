/*
 * Lists schools in a RecyclerView, showing each school's name, network image and address. A tap
 * records the chosen school through School.addSchool and then opens SchoolSearchStudent with that
 * school wrapped by Parceler. setData swaps in a new list and redraws every row. getItem and
 * getItemCount treat an out-of-range position or a null list as no item.
 */
package com.talrirex.uis.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.extend.MYNetworkImageView;
import com.talrirex.uis.rpc.RequestQueue;
import com.talrirex.uis.school.SchoolSearchStudent;
import com.talrirex.uis.school.SchoolSelectionActivity;
import com.talrirex.uis.school.modal.School;

import java.util.ArrayList;

import org.parceler.Parcels;

public class SchoolListAdapter extends RecyclerView.Adapter<SchoolListAdapter.ViewHolder> {

    private ArrayList<School> rows = new ArrayList<School>();
    private Context context;
    /**
     * Starts as SchoolSelectionActivity.TYPE_ADD and is replaced by the value given to the
     * constructor.
     */
    private int modalType =SchoolSelectionActivity.TYPE_ADD;
    public School lastSelectedSchool;


    public SchoolListAdapter(Context context,int modalType){

        this.modalType =modalType;
    }

    public School getItem(int position){
        try {
            return rows.get(position);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Stores the given list without copying it and redraws every row; a null list yields zero rows
     * through getItemCount.
     */
    public void setData(ArrayList<School> rows){
        this.rows = rows;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.school_selection_cell, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // A null school from getItem makes bindVehicle fail at its first call, so the row keeps
        // its previous contents.
        viewHolder.bindVehicle(getItem(i));
    }

    @Override
    public int getItemCount() {
        try {
            // Catches the exception a null list raises here and reports zero rows instead.
            return rows.size();
        }catch (NullPointerException e){
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
       // Ids are positions, so they change whenever the list changes.
       return position;
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{


        TextView title;
        MYNetworkImageView image;
        TextView address;
        /**
         * The school last bound to this holder, which onClick acts on, so a recycled row uses what
         * it now shows.
         */
        private School row;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView)itemView.findViewById(R.id.title);
            image = (MYNetworkImageView) itemView.findViewById(R.id.image);
            address =(TextView)itemView.findViewById(R.id.address);
            itemView.setOnClickListener(this);
        }

        public void bindVehicle(School row){
            this.row = row;
            try {
                // A null row throws on this line, and the catch below then skips the image and
                // address as well, leaving the old values visible.
                title.setText(row.getName());
                // The image is fetched by URL through the image loader that RequestQueue shares.
                image.setImageUrl(row.getImage(), RequestQueue.getImageLoader());
                address.setText(row.getAddress());
            }catch (NullPointerException e){
            }
        }

        @Override
        public void onClick(View view) {
            // The school is recorded first, before the search activity is started with it.
            School.addSchool(row);
            Intent intent =new Intent(view.getContext(), SchoolSearchStudent.class);
            intent.putExtra("School_PARCEL_KEY", Parcels.wrap(School.class,row));
            view.getContext().startActivity(intent);

        }

    }
}
