/*
 * Lists students in a RecyclerView as single name labels whose background drawable follows each
 * student's bus check-in status. setData replaces the list and redraws, and onBindViewHolder
 * passes each student to bindVehicle. bindVehicle picks a drawable per status value and, for
 * statuses 2 and 3, lets getTitleWthTime append the formatted reachedTimeStamp to the name.
 * getItem and getItemCount turn a bad index or a null list into null and 0.
 */
package com.talrirex.uis.transportation.adapter;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.modals.Student;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StudentStatusListAdapter extends RecyclerView.Adapter<StudentStatusListAdapter.ViewHolder>{

    private ArrayList<Student> rows = new ArrayList<>();
    private String type ="record_root";
    private Location lastUpdatedLocation;
    private Context context;

    public StudentStatusListAdapter(Context context){
        this.context=context;
    }

    public Student getItem(int position){
        try {
            // Any lookup failure, including a null list or an index out of range, is swallowed and
            // null is returned.
            return rows.get(position);
        } catch (Exception e) {
        }
        return null;
    }

    public void setData(ArrayList<Student> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder view =  new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.transpotation_students_statul_list_item, parent, false));
        return view;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position){
       holder.bindVehicle(getItem(position));
    }

    @Override
    public int getItemCount(){
        try {
            // size() on a null list throws NullPointerException, which is caught so the count is
            // 0.
            return rows.size();
        }catch (NullPointerException ex){

        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder  {

        TextView name;

        ViewHolder(View itemView){
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.name_view);

        }

        /**
         * Status 2 gives the green drawable with a time, 4 gives red with the plain name, 3 gives
         * the get-down drawable with a time, and any other value gives grey with the plain name. A
         * null student throws NullPointerException, which is caught, so the label keeps whatever a
         * recycled cell showed.
         */
        public void bindVehicle(Student student){
            try {
                if(student.busCheckInStatus == 2){
                    getTitleWthTime(student);
                    name.setBackground(ContextCompat.getDrawable(name.getContext(),R.drawable.rounded_bg_green));
                }else if((student.busCheckInStatus)==4){
                    name.setBackground(ContextCompat.getDrawable(name.getContext(),R.drawable.rounded_bg_red));
                    name.setText(student.getName());
                }
                else if((student.busCheckInStatus)==3){
                    name.setBackground(ContextCompat.getDrawable(name.getContext(),R.drawable.rounded_bg_student_get_down));
                    getTitleWthTime(student);
                }
                else {
                    name.setBackground(ContextCompat.getDrawable(name.getContext(),R.drawable.rounded_bg_grey));
                    name.setText(student.getName());
                }
            }catch (NullPointerException ex){ }
        }

        /**
         * reachedTimeStamp is taken as seconds, and 0 means no time, so only the name is shown.
         * For example, 3600 becomes 3,600,000 ms and formats as "01:00 AM" in UTC with an English
         * locale, giving "<name> (01:00 AM)".
         */
        private void getTitleWthTime(Student student) {

            String headingText = (student.getName());
            String dateString=null;

            if (student.reachedTimeStamp != 0) {
                SimpleDateFormat s = new SimpleDateFormat("hh:mm aa");
                // The cast binds to the timestamp before the multiplication, so the product is
                // computed as a long and cannot wrap the way 32-bit arithmetic would once seconds
                // exceed 2,147,483.
                Date time = new Date((long) student.reachedTimeStamp * 1000); // msec

                dateString = s.format(time);
            }
            // dateString stays null only when the timestamp is 0.
            if (dateString!=null) {
                headingText = String.format("%s (%s)", headingText, dateString);
                name.setText(headingText);
            }else {
                name.setText(student.getName());
            }
        }
    }
}
