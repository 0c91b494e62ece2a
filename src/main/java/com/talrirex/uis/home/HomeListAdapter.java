/*
 * Backs the home screen's RecyclerView with HomeTileRows, inflating home_list_item for each row
 * and turning taps into screen launches. Each ViewHolder looks up its two tiles, images, titles
 * and buttons, and stores the row it is bound to. A tap on the item view reads that view's tag as
 * an action string. The profile, about-us and facebook actions open at once. Any other action
 * first needs Student.getAll() to be non-empty, and otherwise sends the user to the student search
 * with the action attached. setData swaps the whole row list and redraws.
 */
package com.talrirex.uis.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.aboutus.AboutUsActivity;
import com.talrirex.uis.academicCalendar.AcademicCalenderActivity;
import com.talrirex.uis.examSchedule.ExamScheduleActivity;
import com.talrirex.uis.feeDue.FeeDueActivity;
import com.talrirex.uis.home.modal.HomeTileRows;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.school.SchoolSearchStudent;
import com.talrirex.uis.school.SchoolSelectionActivity;
import com.talrirex.uis.school.modal.School;
import com.talrirex.uis.userProfile.UserProfileActivity;

import java.util.ArrayList;

public class HomeListAdapter extends RecyclerView.Adapter<HomeListAdapter.ViewHolder> {

    /**
     * The constructor replaces this list with its argument, and getItemCount copes with that being
     * null.
     */
    private ArrayList<HomeTileRows> rows = new ArrayList<>();
    private int modalType = SchoolSelectionActivity.TYPE_ADD;
    public School lastSelectedSchool;

    private Context context;
    public HomeListAdapter(Context context, ArrayList<HomeTileRows> rows) {
        this.rows = rows;
    }



    /**
     * Returns null instead of throwing when p is out of range or rows is null, so an absent row
     * binds as null.
     */
    public HomeTileRows getItem(final int p) {
        HomeTileRows row = null;
        try {
            return rows.get(p);
        } catch(Exception ex) {
        }
        return row;
    }

    /**
     * Replaces the list by reference and redraws every row, since no finer change notification is
     * sent.
     */
    public void setData(ArrayList<HomeTileRows> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }


    @Override
    public HomeListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.home_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(HomeListAdapter.ViewHolder viewHolder, int i) {
        viewHolder.bindVehicle(getItem(i));
    }

    @Override
    public int getItemCount() {
        // A null rows list counts as zero items.
        try {
            return rows.size();
        } catch(NullPointerException ex) {
        }
        return 0;
    }

    public void openFacebookPage(Context context) {
        String FACEBOOK_URL = context.getString(R.string.fb_url);
        String FACEBOOK_PAGE_ID = context.getString(R.string.fb_id);

        PackageManager packageManager = context.getPackageManager();
        String facebookUrl = "";
        try {
            // Throws NameNotFoundException when the app's package is absent, which drops to the
            // plain web URL from resources.
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                facebookUrl = "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else { //older versions of fb app
                facebookUrl = "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            facebookUrl = FACEBOOK_URL; //normal web url
        }

        Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
        context.startActivity(facebookIntent);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the slot rather than the row in it.
        return position;
    }

    /**
     * Holds the views of one two-tile item and handles taps on the whole item.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title1;
        ImageView image1;
        TextView title2;
        ImageView image2;
        FrameLayout tile1, tile2;
        Button button1, button2;
        LinearLayout parentView;
        private HomeTileRows row;

        ViewHolder(View v) {
            super(v);
            title1 = (TextView) v.findViewById(R.id.info_text1);
            image1 = (ImageView) v.findViewById(R.id.image_view1);
            title2 = (TextView) v.findViewById(R.id.info_text2);
            image2 = (ImageView) v.findViewById(R.id.image_view2);
            tile1 = (FrameLayout) v.findViewById(R.id.group1);
            tile2 = (FrameLayout) v.findViewById(R.id.group2);
            button1 = (Button) v.findViewById(R.id.button1);
            button2 = (Button) v.findViewById(R.id.button2);
            parentView = v.findViewById(R.id.parent_view);
            // The listener is set on the item root, so onClick reads the action from that root's
            // tag.
            v.setOnClickListener(this);
        }

        /**
         * Only records the row; no titles or images are filled in here.
         */
        public void bindVehicle(HomeTileRows row) {
            this.row = row;
        }




        @Override
        public void onClick(View v) {
            // The tag must be a non-null String naming an action, because it is cast and then
            // compared with equals.
            String action = (String)v.getTag();
            if(action.equals("facebook")) {
                openFacebookPage(v.getContext());
            }else if(action.equals("user_profile")){
                Intent i = new Intent(v.getContext(), UserProfileActivity.class);
                v.getContext().startActivity(i);
            }else if(action.equals("about_us")){
                Intent i = new Intent(v.getContext(), AboutUsActivity.class);
                v.getContext().startActivity(i);
            }
            else {
                // Without a registered student, go to the student search first
                if(Student.getAll().size() == 0) {
                    Intent i = new Intent(v.getContext(), SchoolSearchStudent.class);
                    // The tapped action goes along under REDIRECT_ACTIVITY so the search screen
                    // receives it.
                    i.putExtra("REDIRECT_ACTIVITY",action);
                    v.getContext().startActivity(i);
                } else {
                    // exam_schedule and circular both open ExamScheduleActivity and are told apart
                    // only by the TYPE extra.
                    if(action.equals("exam_schedule")) {
                        Intent i = new Intent(v.getContext(), ExamScheduleActivity.class);
                        i.putExtra("TYPE", "exam_schedule");
                        v.getContext().startActivity(i);
                    } else if (action.equals("fee_due")) {
                        Intent i = new Intent(v.getContext(), FeeDueActivity.class);
                        v.getContext().startActivity(i);
                    }else if(action.equals("academic_calendar")){
                        Intent i = new Intent(v.getContext(), AcademicCalenderActivity.class);
                        v.getContext().startActivity(i);
                    }else if(action.equals("circular")){
                        Intent i = new Intent(v.getContext(), ExamScheduleActivity.class);
                        i.putExtra("TYPE", "circular");
                        v.getContext().startActivity(i);
                    }
                }
            }
        }
    }
}
