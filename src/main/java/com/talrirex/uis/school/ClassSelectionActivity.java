/*
 * Lists the classes of the school passed in the launching intent. One shared listener handles
 * every ClassRequest result. The request fires once in onCreate, again on each pull-to-refresh,
 * and again from the retry button of the flash message. A success fills the adapter, stops the
 * refresh spinner and hides the message. An error empties the list and shows the error title and
 * summary with a retry button, which restarts the spinner and fires a new request.
 */
package com.talrirex.uis.school;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.school.adapter.ClassListAdapter;
import com.talrirex.uis.school.modal.ClassModal;
import com.talrirex.uis.school.modal.School;
import com.talrirex.uis.utils.FlashMessage;

import java.util.ArrayList;

import org.parceler.Parcels;

public class ClassSelectionActivity extends BaseActivity {

    /**
     * Stays null if the extra is missing or cannot be unwrapped, since that exception is
     * swallowed; the null is then passed to the adapter and to every request.
     */
    private School school;
    RecyclerView listView;
    ArrayList<ClassModal> rows = new ArrayList<ClassModal>();
    ClassListAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    FlashMessage flashMessage;

    /**
     * One listener instance serves every request fired by loadFromServer, so results from
     * overlapping requests all land on the same adapter.
     */
    RPCRequest.OnResponseListener listener = new RPCRequest.OnResponseListener<ArrayList<ClassModal>>() {
        @Override
        public void onSuccessResponse(RPCRequest rpcRequest, ArrayList<ClassModal> response) {
            adapter.setData(response);
            swipeRefreshLayout.setRefreshing(false);
            flashMessage.hide(true);
        }

        @Override
        public void onErrorResponse(RPCRequest rpcRequest, ResponseError error) {
            // Clearing the adapter keeps rows from an earlier success from showing beneath the
            // error message.
            adapter.setData(null);
            swipeRefreshLayout.setRefreshing(false);

            flashMessage.setTitleText(error.getErrorTitle());
            flashMessage.setSubTitleText(error.getErrorSummary());
            flashMessage.setReTryButtonText("Try again");

            // Installed again on every error, replacing the previous retry handler.
            flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                @Override
                public void onClicked(FlashMessage flashMessage) {
                    // A retry does not come from a swipe, so the refresh indicator is switched on
                    // by hand to match the request now in flight.
                    swipeRefreshLayout.setRefreshing(true);
                    loadFromServer();
                    ClassSelectionActivity.this.flashMessage.hide(true);
                }
            });
            flashMessage.present();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_wings_activity);
        try {
            school = (School)Parcels.unwrap(getIntent().getParcelableExtra("School_PARCEL_KEY"));
        }catch(Exception e) {}

        ActionBarUtils.setActionBar(this, true);
        updateActionBar();
        setTitle(getString(R.string.class_selection_page_title));

        listView = (RecyclerView) findViewById(R.id.recycler_view);
        listView.setHasFixedSize(true);

        adapter = new ClassListAdapter(this, school);

        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        setColorSchemeResources(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFromServer();
            }
        });


        // Posted so the indicator is switched on after the view has been laid out, rather than
        // during onCreate.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });

        // Looked up before the first request so the listener's callbacks can use it.
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        loadFromServer();
    }

    /**
     * Each call builds and fires a new request, with no check for one already running.
     */
    private void loadFromServer() {
        new com.talrirex.uis.school.api.ClassRequest(this, listener, school).fire();
    }
}
