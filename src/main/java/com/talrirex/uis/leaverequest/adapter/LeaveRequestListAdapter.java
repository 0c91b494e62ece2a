/*
 * Shows leave requests in a RecyclerView, one row per request. For each row it splits the from
 * date into day and month and shows a badge counting the working days between the from and to
 * dates. It also sets a colored status label and an edit icon from the request's status. Working
 * days are the range's days minus the non-working days stored as JSON in shared preferences under
 * "working_days". Tapping the edit icon sends the bound request, wrapped with Parceler, to the
 * edit screen, and setData swaps the whole list and redraws every row.
 */
package com.talrirex.uis.leaverequest.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.circular.SpotLightImages;
import com.talrirex.uis.leaverequest.EditRequestApplicationActivity;
import com.talrirex.uis.leaverequest.modal.LeaveRequest;
import com.talrirex.uis.modals.WorkingDays;
import com.talrirex.uis.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.parceler.Parcels;

public class LeaveRequestListAdapter extends RecyclerView.Adapter<LeaveRequestListAdapter.ViewHolder> {

    /**
     * The constructor and setData store whatever list they are given; getItem and getItemCount
     * turn a null list into a null item and a count of zero instead of throwing.
     */
    private ArrayList<LeaveRequest> rows = new ArrayList<>();
    private Context context;

    public LeaveRequestListAdapter(Context ctx, ArrayList<LeaveRequest> List) {
        this.rows = List;
        this.context = ctx;
    }

    /**
     * Any exception is swallowed, so an out-of-range position or a null list gives null.
     * bindVehicle then hits its NullPointerException catch and leaves that row's views unchanged.
     */
    public LeaveRequest getItem(int pos) {
        try {
            return rows.get(pos);
        }catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Replaces the list and calls notifyDataSetChanged, which rebinds every visible row because no
     * finer change information is given.
     */
    public void setData(ArrayList<LeaveRequest> leaveRequests, ArrayList<SpotLightImages> spotLightImages) {
        this.rows = leaveRequests;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.leave_request_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int pos) {
        holder.bindVehicle(getItem(pos));
    }

    @Override
    public int getItemCount() {
    try {
        return rows.size();
    } catch (NullPointerException e) {
        return 0;
    }
    }

    /**
     * The id is the position itself, so it follows the row's place in the list rather than the
     * request shown there.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    // Counts the days in the range that are not configured as non-working days
    private int validateWorkingDays(Date fromDate, Date toDate) {
        List<String> days;
        if(fromDate != null && toDate != null) {
            // The day entries are lowercased so they can match the stored non-working names, and
            // removeAll drops every entry equal to any of those names. For example, if the range
            // yields 7 entries and 2 of them match, the badge shows 5.
            days = Utils.getDaysFromDates(fromDate, toDate);
            days = Utils.convertToLowerCase7(days);

            // If the stored JSON cannot be parsed, getNonWorkingDays returns null and this line
            // throws a NullPointerException. bindVehicle catches it, so the badge and every view
            // set after it are left as they were.
            List<String> nonWorkingDays2 = getNonWorkingDays().getNonWorkingDays();

            days.removeAll(nonWorkingDays2);
            return days.size();
        } else {
            return 0;
        }
    }

    /**
     * Reads the JSON text under "working_days", using an empty array when the key is absent, and
     * wraps it in WorkingDays. It returns null when the text is not a valid JSON array.
     */
    private WorkingDays getNonWorkingDays() {
        try {
            return new WorkingDays(new JSONArray(Utils.getSharedPreference().getString("working_days", "[]")));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Holds one row's views and the request bound to it; only the edit icon listens for clicks.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView date, dateMonth, studentName, status,reason;
        TextView daysBadgeTextView;
        private LeaveRequest row;
        ImageView editImage;

        ViewHolder(View itemView) {
            super(itemView);
            this.date = itemView.findViewById(R.id.date_view);
            this.dateMonth = itemView.findViewById(R.id.date_month);
            this.studentName = itemView.findViewById(R.id.name_view);
            this.status = itemView.findViewById(R.id.status);
            this.reason = itemView.findViewById(R.id.reason);
            this.editImage = itemView.findViewById(R.id.edit_image);
            this.daysBadgeTextView = itemView.findViewById(R.id.date_badge);
            editImage.setOnClickListener(this);
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.transparent));

        }

        public void bindVehicle(LeaveRequest LeaveRequest) {
        // The request is stored before any parsing so that onClick opens the right request even
        // when a later step throws.
        this.row = LeaveRequest;
        try {
            // Both dates must be in yyyy-MM-dd form. A ParseException or a null field jumps to the
            // catch and skips every later setter, so a recycled row keeps the previous request's
            // text in those views.
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
            Date fromDateString = sd.parse(LeaveRequest.getFrom_date());
            this.date.setText(Utils.getDayFromDate(fromDateString));
            dateMonth.setText(Utils.getMonthFromDate(fromDateString));
            Date toDateString = sd.parse(LeaveRequest.getTo_date());
            int noOfDays = validateWorkingDays(fromDateString, toDateString);
            // A count of 5 is shown as "5 days".
            daysBadgeTextView.setText(String.format(Locale.getDefault(), "%d days", noOfDays));
            if (LeaveRequest.getStudent() != null) this.studentName.setText(LeaveRequest.getStudent().getName());
            this.reason.setText(LeaveRequest.getReason());

            Log.d("vvvvvvvv",LeaveRequest.getShowStatus());

            this.status.setVisibility(View.VISIBLE);
            // Only the exact uppercase "ACKNOWLEDGE" is replaced by the accepted string; any other
            // status, lowercase "acknowledge" included, is shown as received. A null status throws
            // here and ends the binding.
            if(LeaveRequest.getStatusString().equals("ACKNOWLEDGE"))
            {
                this.status.setText(R.string.accepted);
            }
            else {
                this.status.setText(String.valueOf(LeaveRequest.getStatusString()));
            }
            Log.d("LeaveRequestListAdapter", "status badge clor in adapter is: "+LeaveRequest.getStatusBadgeColor());
            Log.d("vvvvvvvv",LeaveRequest.getStatusString());
            // The value is a color resource id chosen in LeaveRequest.setStatusBadgeColor, so it
            // is applied as a background resource.
            this.status.setBackgroundResource(LeaveRequest.getStatusBadgeColor());
            this.status.setTextColor(ContextCompat.getColor(context, R.color.white));
            // setMinimumWidth takes pixels, so 80 is not scaled for screen density.
            this.status.setMinimumWidth(80);
            Log.d("vvvvvvvv",LeaveRequest.getStatusString());

            // The edit icon is hidden for settled statuses (accepted, rejected, acknowledge, in
            // any letter case) and shown for every other status, such as pending or cancel.
            if (("accepted".equalsIgnoreCase(LeaveRequest.getStatusString())) || ("rejected".equalsIgnoreCase(LeaveRequest.getStatusString())) || ("acknowledge".equalsIgnoreCase(LeaveRequest.getStatusString()))) {
                editImage.setVisibility(View.GONE);

            } else {
                Log.d("vvvvvvvvvv","inside set visibility");
                editImage.setVisibility(View.VISIBLE);
            }

        } catch (NullPointerException | ParseException e) {
            e.printStackTrace();
        }


        }

        @Override
        public void onClick(View v) {

            // The intent is built with the adapter's context but started from the clicked view's
            // context.
            Intent intent = new Intent(context,EditRequestApplicationActivity.class);
            intent.putExtra(LeaveRequest.PARCEL_KEY, Parcels.wrap(LeaveRequest.class, this.row));
            v.getContext().startActivity(intent);


        }
    }

}
