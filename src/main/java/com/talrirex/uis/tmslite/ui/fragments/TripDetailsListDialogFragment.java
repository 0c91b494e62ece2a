/*
 * Shows a bottom sheet that lists one bus's trips for a chosen day and lets the user pick another
 * day. newInstance stores the trips in a static field: a list of trips, each holding its waypoints
 * in order. onViewCreated sets up the date picker and, when that list has entries, hands it to
 * TripDetailsAdapter, which binds one row per trip. Tapping any part of a row dismisses the sheet
 * and reports the row's position to the host activity through Listener. Picking a date instead
 * clears and resets MapsActivity and starts a tracking request for that day, with App.selectedDate
 * carrying the chosen day between openings of the sheet.
 */
package com.talrirex.uis.tmslite.ui.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.App;
import com.talrirex.uis.R;
import com.talrirex.uis.tmslite.MapsActivity;
import com.talrirex.uis.tmslite.network.APICalls;
import com.talrirex.uis.tmslite.pojos.BusWayPoints;
import com.talrirex.uis.tmslite.utils.Dialog;
import com.talrirex.uis.tmslite.utils.Utils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import static com.talrirex.uis.tmslite.MapsActivity.imei;
import static com.talrirex.uis.tmslite.utils.Utils.getDateFromStamp;
import static com.talrirex.uis.tmslite.utils.Utils.getDayFromDateString;
import static com.talrirex.uis.tmslite.utils.Utils.getMonthFromDateString;
import static com.talrirex.uis.tmslite.utils.Utils.getRandomColor;
import static com.talrirex.uis.tmslite.utils.Utils.getYearFromDateString;

public class TripDetailsListDialogFragment extends BottomSheetDialogFragment implements DatePickerDialog.OnDateSetListener {

    private static final String ARG_ITEM_COUNT = "item_count";
    /**
     * Static, so it is shared by every instance and each newInstance call replaces it; the adapter
     * and ifToday read it directly. Each inner list is one trip whose first and last waypoints are
     * read by index, so inner lists must not be empty.
     */
    private static List<List<BusWayPoints>> busTripDetailsArrayList = new ArrayList<>();
    MaterialButton actionCalender;
    TextView dateHeading;
    String today;
    private Listener mListener;
    private RecyclerView recyclerView;
    /**
     * Kept for the fragment's lifetime; its default, minimum and maximum dates are set here and
     * build() makes a new dialog from them on each tap, so a later defaultDate call changes what
     * the next dialog opens on.
     */
    SpinnerDatePickerDialogBuilder datePicker;

    TextView date;

    /**
     * Stores the list in the static field rather than in the fragment arguments, and returns a
     * fragment with no arguments.
     */
    public static TripDetailsListDialogFragment newInstance(List<List<BusWayPoints>> busTripDetailsArrayList) {

        final TripDetailsListDialogFragment fragment = new TripDetailsListDialogFragment();
        TripDetailsListDialogFragment.busTripDetailsArrayList = busTripDetailsArrayList;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lite_fragment_tripdetails_list_dialog, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {

        dateHeading = (TextView) view.findViewById(R.id.date_heading);
        datePicker = new SpinnerDatePickerDialogBuilder();
        datePicker.context(getActivity());
        datePicker.callback(this);
        datePicker.spinnerTheme(R.style.NumberPickerStyle);
        datePicker.showTitle(true);
        datePicker.showDaySpinner(true);

        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        date = view.findViewById(R.id.trip_date);
        actionCalender = view.findViewById(R.id.action_calender);
        ((ImageButton) view.findViewById(R.id.action_dismiss)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Reverse layout puts position 0 at the bottom, so the last trip, which has the highest
        // position, shows at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        Calendar c = Calendar.getInstance(TimeZone.getDefault());

        // Month is the zero-based Calendar.MONTH plus one, and no field is zero padded, giving a
        // day-month-year string in the same shape as the one onDateSet writes to App.selectedDate.
        today = c.get(Calendar.DATE) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR);

        // Sets the picker's default and maximum to today and its minimum to thirty days back,
        // before any stored selection adjusts the default.
        initDatePicker(today);

        // The recycler gets an adapter only when there is at least one trip; with a null or empty
        // list no rows are shown and dateHeading keeps its layout visibility.
        if (busTripDetailsArrayList != null && busTripDetailsArrayList.size() != 0) {
            date.setText(getDateFromStamp(busTripDetailsArrayList.get(busTripDetailsArrayList.size()-1).get(0).utc));
            initRecycler();
        }

        // The day label comes from App.selectedDate, which is either the literal Today or the
        // day-month-year string written by onDateSet.
        date.setText(App.selectedDate);

        // A stored day only moves the picker's default date; the minimum and maximum set above
        // stay, so the range is still the last thirty days up to today.
        if (!App.selectedDate.equals("Today")) {
            setSelectedDateToCalendar(App.selectedDate);
        } else {
            initDatePicker(today);
        }

        // Each tap builds a new dialog from the builder's current settings.
        actionCalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.build().show();
            }
        });
    }

    /**
     * Expects the day-month-year string written by onDateSet. The month is shifted down by one
     * because the picker takes the zero-based month that onDateSet receives. A part that is not
     * digits makes Integer.parseInt throw NumberFormatException.
     */
    private void setSelectedDateToCalendar(String data) {
        int year = Integer.parseInt(getYearFromDateString(data));
        int month = Integer.parseInt(getMonthFromDateString(data));
        int day = Integer.parseInt(getDayFromDateString(data));

        datePicker.defaultDate(year, month - 1, day);
    }

    /**
     * The argument sets both the default and the maximum, while the minimum is always computed
     * from the current device time, not from the argument. For example, called with today's
     * string, the picker allows the thirty days before now through today and opens on today.
     */
    private void initDatePicker(String date) {

        datePicker.defaultDate(Integer.parseInt(getYearFromDateString(date)), Integer.parseInt(getMonthFromDateString(date)) - 1, Integer.parseInt(getDayFromDateString(date)));
        datePicker.maxDate(Integer.parseInt(getYearFromDateString(date)), Integer.parseInt(getMonthFromDateString(date)) - 1, Integer.parseInt(getDayFromDateString(date)));

        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -30);

        final int year = c.get(Calendar.YEAR);
        final int month = c.get(Calendar.MONTH);
        final int day = c.get(Calendar.DAY_OF_MONTH);
        datePicker.minDate(year, month, day);
    }

    /**
     * The adapter holds the same list object as the static field, so ifToday and the bound rows
     * read the same trips.
     */
    private void initRecycler() {

        TripDetailsAdapter adapter = new TripDetailsAdapter();
        adapter.setFinalArray(busTripDetailsArrayList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The host must implement Listener: the activity is cast to it, or the context is cast when
     * getActivity returns null, and a host that does not implement it makes the cast throw
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            mListener = (Listener) activity;
        } else {
            mListener = (Listener) context;
        }
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment holds no reference to the host after detaching.
        mListener = null;
        super.onDetach();
    }

    /**
     * Called by the picker when the user confirms a day; monthOfYear is zero based.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The sheet is dismissed first, then a progress dialog is shown through the fragment
        // manager while the new day loads.
        if(this.isAdded()) {
            this.dismiss();
        }
        if(getFragmentManager() != null) {
            Dialog.getProgressDialog().show(getFragmentManager(), null);
        }
        // The rest needs the map activity, so when getActivity returns null only the dismiss and
        // the progress dialog happen. The cast requires the host to be MapsActivity.
        MapsActivity activity = (MapsActivity)getActivity();
        if(activity != null) {
            // Clears the map and the stored waypoints and stops both handlers, then resets
            // MapsActivity's static flags for a fresh, non-live fetch before the new request is
            // sent.
            activity.clearMap();
            activity.clearBusWayPoints();
            activity.stopLiveTrackingHandler();
            activity.stopMarkerHandler();
            MapsActivity.firstFetch = true;
            MapsActivity.liveTracking = false;
            MapsActivity.startStopReposition = true;
            activity.initMyLocation();
            activity.initSchoolMyLocationMarkers();
            // Two formats are built from the same values: App.selectedDate uses day-month-year for
            // display and for setSelectedDateToCalendar, while the request uses year-month-day.
            // Both add one to the zero-based month, so a monthOfYear of 0 becomes month 1 in each.
            App.selectedDate = String.valueOf(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
            date.setText(App.selectedDate);
            APICalls.getBusTracking(activity, imei, String.valueOf(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth), "0");
            // Moves the builder's default so the next dialog opens on the day just picked.
            datePicker.defaultDate(year, monthOfYear, dayOfMonth);
            activity.mGoogleApiClient.connect();
        }
    }

    public interface Listener {
        void onTripDetailsClicked(int position);
    }

    /**
     * Binds one row per trip in finalArray and treats the highest position as the day's latest
     * trip.
     */
    public class TripDetailsAdapter extends RecyclerView.Adapter<TripDetailsAdapter.Holder> {

        List<List<BusWayPoints>> finalArray;

        /**
         * Replaces the list reference and redraws every row.
         */
        public void setFinalArray(List<List<BusWayPoints>> finalArray) {
            this.finalArray = finalArray;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lite_fragment_tripdetails_list_dialog_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, final int position) {

            // Shows the date heading as soon as any row is bound.
            if (finalArray.size() != 0) {
                dateHeading.setVisibility(View.VISIBLE);
            }

            // Only the highest position gets the special handling; the branch depends on whether
            // its last waypoint falls on today.
            if (position == finalArray.size() - 1) {
                // When the last trip's last point is from today, the label reads Current Trip, or
                // Last Trip if Utils.getTimeDifference on that point's utc exceeds 1800. The row
                // then shows that point's formatted time and its speed with a speed icon in place
                // of an end time.
                if (ifToday() && finalArray.get(finalArray.size()-1).size() >= 1) {
                    holder.tripNumber.setText(String.format("%s", "Current Trip"));
                    if (Utils.getTimeDifference(Long.parseLong(finalArray.get(finalArray.size() - 1).get(finalArray.get(finalArray.size() - 1).size() - 1).utc)) > 1800) {
                        holder.tripNumber.setText(String.format("%s", "Last Trip"));
                    }
                    holder.tripNumber.setBackgroundColor(getResources().getColor(R.color.green));
                    holder.date.setText(Utils.getFormattedDateTime(finalArray.get(finalArray.size() - 1).get(finalArray.get(finalArray.size() - 1).size() - 1).utc));
                    holder.toDateLinear.setVisibility(View.GONE);
                    holder.startHeading.setVisibility(View.GONE);
                    holder.endHeading.setVisibility(View.GONE);
                    holder.date.setVisibility(View.VISIBLE);
                    holder.toDateLinear.setVisibility(View.VISIBLE);
                    holder.endDate.setText(String.format("%s", finalArray.get(finalArray.size() - 1).get(finalArray.get(finalArray.size() - 1).size() - 1).speed + " km/hr"));
                    if (getActivity() != null) {
                        holder.endImageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_speed));
                    }
                } else {
                    // Otherwise the row shows the first and last waypoint times of that trip as
                    // its start and end, labelled Last Trip.
                    holder.toDateLinear.setVisibility(View.VISIBLE);
                    holder.startHeading.setVisibility(View.VISIBLE);
                    holder.lastUpdated.setVisibility(View.GONE);
                    holder.date.setVisibility(View.VISIBLE);
                    holder.endDate.setVisibility(View.VISIBLE);
                    holder.endDate.setText(Utils.getTimeFromStamp(finalArray.get(finalArray.size()-1).get(finalArray.get(finalArray.size()-1).size()-1).utc));
                    holder.date.setText(Utils.getTimeFromStamp(finalArray.get(finalArray.size() - 1).get(0).utc));
                    holder.tripNumber.setText("Last Trip");
                    holder.tripNumber.setBackgroundColor(getResources().getColor(R.color.red));
                }
            } else {
                // Earlier trips show their first and last waypoint times and a label numbered from
                // one, so position 0 is labelled as trip 1.
                holder.startHeading.setVisibility(View.VISIBLE);
                holder.lastUpdated.setVisibility(View.GONE);
                holder.date.setVisibility(View.VISIBLE);
                holder.toDateLinear.setVisibility(View.VISIBLE);
                holder.endDate.setVisibility(View.VISIBLE);
                holder.endDate.setText(Utils.getTimeFromStamp(finalArray.get(position).get(finalArray.get(position).size()-1).utc));
                holder.date.setText(Utils.getTimeFromStamp(finalArray.get(position).get(0).utc));
                holder.tripNumber.setText(String.format("%s %s", "Trip ", String.valueOf(position + 1)));
            }

            // Each of the five clickable views dismisses the sheet and then reports the position
            // captured when this row was bound.
            holder.tripNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    mListener.onTripDetailsClicked(position);
                }
            });
            holder.date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    mListener.onTripDetailsClicked(position);
                }
            });
            holder.endDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    mListener.onTripDetailsClicked(position);
                }
            });
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    mListener.onTripDetailsClicked(position);
                }
            });
            holder.submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    mListener.onTripDetailsClicked(position);
                }
            });

            // Runs after every branch above, so on every row the label's background ends as
            // getRandomColor(position), replacing the green or red set earlier. The submit image
            // is tinted with the same color.
            holder.tripNumber.setBackgroundColor(getRandomColor(position));
            ImageViewCompat.setImageTintList(holder.submit, ColorStateList.valueOf(getRandomColor(position)));
        }

        @Override
        public int getItemCount() {
            return finalArray.size();
        }

        /**
         * Looks up each row view once by id, so binding does not search the layout again.
         */
        class Holder extends RecyclerView.ViewHolder {
            ImageView endImageView, startImageView;
            TextView endHeading;
            TextView startHeading;
            TextView date;
            TextView endDate;
            TextView tripNumber;
            TextView lastUpdated;
            ImageView submit;
            ConstraintLayout itemLayout;
            LinearLayout toDateLinear;

            Holder(@NonNull View itemView) {
                super(itemView);
                endImageView = itemView.findViewById(R.id.end_image_view);
                startImageView = itemView.findViewById(R.id.start_image_view);
                endHeading = itemView.findViewById(R.id.end_date_heading);
                startHeading = itemView.findViewById(R.id.start_date_heading);
                toDateLinear = itemView.findViewById(R.id.to_date_linear);
                tripNumber = itemView.findViewById(R.id.trip_no);
                lastUpdated = itemView.findViewById(R.id.last_updated);
                endDate = itemView.findViewById(R.id.to_date);
                date = itemView.findViewById(R.id.date);
                submit = itemView.findViewById(R.id.submit);
                itemLayout = itemView.findViewById(R.id.item_layout);
            }

        }
    }

    /**
     * Compares the day of the last waypoint of the last trip, from getDateFromStamp, with today's
     * date from getTodayDateinddmmyyy, and returns true only when the two strings are equal. The
     * static list must hold at least one trip with at least one point, because both are read by
     * index.
     */
    private boolean ifToday() {
        String busTripDate = getDateFromStamp(busTripDetailsArrayList.get(busTripDetailsArrayList.size()-1).get(busTripDetailsArrayList.get(busTripDetailsArrayList.size()-1).size()-1).utc);
        String todayDate = Utils.getTodayDateinddmmyyy(new Date());
        if(busTripDate.equals(todayDate))
            return true;
        return false;
    }
}
