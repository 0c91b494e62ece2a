/*
 * Binds each Circular row into a card cell showing a capitalised title, the creator, an HTML
 * description with newlines flattened, the subject or class, the chapter, an attachment marker, a
 * local-time date, an optional coloured work-status chip and an unread marker. The type string
 * given at construction picks the action button's icon for "diary" and "homework", and it is sent
 * as the TYPE extra when a card is tapped. Tapping a card marks its row viewed, refreshes the
 * whole list and opens the detail timeline activity. Tapping the status chip instead calls the
 * hosting activity, which must implement OnStatusViewClickListener. setData replaces the backing
 * list and redraws every cell.
 */
package com.talrirex.uis.circular.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.circular.Circular;
import com.talrirex.uis.circular.CircularDetailTimelineViewActivity;
import com.talrirex.uis.circular.OnStatusViewClickListener;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.utils.StringColorUtil;
import com.talrirex.uis.utils.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CircularListAdapter extends RecyclerView.Adapter<CircularListAdapter.ViewHolder> {


    /**
     * Picks the action button icon ("diary" or "homework"; any other value keeps the layout's
     * icon) and is forwarded as the TYPE extra on card taps.
     */
    private String type = "circular";
    /**
     * setData stores the caller's list itself, so later edits to that list appear only after
     * another notify call.
     */
    private ArrayList<Circular> rows = new ArrayList<>();

    OnStatusViewClickListener statusViewClickListener;


    public CircularListAdapter(String type) {
        this.type = type;
    }

    /**
     * Returns null instead of throwing for a position outside the list, such as NO_POSITION (-1)
     * during a layout change.
     */
    public Circular getItem(int position) {
        try {
            return rows.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * notifyDataSetChanged rebinds every visible cell, with no item animations.
     */
    public void setData(ArrayList<Circular> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.circular_list_cell,
                        parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

            // A null item from getItem is passed on; bindVehicle's NullPointerException catch
            // stops binding at the first field read.
            holder.bindVehicle(getItem(position));


    }

    @Override
    public int getItemCount() {
        // A list set to null through setData counts as empty rather than crashing the
        // RecyclerView.
        try {
            return rows.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they identify slots rather than circulars and shift when items
        // are inserted or removed.
        return position;
    }

    /**
     * Holds the cell's views and the currently bound row; clicks on the card and on the status
     * text both route to onClick, which acts on that stored row.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title, description, dateView, subjectGroup, chapter, statusTxt, createdByGroup;
        ImageView attachmentFlag, status, visibilityStatus;
        CardView cardView;
        LinearLayout workStatusLL;
        private Circular row;
        FloatingActionButton floatingActionButton;


        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            dateView = itemView.findViewById(R.id.date_view);
            subjectGroup = itemView.findViewById(R.id.subject);
            chapter = itemView.findViewById(R.id.chapter);
            attachmentFlag = itemView.findViewById(R.id.attachment_flag);
            cardView = itemView.findViewById(R.id.list_card);
            status = itemView.findViewById(R.id.status);
            statusTxt = itemView.findViewById(R.id.status_text);
            createdByGroup = itemView.findViewById(R.id.created_by);
            workStatusLL = itemView.findViewById(R.id.work_status_ll);
            visibilityStatus = itemView.findViewById(R.id.visibility_status);
            floatingActionButton = itemView.findViewById(R.id.floatingActionButton);

            // Only these two views report to onClick, which tells them apart by id.
            cardView.setOnClickListener(this);
            statusTxt.setOnClickListener(this);
        }

        public void bindVehicle(Circular row) {


                try {
                    // Stored first so onClick acts on the latest bound row even if a later step
                    // throws.
                    this.row = row;
                try {
                    // Capitalises only the first letter, so "hELLO wORLD" becomes "Hello world".
                    // An empty or null name throws here and falls back to the raw name below.
                    title.setText(
                            row.getName().substring(0, 1).toUpperCase() + row.getName().substring(1).toLowerCase());
                } catch (Exception e) {
                    title.setText(row.getName());
                }




                try {
                    // View.setBackgroundTintList exists from API 21, so older devices keep the
                    // layout's tint. The colour is derived from the name, so rows with the same
                    // name share a colour; any failure here is ignored.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        floatingActionButton.setBackgroundTintList(ColorStateList.valueOf(
                                StringColorUtil.getStringColor(
                                        floatingActionButton.getContext(), row.getName())));
                    }


                } catch (Exception e)
                {
                }


                if (type.equals("diary"))
                {
                    floatingActionButton.setImageResource(R.drawable.ic_speaker_notes_black_24dp);
                } else if (type.equals("homework"))
                {
                    floatingActionButton.setImageResource(R.drawable.ic_border_color_black_24dp);
                }


        createdByGroup.setText(row.getCreatedBy());

                if (row.getDescription() != null) {
                    // In Java the string "\\n" is the regex \n, which matches a real newline
                    // character, so each line break becomes a space before HTML parsing.
                    String desc = row.getDescription().replaceAll("\\n", " ");
                    description.setText(Html.fromHtml(desc));


                } else {
                    description.setText("");
                }

                // Subject name wins over class name. With neither, INVISIBLE keeps the line's
                // space, unlike the chapter line, which is GONE.
                if (row.getSubjectName() != null) {
                    subjectGroup.setText(row.getSubjectName());
                    subjectGroup.setVisibility(View.VISIBLE);
                } else if (row.getClassName() != null && row.getClassName().length() > 0 ) {


                        subjectGroup.setText(row.getClassName());
                        subjectGroup.setVisibility(View.VISIBLE);


                } else {
                    subjectGroup.setVisibility(View.INVISIBLE);
                }
                boolean b = (row.getChapter() != null);


                // TextUtils.isEmpty already treats null as empty, so both null and "" hide the
                // chapter line.
                if (!android.text.TextUtils.isEmpty(row.getChapter()) & b) {

                    chapter.setText("Chapters - " + row.getChapter());
                    chapter.setVisibility(View.VISIBLE);


                } else {
                    chapter.setVisibility(View.GONE);
                }


                // Only "yes", in any case, shows the paperclip.
                if (row.getAttachmentFlag().equalsIgnoreCase("yes")) {
                    attachmentFlag.setVisibility(View.VISIBLE);
                } else {
                    attachmentFlag.setVisibility(View.GONE);
                }


                // The shown text comes from getCreatedDate, which getDateCurrentTimeZone reads as
                // seconds since the epoch.
                if (row.getFromDate() != null) {
                    int dateColor = Utils.getColor(dateView.getContext(), R.color.list_date);
                    if (!row.getViewStatus()) {
                        dateColor =
                                Utils.getColor(dateView.getContext(), R.color.list_date_highlight);
                    }
                    dateView.setText(getDateCurrentTimeZone(row.getCreatedDate() ));
                    dateView.setVisibility(View.VISIBLE);
                } else {
                    dateView.setVisibility(View.GONE);
                }
                // The status background must be a GradientDrawable and the colour a string
                // Color.parseColor accepts, or this throws; mutated, so each chip keeps its colour.
                if (!TextUtils.isEmpty(row.getWorkStatus())) {
                    ((GradientDrawable) statusTxt.getBackground().mutate()).setColor(
                            Color.parseColor(row.getWorkStatusColor()));
                    workStatusLL.setVisibility(View.VISIBLE);
                    statusTxt.setText(row.getWorkStatus());


                } else {
                    workStatusLL.setVisibility(View.GONE);
                }
                // The unread marker shows only for rows not yet viewed; INVISIBLE keeps its space
                // so the layout does not shift.
                if (row.getViewStatus()) {
                    visibilityStatus.setVisibility(View.INVISIBLE);
                } else {
                    visibilityStatus.setVisibility(View.VISIBLE);
                }
            }catch (NullPointerException e)
            {
                e.printStackTrace();
            }
        }

        /**
         * Takes seconds, multiplies them to milliseconds and formats with the device's default
         * zone and locale.
         */
        private String getDate(long time) {
            // Create a DateFormatter object for displaying date in specified format.
            Date date = new Date(time * 1000);

            SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy hh:mm a");

            // Display date in month format
            String dateFormatted = sdf.format(date);
            return dateFormatted;
        }

        /**
         * Shifts the instant by the default zone's offset, then formats it as GMT, which yields
         * local wall-clock time. For example, timestamp 0 with a +05:30 zone adds 19,800,000 ms,
         * so the formatter prints 05:30 AM on the epoch day. The offset is taken at that instant,
         * so daylight saving is respected. Lower-case am/pm from some locales is upper-cased, and
         * any failure returns an empty string.
         */
        public String getDateCurrentTimeZone(long timestamp) {

            try {
                Calendar calendar = Calendar.getInstance();
                TimeZone tz = TimeZone.getDefault();
                calendar.setTimeInMillis(timestamp * 1000);
                calendar.add(Calendar.MILLISECOND, tz.getOffset(calendar.getTimeInMillis()));
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yy hh:mm a");
                Date currenTimeZone = (Date) calendar.getTime();
                sdf.setTimeZone(TimeZone.getTimeZone("GMT")); // give a timezone reference for formatting

                String Date = sdf.format(currenTimeZone);
                return Date.replace("am", "AM").replace("pm", "PM");
            } catch (Exception e) {
            }
            return "";
        }


            /**
             * Expects viewGroup to contain TextViews with the ids key and value.
             */
            private void updateKeyValueView(ViewGroup viewGroup, String key, String value) {
            ((TextView) viewGroup.findViewById(R.id.key)).setText(key);
            ((TextView) viewGroup.findViewById(R.id.value)).setText(value);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.list_card) {
                // Marking the row viewed before the refresh makes the rebind hide its unread
                // marker.
                row.setViewStatus(true);
                notifyDataSetChanged();
                Intent intent = new Intent(v.getContext(), CircularDetailTimelineViewActivity.class);
                intent.putExtra("TYPE", type);
                intent.putExtra("fromList", "true");
    // getId() is unboxed with intValue, so it must be non-null.
    intent.putExtra("detailArticleId", row.getId().intValue());
                try {

                    // The first student's id, or the row's own student (diary and notice rows);
                    // without either the extra is left out.
                    Student student = row.getStudents().isEmpty() ? row.getStudent() : (Student) row.getStudents().get(0);
                    intent.putExtra("student_id", student.getId());
                } catch (Exception e) {
                    //ignore
                }
                if (!row.getViewStatus()) {
                    ((Activity) v.getContext()).startActivityForResult(intent, 0);
                } else {
                    v.getContext().startActivity(intent);
                }




            }
            else {
                // The host activity must implement OnStatusViewClickListener or this cast throws
                // ClassCastException. The listener receives the holder's current adapter position,
                // which is NO_POSITION (-1) while a layout is pending.
                statusViewClickListener = (OnStatusViewClickListener) v.getContext();
                statusViewClickListener.onStatusClick(getAdapterPosition());
            }
        }


    }


}
