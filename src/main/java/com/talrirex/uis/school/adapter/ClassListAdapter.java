/*
 * Shows the classes of one school in a RecyclerView and opens the student search screen for the
 * tapped class. The school given to the constructor is passed to every ViewHolder the adapter
 * creates, so all rows carry the same school. setData replaces the class list and redraws every
 * row. Each bound row shows the class name beside a letter image built from that name. A tap sends
 * both the school and the row's class, wrapped with Parceler, to SchoolSearchStudent.
 */
package com.talrirex.uis.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.school.SchoolSearchStudent;
import com.talrirex.uis.school.modal.ClassModal;
import com.talrirex.uis.school.modal.School;
import com.talrirex.uis.utils.BitmapUtils;

import java.util.ArrayList;

import org.parceler.Parcels;

public class ClassListAdapter extends RecyclerView.Adapter<ClassListAdapter.ViewHolder> {

    private ArrayList<ClassModal> rows = new ArrayList<ClassModal>();
    private Context context;
    private School school;

    public ClassListAdapter(Context context, School school){
        this.school =school;

    }

    /**
     * Returns null instead of throwing when the position is out of range or the list is null, for
     * example position 3 on a list of three classes.
     */
    public ClassModal getItem(int position){
        try {
            return rows.get(position);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy and refreshes all rows, so later changes
     * to that list show up only after another notify.
     */
    public void setData(ArrayList<ClassModal> rows){
        this.rows = rows;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.class_list_cell, parent, false);
        return new ViewHolder(v,school);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // A null item from getItem is passed on as it is; bindRow then leaves this row's views
        // unchanged.
        viewHolder.bindRow(getItem(i));
    }

    @Override
    public int getItemCount() {
        try {
            // A list set to null through setData makes size() throw, and that is caught here so
            // the adapter reports zero rows.
            return rows.size();
        }catch (NullPointerException e){
            return 0;
        }
    }


    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{


        TextView title;
        ImageView icon;
        /**
         * The class last bound to this holder, which onClick reads, so a recycled row opens the
         * class it currently shows.
         */
        private ClassModal row;
        private School school;

        ViewHolder(View itemView, School school) {
            super(itemView);
            title = (TextView)itemView.findViewById(R.id.title);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            this.school =school;

            itemView.setOnClickListener(this);
        }

        public void bindRow(ClassModal row){
            this.row = row;
            try {
                // Only a null row makes these calls throw, and the empty catch then leaves the
                // previous title and image on screen.
                title.setText(row.getName());
                Bitmap bitmap = BitmapUtils.getAlphabetImage(icon.getContext(),row.getName());
                icon.setImageBitmap(bitmap);
            }catch (NullPointerException e){

            }

        }

        @Override
        public void onClick(View view) {
            Intent intent =new Intent(view.getContext(), SchoolSearchStudent.class);
            // Both extras are Parceler wrappers, so the receiving screen has to unwrap them with
            // Parcels.unwrap under these same keys.
            intent.putExtra("School_PARCEL_KEY", Parcels.wrap(School.class,school));
            intent.putExtra("ClassModal_PARCEL_KEY",Parcels.wrap(ClassModal.class,row));
            view.getContext().startActivity(intent);
        }
    }

    @Override
    public long getItemId(int position) {
       // Ids equal positions, so they name a slot rather than a class and shift whenever the list
       // changes.
       return position;
    }
}
