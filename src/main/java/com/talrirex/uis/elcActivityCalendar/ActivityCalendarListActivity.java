/*
 * Lists academic calendar sections in an expandable list that loads on start and on
 * pull-to-refresh. onCreate attaches the adapter, registers the refresh listener and posts a
 * runnable that turns on the spinner and runs the first load. The listener replaces the adapter's
 * data and stops the spinner on success. On failure it clears the list, stops the spinner and
 * shows a flash message whose retry restarts the load. showDetailsActivity opens the event detail
 * screen for a given id.
 */
package com.talrirex.uis.elcActivityCalendar;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.elcActivityCalendar.adapter.AcademicCalendarListAdapter;
import com.talrirex.uis.elcActivityCalendar.api.AcademicCalendarRequest;
import com.talrirex.uis.elcActivityCalendar.modal.AcademicCalenderSection;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.FlashMessage;

import java.util.ArrayList;

public class ActivityCalendarListActivity extends BaseActivity {

    AcademicCalendarListAdapter adapter;
    ArrayList<AcademicCalenderSection> list = new ArrayList<>();
    private FlashMessage flashMessage;
    private Intent mDetailsIntent;
    /**
     * Despite its name, this field holds an ExpandableListView, not a RecyclerView.
     */
    ExpandableListView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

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
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadFromServer();
                    }
                }
        );
        // The posted runnable runs only after onCreate has finished, so flashMessage, assigned a
        // few lines below, is already set by the time a response can arrive.
        swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        swipeRefreshLayout.setRefreshing(true);
                                        loadFromServer();
                                    }
                                }
        );
        setColorSchemeResources(swipeRefreshLayout);
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);


    }

    private void loadFromServer() {

        AcademicCalendarRequest request = new AcademicCalendarRequest(this, listener);
        // The force flag equals network availability: true online, false offline.
        if (!isNetworkAvailable()) {
            request.setForceRequest(false);
        } else {
            request.setForceRequest(true);
        }
        request.fire();

    }

    private RPCRequest.OnResponseListener listener = new RPCRequest.OnResponseListener<ArrayList<AcademicCalenderSection>>() {
        @Override
        public void onSuccessResponse(RPCRequest request, ArrayList<AcademicCalenderSection> responseListModels) {
            // The field takes the response list itself, and that same reference is handed to the
            // adapter.
            list = responseListModels;
            adapter.setData(list);
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            // On error, the adapter is given null in place of the previous sections, so a failed
            // refresh does not leave stale rows under the message.
            adapter.setData(null);
            swipeRefreshLayout.setRefreshing(false);
            flashMessage.setTitleText(error.getErrorTitle());
            flashMessage.setSubTitleText(error.getErrorSummary());
            flashMessage.setReTryButtonText("Try again");
            flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                @Override
                public void onClicked(FlashMessage view) {
                    // Retry turns the spinner back on before reloading so it matches the state a
                    // swipe would produce.
                    swipeRefreshLayout.setRefreshing(true);
                    loadFromServer();
                    flashMessage.hide(true);
                }
            });
            flashMessage.present();
        }
    };

    /**
     * One Intent is created lazily and reused. Each call overwrites its "event_id" extra, so
     * opening id 5 and then id 9 sends 9 the second time.
     */
    private void showDetailsActivity(long eid) {
        if (mDetailsIntent == null) {
            mDetailsIntent = new Intent(this, ActivityCalendarDetailActivity.class);
        }
        mDetailsIntent.putExtra("event_id", eid);
        startActivity(mDetailsIntent);
    }
}
