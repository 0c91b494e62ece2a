/*
 * Shows one bus's driver, numbers, status and last-update time, and opens the map screen for that
 * bus. The BusDetails object is rebuilt from the "bus_details" JSON string that the list fragment
 * puts in the arguments, and both the labels and the tracking button read it. An activity-scoped
 * ViewModel delivers tracking results, which either enable the button or raise an alert. The home
 * button returns to the list.
 */
package com.talrirex.uis.tmslite.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.talrirex.uis.App;
import com.talrirex.uis.R;
import com.talrirex.uis.tmslite.MapsActivity;
import com.talrirex.uis.tmslite.pojos.BusDetails;
import com.talrirex.uis.tmslite.ui.TrackingLiteActivity;
import com.talrirex.uis.tmslite.utils.Dialog;
import com.talrirex.uis.tmslite.utils.Utils;
import com.talrirex.uis.tmslite.viewModel.ViewModel;
import com.google.gson.Gson;

import java.util.Calendar;

public class BusDetailsFragment extends Fragment {

    /**
     * Null until onViewCreated parses the arguments. If there are none it stays null, the labels
     * keep their inflated text and the tracking button opens nothing.
     */
    BusDetails busDetails;
    /**
     * Holds the last alert this fragment showed, so the no-connection branch can skip a new alert
     * while the previous one is still added.
     */
    private Dialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onPrepareOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lite_fragment_bus_details, container, false);

        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button actionTracking = view.findViewById(R.id.action_tracking);

        if (getArguments() != null) {
            String bus_details = getArguments().getString("bus_details");
            Gson gson = new Gson();
            busDetails = gson.fromJson(bus_details, BusDetails.class);
        }


        if (busDetails != null) {
            TextView driverName = view.findViewById(R.id.driver_name);
            TextView driverPhone = view.findViewById(R.id.driver_phone);
            TextView busNumber = view.findViewById(R.id.bus_number);
            TextView busRegNumber = view.findViewById(R.id.bus_reg_number);
            TextView busStatus = view.findViewById(R.id.status);
            TextView busLastUpdated = view.findViewById(R.id.last_updated);


            driverName.setText(busDetails.driver_name);
            driverPhone.setText(busDetails.driver_mobile_no);
            busNumber.setText(busDetails.code);
            busRegNumber.setText(busDetails.reg_no);
            busStatus.setText(busDetails.status);

            String lastUpdated = busDetails.last_updated;

            // Picks one of three label forms: same day and under two hours gives a relative span,
            // same day but older gives the time, and another day gives the date. The day test
            // compares the Utils.getDateFromDate values of both strings with equals.
            if (Utils.getDateFromDate(TrackingLiteActivity.todayDate).equals(Utils.getDateFromDate(lastUpdated))) {

                // With a difference of 5400000 ms (90 minutes) the relative branch runs. With
                // 10800000 ms (3 hours) the time branch runs, because 7200000 is 2 × 60 × 60 ×
                // 1000.
                long timeDiff = Utils.getTimeDifference(lastUpdated, TrackingLiteActivity.todayDate);

                // Updated within the last two hours: show relative time
                if (timeDiff < 7200000) {
                    long time = Utils.getDateObjectFromDate(lastUpdated).getTime();
                    // The span is measured against the device clock rather than todayDate, at
                    // minute resolution. An update seconds old yields the English "0 minutes ago",
                    // which is shown as "Now" instead.
                    String relativeTime = DateUtils.getRelativeTimeSpanString(time, Calendar.getInstance().getTimeInMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
                    busLastUpdated.setText(String.format("%s", relativeTime.equals("0 minutes ago") ? "Now" : relativeTime ));
                } else {
                    busLastUpdated.setText(String.format("%s", Utils.getTimeFromDate(busDetails.last_updated)));

                }


            } else {
                busLastUpdated.setText(String.format("%s", Utils.getDateFromDate(busDetails.last_updated)));
            }


        }

        actionTracking.setOnClickListener(v -> {

            App.setSelectedDateToday();
            Intent intent = new Intent(getActivity(), MapsActivity.class);
            // Without parsed details a click only resets the selected date and opens no screen.
            if (busDetails != null) {
                intent.putExtra("imei_number", busDetails.imei);
                intent.putExtra("bus_number", busDetails.code);
                intent.putExtra("reg_no", busDetails.reg_no);
                startActivity(intent);
                // Use the custom slide animation instead of the default one
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }


        });


        /**
         * Observes tracking API call returned data
         */
        ViewModel viewModel = ViewModelProviders.of(getActivity()).get(ViewModel.class);
        // The ViewModel is shared with the activity, so tracking results arrive here whichever
        // screen started the request. Each delivery first dismisses the shared progress dialog.
        viewModel.getTrackingLiveData().observe(this, busLocation -> {
            Dialog.dismissProgressDialog();
            // Results are acted on only when the bus has an IMEI; otherwise the button keeps its
            // inflated state and no alert appears.
            if (!TextUtils.isEmpty(busDetails.imei)) {

                if (busLocation.status != null) {
                    if (busLocation.status.equals("SUCCESS")) {
                        // The tracking button is enabled only after a SUCCESS result; other
                        // results leave it as it was and show the server's error title and
                        // message.
                        actionTracking.setEnabled(true);
                    } else {


                        dialog = Dialog.newInstance("alert",
                                busLocation.error.errorTitle,
                                busLocation.error.errorMessage,
                                null);

                        if (dialog != null && !dialog.isAdded()) {
                            dialog.show(getFragmentManager(), null);
                        }


                    }
                } else {

                    // A null status means no response; the alert shows unless an earlier
                    // dialog is currently added.
                    if (dialog == null || !dialog.isAdded()) {
                        dialog = Dialog.newInstance("alert",
                                "No Internet",
                                "There is some problems with your internet connection, please connect to a active network",
                                null);
                        dialog.show(getFragmentManager(), null);
                    }
                }
            }
        });


    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Clears every item so no menu entries from the activity or other fragments appear on this
        // screen.
        menu.clear();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == android.R.id.home) {

            // The cast assumes the host is TrackingLiteActivity. The home click then acts as back,
            // popping this fragment off the back stack to return to the bus list.
            TrackingLiteActivity trackingLiteActivity = (TrackingLiteActivity) getActivity();

            if (trackingLiteActivity != null) {
                getActivity().onBackPressed();
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
