/*
 * Shows students in a RecyclerView with name, class and division text, admission number and a
 * photo loaded by Glide. Tapping a row or its photo opens a screen for that student. The type
 * string given to the constructor picks which one: "id_card", in any letter case, opens
 * IDCardActivity, and any other value opens StudentDetailViewActivity. Both screens are started
 * for a result with request code 124 on the Activity the adapter holds, so that Activity's
 * onActivityResult receives what they return.
 */
package com.talrirex.uis.school.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talrirex.uis.R;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.school.OnImageClick;
import com.talrirex.uis.userProfile.IDCardActivity;
import com.talrirex.uis.userProfile.StudentDetailViewActivity;

import java.util.ArrayList;

import org.parceler.Parcels;

public class StudentListAdapter extends RecyclerView.Adapter<StudentListAdapter.ViewHolder> {

    OnImageClick onImageClick;
    /**
     * Field initializers run before this body even though they appear below it, so the given list
     * replaces the empty default list.
     */
    public StudentListAdapter(Activity context,ArrayList<Student> rows,String type ){
        this.rows = rows;
        this.context = context;
        this.type = type;
    }
    private ArrayList<Student> rows = new ArrayList<Student>();
    private Activity context;
    /**
     * Read on every click, so changing it later changes where later taps lead.
     */
    public String type;
    /**
     * Returns null instead of throwing for a position outside the list or for a null list.
     */
    public Student getItem(int position){
        try {
            return rows.get(position);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Keeps the given list itself and refreshes every row.
     */
    public void setData(ArrayList<Student> rows){
        this.rows = rows;
        this.notifyDataSetChanged();
    }

    public int v=1;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // A null student is passed on, and bindVehicle then fails inside its try block and leaves
        // the row as it was.
        viewHolder.bindVehicle(getItem(i));
    }

    @Override
    public int getItemCount() {
        try {
            // A null list makes size() throw, which is caught here to report zero rows.
            return rows.size();
        }catch (NullPointerException e){
            return 0;
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{


        TextView title;
        ImageView imageView;
        /**
         * The student last bound to this holder, which onClick sends, so a recycled row opens the
         * student it currently shows.
         */
        private Student row;
        TextView className;
        TextView admissionNo;
        TextView division;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView)itemView.findViewById(R.id.title);
            imageView = (ImageView)itemView.findViewById(R.id.image);
            className=(TextView)itemView.findViewById(R.id.class_name);
            admissionNo = (TextView)itemView.findViewById(R.id.admsnNo);

            // The photo and the whole row share this one listener, so tapping either runs the same
            // onClick.
            imageView.setOnClickListener(this);


            itemView.setOnClickListener(this);
        }

        public void bindVehicle(Student row){
            this.row = row;
            try {
                title.setText(row.getName());
               // When there is no division text, the empty string below clears any text left from
               // the previous student bound to this recycled row.
               String  division =row.getFullDivisionToDisplay();
               if (division!=null){
                   className.setText(division);
               }else {
                   className.setText("");
               }

               admissionNo.setText(row.getAdmissionNo());

                // The thumbnail call first shows the image at half size while the full image
                // loads, and profile_default is shown if loading fails.
                Glide.with(imageView.getContext()).load(row.getImageUrl()).thumbnail(0.5f).error(R.drawable.profile_default).into(imageView);

            }catch (Exception e){
                // Any failure is only printed, and every view not yet set keeps the previous
                // student's data.
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(View view) {
            // equalsIgnoreCase makes "ID_CARD" match as well; the two branches differ only in the
            // activity they open.
            if (type.equalsIgnoreCase("id_card")){
                Intent intent =new Intent(context, IDCardActivity.class);
                intent.putExtra("Student_PARCEL_KEY", Parcels.wrap(Student.class,row));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivityForResult(intent, 124);

            }else {
                Intent intent =new Intent(context, StudentDetailViewActivity.class);
                intent.putExtra("Student_PARCEL_KEY", Parcels.wrap(Student.class,row));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivityForResult(intent, 124);
            }

        }
    }

    @Override
    public long getItemId(int position) {
       // Ids are positions, not student ids.
       return position;
    }
}
