/*
 * Shows the notification feed as a vertical list, with pull-to-refresh and a FlashMessage for the
 * empty and failed states. onCreate binds a NotificationsListAdapter to the list field and then
 * posts the first load. Swiping, the first load and the error retry button all go through
 * loadFromServer, which fires a NotificationRequest answered by the shared listener field. On
 * success the listener replaces list and calls updateView. On failure it empties the adapter and
 * shows the error with a retry button.
 */
package com.talrirex.uis.notifications;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.notifications.api.NotificationRequest;
import com.talrirex.uis.notifications.modal.NotificationModal;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.utils.FlashMessage;
import com.talrirex.uis.utils.KinesisEventLog;

import java.util.ArrayList;

public class NotificationListActivity extends BaseActivity {
    private RecyclerView listView;

    private NotificationsListAdapter adapter;
    /**
     * Starts empty and is handed to the adapter. Each successful response replaces this reference,
     * and updateView passes the new one on through setData.
     */
    private ArrayList<NotificationModal> list = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private FlashMessage flashMessage;
    public static final int ADD_STUDENT_REQUEST_CODE = 21;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notifications_list_activity);
        ActionBarUtils.setActionBar(this, true);
        setTitle(getString(R.string.notifications));
        updateActionBar();


        listView = (RecyclerView) findViewById(R.id.recycler_view);
        listView.setHasFixedSize(true);
        adapter = new NotificationsListAdapter(this, list);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(llm);
        listView.setAdapter(adapter);


        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFromServer();
            }
        });

        // Runs once the view has been laid out, so the refresh indicator appears for the first
        // load. setRefreshing(true) does not call onRefresh, so the load is started explicitly.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                loadFromServer();
            }
        });

        setColorSchemeResources(swipeRefreshLayout);
    }

    /**
     * Keeps the FlashMessage in step with the data: a null or empty list shows the
     * no-notifications subtitle, and one or more rows hide it.
     */
    public void updateView() {
        // Basically refresh view.
        adapter.setData(list);

        if (list == null || list.size() == 0) {
            flashMessage.setSubTitleText(getString(R.string.no_notifications));
            flashMessage.present();
        } else {
            flashMessage.hide(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Created as a field initializer, before onCreate assigns swipeRefreshLayout and flashMessage.
     * Its callbacks rely on those views, so requests must be fired only after onCreate has set
     * them up.
     */
    RPCRequest.OnResponseListener listener = new RPCRequest.OnResponseListener<ArrayList<NotificationModal>>() {
        @Override
        public void onSuccessResponse(RPCRequest request, ArrayList<NotificationModal> response) {
            list = response;
            updateView();
            swipeRefreshLayout.setRefreshing(false);

        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            // The adapter counts a null list as zero rows, so the list clears. The list field
            // still holds the last successful response.
            adapter.setData(null);
            swipeRefreshLayout.setRefreshing(false);
            flashMessage.setTitleText(error.getErrorTitle());
            flashMessage.setSubTitleText(error.getErrorSummary());
            flashMessage.setReTryButtonText("Try again");
            flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                @Override
                public void onClicked(FlashMessage flashMessage) {
                    swipeRefreshLayout.setRefreshing(true);
                    loadFromServer();
                    // The callback parameter is also named flashMessage, so the outer field is
                    // qualified explicitly.
                    NotificationListActivity.this.flashMessage.hide(true);
                }
            });
            flashMessage.present();
        }
    };

    /**
     * The force flag follows isNetworkAvailable(): true when online, false when offline. The same
     * listener receives the outcome either way.
     */
    public void loadFromServer() {
        NotificationRequest request = new NotificationRequest(this, listener);
        if (!isNetworkAvailable()) {
            request.setForceRequest(false);
        } else {
            request.setForceRequest(true);
        }
        request.fire();



    }

    /**
     * Adds the base page info through BaseActivity, then writes a debug log line.
     */
    @Override
    public void addPageInfo(KinesisEventLog log) {
        super.addPageInfo(log);
        Log.d("vvv","Inside kinesis module");
    }
}
