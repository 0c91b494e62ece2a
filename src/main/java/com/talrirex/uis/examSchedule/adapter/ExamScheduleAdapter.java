/*
 * Shows exam schedules as a list with a month header before each run of rows from the same month.
 * setData inserts header entries into the given list itself and records their positions in
 * indices. getItemViewType checks indices to choose between the section and cell layouts. A header
 * entry is the first schedule of its month repeated, and its holder shows only that month. A cell
 * shows the name, the HTML description and the dates, and opens ExamScheduleDetailActivity when
 * tapped.
 */
package com.talrirex.uis.examSchedule.adapter;

import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.examSchedule.ExamScheduleDetailActivity;
import com.talrirex.uis.examSchedule.modal.ExamSchedule;
import com.talrirex.uis.utils.MyStyle;

import java.util.ArrayList;

import org.parceler.Parcels;

public class ExamScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ExamScheduleAdapter";
    private ArrayList<ExamSchedule> rows;
    /**
     * Positions of header rows in rows after insertion; getItemViewType reports section for
     * exactly these.
     */
    private ArrayList<Integer> indices;
    /**
     * View type constants returned by getItemViewType and matched in the switch of
     * onCreateViewHolder.
     */
    private final int section=0;
    private final int cell=1;

    public ExamScheduleAdapter() {
        super();
        rows = new ArrayList<ExamSchedule>();
    }

    /**
     * An out-of-range position, or a null rows list, returns null instead of throwing.
     */
    public ExamSchedule getItem(int position) {
        try {
            return rows.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Stores the list itself and adds header entries to it, so the caller's list grows by one
     * entry per month; null is accepted and empties the view.
     */
    public void setData(ArrayList<ExamSchedule> rows) {
        this.rows = rows;


        if (rows != null) {
            indices = new ArrayList<Integer>();
            ArrayList<ExamSchedule> mLisforSctions = new ArrayList();
            String val = "";
            Log.d(TAG,"Size before adding is: "+rows.size());

            // Collect the first row of each month as a section header
            for (int i = 0; i < rows.size(); i++) {

                if (i == 0) {
                    indices.add(i);
                    Log.d(TAG,"id is: "+rows.get(i).getStudent().getId());
                    // Row 0 always starts a section, and setting val here keeps row 0 from also
                    // matching the check below.
                    val = rows.get(i).getMonthFromdate();
                    mLisforSctions.add((ExamSchedule) rows.get(i));
                }

                // Month names are compared, ignoring case, only with the previous row, so rows
                // must be grouped by month: May, May, June, May gives three headers.
                if (!val.equalsIgnoreCase(rows.get(i).getMonthFromdate())) {
                    indices.add(i);
                    mLisforSctions.add(rows.get(i));
                    val = rows.get(i).getMonthFromdate();
                }


            }

            // Insert the header rows, shifting each index by the headers already inserted
            for (int x = 0; x < indices.size(); x++) {
                // Trace: months A, A, B give indices [0, 2]; x=0 inserts A at 0, then x=1 inserts
                // B at 2+1=3, leaving A-header, A, A, B-header, B with indices [0, 3].
                int index = indices.get(x) + x;
                rows.add(index, mLisforSctions.get(x));
                indices.set(x, index);
            }
        }

        // Runs for null too, so the list is redrawn empty.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (indices.contains(position)) {
            return section;
        }

        return cell;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        Log.d(TAG,"view type value is: "+String.valueOf(getItemViewType(viewType)));

        switch (getItemViewType(viewType)) {
            case section:
                View view = layoutInflater.inflate(R.layout.examschedule_section_item, parent,
                        false);
                viewHolder = new ViewHolderSec(view);

                Log.d(TAG,"creating section");
                break;

            case cell:
                View view2 = layoutInflater.inflate(R.layout.examschedule_list_cell, parent,
                        false);
                viewHolder = new ViewHolder(view2);
                Log.d(TAG,"creating cell");
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A header row binds the same schedule object as the first row of its month.
        ExamSchedule row = getItem(position);

        int viewType = getItemViewType(position);

        if (viewType == section) {
            ((ViewHolderSec) holder).bindVehicle(row);
        } else if (viewType == cell) {
            ((ViewHolder) holder).bindVehicle(row);
        }
    }

    @Override
    public int getItemCount() {
        try {
            // After setData(null), rows is null, so the call throws here and zero items are
            // reported.
            return rows.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when headers shift rows.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title;
        TextView address;
        TextView dateView;
        TextView dateViewTo;
        private ExamSchedule row;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            address = (TextView) itemView.findViewById(R.id.address);
            dateView = (TextView) itemView.findViewById(R.id.date_view);
            dateViewTo = (TextView) itemView.findViewById(R.id.date_view_to);
            itemView.setOnClickListener(this);
        }

        public void bindVehicle(ExamSchedule row) {
            this.row = row;

            try {
                title.setText(row.getName());
                // The description is rendered as HTML, and its view is hidden when the description
                // is null or empty.
                if (row.getDescription() != null && row.getDescription().length() > 0) {
                    address.setText(Html.fromHtml(row.getDescription()));
                    address.setVisibility(View.VISIBLE);
                } else {
                    address.setVisibility(View.GONE);
                }

                String dateStr = row.getListDisplayDate();
                if (dateStr != null) {
                    dateView.setTextColor(MyStyle.getInstance().getPrimaryColor());
                    // The start date is tinted with the app's primary color and prefixed with
                    // "Starts on"; a null date hides the view.
                    dateView.setText(String.format("%s", "Starts on " + dateStr));
                    dateView.setVisibility(View.VISIBLE);
                } else {
                    dateView.setVisibility(View.GONE);
                }

                String dateStrTo = row.getListDisplayToDate();
                if (dateStrTo != null) {
                    dateViewTo.setText(dateStrTo);
                    dateViewTo.setVisibility(View.VISIBLE);
                } else {
                    dateViewTo.setVisibility(View.GONE);
                }


            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(v.getContext(), ExamScheduleDetailActivity.class);
            // Wraps the bound schedule with Parceler under the key that ExamScheduleDetailActivity
            // unwraps.
            intent.putExtra("EXAMSCHEDULE_PARCEL_KEY", Parcels.wrap(ExamSchedule.class, row));
            v.getContext().startActivity(intent);
        }

    }


    private class ViewHolderSec extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title;

        private ExamSchedule row;

        ViewHolderSec(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.section);
            itemView.setOnClickListener(this);
        }

        public void bindVehicle(ExamSchedule row) {
            this.row = row;

            try {
                // A header shows only the month string of the schedule it repeats.
                title.setText(row.getMonthFromdate());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(View v) {

            // Section headers do nothing on click

        }

    }


}
