/*
 * Lists the bus services of the user's children. The first load is posted with the spinner on, and
 * pulling to refresh fires the same request again. A successful reply replaces the adapter's data
 * and shows a "no bus service" message only when the list is empty. An error empties the list and
 * shows the error's title and summary, so the screen never pairs an error with old rows.
 */
package com.talrirex.uis.transportation;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.transportation.adapter.BusServiceListAdapter;
import com.talrirex.uis.transportation.api.BusServiceListRequest;
import com.talrirex.uis.transportation.modals.BusService;
import com.talrirex.uis.utils.FlashMessage;

import java.util.ArrayList;

/** The children's bus services; a row opens the route map, its alert button the stop screen. */
public class BusServiceListActivity extends BaseActivity {

    /**
     * Created with the activity when the field is initialised; the adapter opens the route map and
     * the stop screen from its rows.
     */
    private final BusServiceListAdapter adapter = new BusServiceListAdapter(this);
    private SwipeRefreshLayout swipeRefreshLayout;
    private FlashMessage flashMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_service_list_activity);
        ActionBarUtils.setActionBar(this, true);
        updateActionBar();
        setTitle(getString(R.string.transportation_title));

        flashMessage = findViewById(R.id.flash_message);
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        // Pulling to refresh and the first load share loadFromServer, so both go through the same
        // listener.
        swipeRefreshLayout.setOnRefreshListener(this::loadFromServer);
        // Posted so the refresh indicator shows once the view is attached.
        swipeRefreshLayout.post(() -> {
            swipeRefreshLayout.setRefreshing(true);
            loadFromServer();
        });
    }

    private void loadFromServer() {
        BusServiceListRequest request = new BusServiceListRequest(this, listener);
        // The force flag follows network availability at the moment the request is fired.
        request.setForceRequest(isNetworkAvailable());
        request.fire();
    }

    private final RPCRequest.OnResponseListener<ArrayList<BusService>> listener = new RPCRequest.OnResponseListener<ArrayList<BusService>>() {
        @Override
        public void onSuccessResponse(RPCRequest request, ArrayList<BusService> response) {
            swipeRefreshLayout.setRefreshing(false);
            // The reply replaces the adapter's data before the empty check, so an empty reply also
            // clears any earlier rows.
            adapter.setData(response);
            if (response.isEmpty()) {
                flashMessage.setTitleText("");
                flashMessage.setSubTitleText(getString(R.string.no_bus_service));
                flashMessage.present();
            } else {
                flashMessage.hide(true);
            }
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError responseError) {
            swipeRefreshLayout.setRefreshing(false);
            // An empty list rather than null, so the adapter is left with no rows behind the error
            // message.
            adapter.setData(new ArrayList<>());
            flashMessage.setTitleText(responseError.getErrorTitle());
            flashMessage.setSubTitleText(responseError.getErrorSummary());
            flashMessage.present();
        }
    };

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
