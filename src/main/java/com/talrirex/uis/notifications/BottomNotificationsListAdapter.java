/*
 * Turns NotificationModal rows into list items and routes taps on them. The fragment passes its
 * list to the constructor and replaces it through setData. Each ViewHolder keeps the row it last
 * bound. It shows a capitalised title, the module's icon and colour, the message, and a "label -
 * time ago" line parsed from the row's date string. A tap builds a Module from the row's type and
 * item id. Seven module types open their detail activity straight away with extras, and every
 * other type goes through HomeListFragment.openModule.
 */
package com.talrirex.uis.notifications;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.home.HomeListFragment;
import com.talrirex.uis.home.modal.Module;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.notifications.modal.NotificationModal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.gujun.android.taggroup.TagGroup;

import org.joda.time.DateTime;

public class BottomNotificationsListAdapter  extends RecyclerView.Adapter<BottomNotificationsListAdapter.ViewHolder>{

    /**
     * Replaced by the constructor and by setData; may become null after setData(null), which
     * getItemCount tolerates.
     */
    private ArrayList<NotificationModal> rows = new ArrayList<NotificationModal>();
    private ArrayList<Long> selectedIds = new ArrayList<Long>();
    private Context context;

    public BottomNotificationsListAdapter(Context context, ArrayList<NotificationModal> rows) {
        this.context = context;
        this.rows = rows;
    }

    /**
     * Returns null instead of throwing for a null list or an out-of-range position.
     */
    public NotificationModal getItem(int position) {
        try {
            return rows.get(position);
        } catch (Exception ex) {
            return null;
        }
    }

    public void setData(ArrayList<NotificationModal> data) {
        rows = data;
        notifyDataSetChanged();
    }

    @Override
    public BottomNotificationsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BottomNotificationsListAdapter.ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_notification_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BottomNotificationsListAdapter.ViewHolder holder, int position) {
        holder.bindVehicle(getItem(position));
    }

    /**
     * Reports 0 when rows is null, so setData(null) empties the list.
     */
    @Override
    public int getItemCount() {
        try {
            return rows.size();
        } catch (NullPointerException ex) {
            return 0;
        }
    }

    /**
     * Ids equal positions, so an item's id changes whenever rows before it are added or removed.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps the row from the last bind so onClick can read its module type and item id.
     */
    class ViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private NotificationModal row;
        TextView title;
        TagGroup tagGroup;
        TextView date, moduleName;
        TextView details;
        ImageView readStatusIcon;
        ImageView image;

        ImageView leftIcon;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            details = itemView.findViewById(R.id.details);
            image = itemView.findViewById(R.id.image);
            leftIcon = itemView.findViewById(R.id.left_icon);
            date = itemView.findViewById(R.id.date);
            itemView.setOnClickListener(this);
            // Every item gets a white background once, at creation, not on each bind.
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
        }


        /**
         * Titles are sentence-cased: "HOMEWORK ADDED" becomes "Homework added". An empty title
         * makes substring throw, so the raw title is set instead. If that also fails, for example
         * when the row is null, the method logs and returns, and the recycled views keep their
         * earlier content.
         */
        public void bindVehicle(NotificationModal row) {
            this.row = row;

            try {
                title.setText(row.getTitle().substring(0, 1).toUpperCase() + row.getTitle().substring(1).toLowerCase());
            } catch (Exception e) {
                try {
                    title.setText(row.getTitle());
                } catch (Exception ex) {
                    Log.d("xxxxxxxxxxxxx", ex.getMessage());
                    ex.fillInStackTrace();
                    return;
                }
            }

            // Any exception in this block, such as a row with no module type, stops the remaining
            // steps, so icon, message and date may be only partly updated.
            try {
                leftIcon.setBackgroundResource(row.getModuleType().getColor());
                leftIcon.setImageResource(row.getModuleType().getIcon48());
                details.setText(row.getMessage());
                Log.d("xxxxxxxxxxxxx", row.getUtcDate());
                DateTime dateTime = new DateTime(row.getDate());
                // Expects day-month-year then 12-hour time with an AM/PM marker, parsed in the
                // device's default time zone and locale.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy h:mm a");
                Date startDateTime = new Date();
                try {
                    startDateTime = sdf.parse(row.getUtcDate());
                    long timeInMillis = System.currentTimeMillis();
                    // A resolution of 1 ms with the abbreviated flag yields a short relative
                    // phrase measured from now, such as minutes, hours or days ago.
                    CharSequence timeAgo = DateUtils.getRelativeTimeSpanString(startDateTime.getTime(), timeInMillis, 1L, DateUtils.FORMAT_ABBREV_RELATIVE);
                    Log.d("LOG","Time Ago==>"+timeAgo);
                    String strTimeAgo = timeAgo.toString();
                    String moduleName = row.getModuleType().getLabel();
                    // A label "Homework" and the span "3 days ago" give "Homework  - 3 days ago",
                    // with two spaces before the dash.
                    date.setText(moduleName + "  - " + strTimeAgo);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
            } catch (Exception ex) {
                Log.d("xxxxxxxxxxxxx", ex.getMessage());
                ex.fillInStackTrace();
            }
        }

        @Override
        public void onClick(View v) {
            Module module = new Module();
            module.setType(row.getModuleType());
            module.setId(row.getItemId());
            // Only these seven types open a detail activity directly; every other type falls to
            // HomeListFragment.openModule below.
            if (module.type == Module.ModuleType.DIARY
                    || module.type == Module.ModuleType.CIRULARS
                    || module.type == Module.ModuleType.CLASS_NOTE
                    || module.type == Module.ModuleType.HOMEWORK
                    || module.type == Module.ModuleType.NOTICE
                    || module.type == Module.ModuleType.ASSIGNMENT
                    || module.type == Module.ModuleType.PROJECT) {

                Intent i = new Intent(new Intent(context, Module.getDetailViewActivity(module)));
                // The id passes through its string form into an Integer extra, so it must parse as
                // an int.
                i.putExtra("detailArticleId", Integer.valueOf(String.valueOf(module.getId())));
                // The student id is optional: any failure while looking up the default student
                // just leaves this extra out.
                try {
                    i.putExtra("student_id", User.getInstance().getDefaultStudet().getId());
                } catch (Exception e) {
                }
                i.putExtra("fromList", "true");

                if (module.type == Module.ModuleType.CIRULARS) {
                    i.putExtra("TYPE", "circular");
                } else if (module.type == Module.ModuleType.CLASS_NOTE) {
                    i.putExtra("TYPE", "classwork");
                } else if (module.type == Module.ModuleType.NOTICE) {
                    i.putExtra("TYPE", "notice");
                } else if (module.type == Module.ModuleType.ASSIGNMENT) {
                    i.putExtra("TYPE", "assignment");
                } else if (module.type == Module.ModuleType.PROJECT) {
                    i.putExtra("TYPE", "project");
                } else {
                    // DIARY and HOMEWORK reach this branch; the type's toString is lowercased with
                    // underscores removed, so a value HOMEWORK gives "homework".
                    i.putExtra("TYPE", module.getType().toString().toLowerCase().replace("_", ""));
                }


                // Starts the activity with the context given to the constructor, not the clicked
                // view's context.
                context.startActivity(i);

            } else {
                HomeListFragment.openModule(module, v.getContext());
            }

        }
    }
}
