/*
 * Lists the school's buses and opens a details screen for the one tapped. Bus list results arrive
 * through the activity-scoped ViewModel and go into a RecyclerView adapter, which calls back into
 * onClick with the tapped bus. onClick serializes that bus to JSON and swaps in the details
 * fragment on the back stack. onResume re-requests the list each time the screen comes back, so
 * returning from details refreshes it.
 */
package com.talrirex.uis.tmslite.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.school.modal.School;
import com.talrirex.uis.tmslite.adapters.BusListRecyclerViewAdapter;
import com.talrirex.uis.tmslite.interfaces.OnClickListener;
import com.talrirex.uis.tmslite.network.APICalls;
import com.talrirex.uis.tmslite.pojos.BusDetails;
import com.talrirex.uis.tmslite.ui.TrackingLiteActivity;
import com.talrirex.uis.tmslite.utils.Dialog;
import com.talrirex.uis.tmslite.viewModel.ViewModel;
import com.google.gson.Gson;

import java.util.ArrayList;

public class BusListFragment extends Fragment implements OnClickListener {


    private static final String TAG = "BusListFragment";
    private String busNumber;
    private String regNumber;
    private Dialog dialog;
    private String imei;
    /**
     * Created with the fragment rather than the view, so it keeps its data when the view is
     * recreated. It starts with an empty list until the first SUCCESS response.
     */
    private BusListRecyclerViewAdapter adapter = new BusListRecyclerViewAdapter(new ArrayList<>());


    public BusListFragment() {
    }


    /**
     * Takes no arguments, because the list comes from the ViewModel.
     */
    public static BusListFragment newInstance() {
        BusListFragment fragment = new BusListFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lite_fragment_buslist_list, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        LinearLayoutManager lManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(lManager);
        recyclerView.setAdapter(adapter);


        ViewModel viewModel = ViewModelProviders.of(getActivity()).get(ViewModel.class);
        // A one-element array, because the lambda can only capture effectively final locals. It is
        // recreated with each view, so the error alert appears at most once per view, while the
        // empty-list alert can appear on every empty response.
        boolean[] errorShown = {false};


        // Observed with the view's lifecycle, so a recreated view registers afresh without the old
        // observer staying active. A response with null status only dismisses the progress dialog.
        viewModel.getData().observe(getViewLifecycleOwner(), busDetailsResponse -> {
            Dialog.dismissProgressDialog();
            if (busDetailsResponse.status != null) {

                Dialog.dismissProgressDialog();

                if (busDetailsResponse.status.equals("SUCCESS")) {

                    if (busDetailsResponse.result.size() != 0) {
                        // Passing this as the listener routes taps to onClick.
                        adapter.setBusListData(busDetailsResponse.result, this);
                    } else {
                        Dialog.newInstance("alert",
                                "No Way Points",
                                "The bus doesn't have any location information",
                                null).show(getFragmentManager(), null);
                    }
                } else {
                    if (!errorShown[0]) {
                        Dialog.newInstance("alert",
                                busDetailsResponse.error.errorTitle,
                                busDetailsResponse.error.errorMessage,
                                null).show(getFragmentManager(), null);

                        errorShown[0] = true;
                    }
                }
            }

        });


    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        menu.clear();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == android.R.id.home) {

            TrackingLiteActivity trackingLiteActivity = (TrackingLiteActivity) getActivity();

            if (trackingLiteActivity != null) {
                getActivity().onBackPressed();
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View view, String imei, String busNumber, Object busData) {
        BusDetails clickedBusDetails = ((BusDetails) busData);
        Log.e(TAG, "onClick: " + new Gson().toJson(busData));
        // The tapped bus's IMEI, number and registration are kept in fields, while the details
        // screen gets the whole object through its arguments.
        BusListFragment.this.imei = imei;
        BusListFragment.this.busNumber = busNumber;
        regNumber = clickedBusDetails.reg_no;


        final FragmentManager fm = getFragmentManager();
        if (fm != null) {

            Bundle data = new Bundle();//create bundle instance
            // The key "bus_details" must match the one BusDetailsFragment reads, and the JSON must
            // deserialize back into BusDetails there.
            data.putString("bus_details", new Gson().toJson(clickedBusDetails));//put string to transfer
            BusDetailsFragment busDetailsFragment = new BusDetailsFragment();
            busDetailsFragment.setArguments(data);//data being the bundle

            // Added to the back stack so that back, or the details screen's home button, returns
            // here, which triggers onResume and a fresh bus list request.
            fm.beginTransaction().addToBackStack(null).replace(R.id.container, busDetailsFragment, null).commit();
        }
    }


    @Override
    public void onResume() {

        TrackingLiteActivity trackingLiteActivity = (TrackingLiteActivity) getActivity();

        if (trackingLiteActivity != null) {
            // Runs on every resume, including the first, with the default school's id. The
            // response reaches the observer set up in onViewCreated.
            APICalls.getBusList(getActivity(), String.valueOf(School.getDefaultSchool().getId()));
        }
        super.onResume();
    }
}
