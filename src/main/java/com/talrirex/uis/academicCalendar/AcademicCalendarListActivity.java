/*
 * Lists academic calendar sections in an expandable list and opens the detail screen for an event
 * the user taps. When the screen is created, and on each pull-to-refresh, loadFromServer fires an
 * AcademicCalendarRequest. The shared listener then either hands the section list to the adapter
 * or clears the adapter and shows a FlashMessage with a retry button. Both outcomes stop the
 * refresh spinner. Taps come back through onClickEvent, which sends the event id to
 * AcademicCalendarDetailActivity as the "event_id" extra.
 */
package com.talrirex.uis.academicCalendar;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.academicCalendar.adapter.AcademicCalendarListAdapter;
import com.talrirex.uis.academicCalendar.api.AcademicCalendarRequest;
import com.talrirex.uis.academicCalendar.modal.AcademicCalenderEvent;
import com.talrirex.uis.academicCalendar.modal.AcademicCalenderSection;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.FlashMessage;

import java.util.ArrayList;

public class AcademicCalendarListActivity extends BaseActivity implements AcademicCalenderAdapterListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    ExpandableListView recyclerView;
    AcademicCalendarListAdapter adapter;
    /**
     * Created lazily on the first tap and reused for later taps.
     */
    private Intent mDetailsIntent;
    private FlashMessage flashMessage;
    /**
     * Starts empty and is replaced by reference with each successful response.
     */
    ArrayList<AcademicCalenderSection> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.academic_calender_list_activity);
        ActionBarUtils.setActionBar(this, true);
        updateActionBar();
        setTitle(getString(R.string.academic_calendar));

        recyclerView = (ExpandableListView) findViewById(R.id.listView);

        adapter = new AcademicCalendarListAdapter(this);

        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = findViewById(R.id.swipe_container);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFromServer();
            }
        });
        // Posting to the view's queue defers the first spinner and load until the layout is
        // attached, instead of running them inside onCreate.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                loadFromServer();
            }
        });
        setColorSchemeResources(swipeRefreshLayout);
        // Bound after the first load has been posted, which is fine because that load only runs
        // later.
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
    }
    private void loadFromServer() {

        AcademicCalendarRequest request = new AcademicCalendarRequest(this, listener);
        // The force flag follows network availability: true when online, false when offline.
        if (!isNetworkAvailable()) {
            request.setForceRequest(false);
        } else {
            request.setForceRequest(true);
        }
        request.fire();

    }

    private RPCRequest.OnResponseListener<ArrayList<AcademicCalenderSection>> listener = new RPCRequest.OnResponseListener<ArrayList<AcademicCalenderSection>>() {
        @Override
        public void onSuccessResponse(RPCRequest req, ArrayList<AcademicCalenderSection> data) {
            // The adapter receives the same list object that the activity keeps in this field.
            list = data;
            adapter.setData(list);
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onErrorResponse(RPCRequest req, ResponseError error) {
            // On error the adapter gets null in place of the previous sections, and the spinner
            // stops before the message appears.
            adapter.setData(null);
            swipeRefreshLayout.setRefreshing(false);
            flashMessage.setTitleText(error.getErrorTitle());
            flashMessage.setSubTitleText(error.getErrorSummary());
            flashMessage.setReTryButtonText("Try again");
            flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                @Override
                public void onClicked(FlashMessage message) {
                    // The retry restarts the spinner the same way a swipe would, because the
                    // success and error paths are what stop it.
                    swipeRefreshLayout.setRefreshing(true);
                    loadFromServer();
                    flashMessage.hide(true);
                }
            });
            flashMessage.present();
        }
    };
    private void showDetailsActivity(long eventId) {
        if (mDetailsIntent == null) {
            mDetailsIntent = new Intent(this, AcademicCalendarDetailActivity.class);
        }

        // putExtra overwrites the previous "event_id", so the reused intent always carries the id
        // from the latest tap.
        mDetailsIntent.putExtra("event_id", eventId);
        startActivity(mDetailsIntent);
    }

    @Override
    public void onClickEvent(AcademicCalenderEvent data) {
        // Taps that deliver a null event are ignored.
        if (data != null) {
            showDetailsActivity(data.getEventId());
        }
    }
}
