/*
 * Shows leave requests in a vertical RecyclerView and lets the user add one. onCreate wires up the
 * list, the add button and the flash message, then calls loadFromServer. That shows a progress
 * wheel and fires LeaveRequestAPI with the shared listener. On success the listener installs a new
 * adapter over the response; on error it shows the error in the flash message. Either way it hides
 * the wheel. The list also reloads on onRestart and when the add screen returns RESULT_OK.
 */
package com.talrirex.uis.leaverequest;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.leaverequest.adapter.LeaveRequestListAdapter;
import com.talrirex.uis.leaverequest.api.LeaveRequestAPI;
import com.talrirex.uis.leaverequest.modal.LeaveRequest;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.FlashMessage;
import com.talrirex.uis.utils.KinesisEventLog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class LeaveRequestActivity extends BaseActivity {
    /**
     * Tags the add-request launch so onActivityResult can recognise its reply.
     */
    private final int ADD_LEAVE_REQUEST_CODE = 1;
    private String TAG=getClass().getName();
    private ArrayList<LeaveRequest> orderedList;
    private com.talrirex.uis.home.modal.Module module;
    private ArrayList<LeaveRequest> list;
    private LeaveRequestListAdapter adapter;
    private RecyclerView listView;
    private FlashMessage flashMessage;

    /**
     * A field initialiser, so it exists before onCreate makes the first request.
     */
    RPCRequest.OnResponseListener listener = new RPCRequest.OnResponseListener<ArrayList<LeaveRequest>>(){
        @Override
        public void onSuccessResponse(RPCRequest request, ArrayList<LeaveRequest> response) {
            Log.d (TAG, "Response is :" + response.toString());
            hideProgressWheel(true);
            list=response;
            // Each response gets a new adapter instead of updating the old one, so the list shows
            // only the latest data.
            adapter = new LeaveRequestListAdapter(getBaseContext(),list);
            listView.setAdapter(adapter);

        }
        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            hideProgressWheel(true);
            // Relies on onCreate having looked up flashMessage before any request fires.
            flashMessage.setTitleText(error.getErrorTitle());
            flashMessage.setSubTitleText(error.getErrorSummary());
            flashMessage.present();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leave_request_activity);

        ActionBarUtils.setActionBar(this,true);
        updateActionBar();
        setTitle(getString(R.string.leave_request_page_title));
        listView = (RecyclerView) findViewById(R.id.recycler_view);
        // Tells the RecyclerView its size does not depend on the adapter's contents, so item
        // changes skip a full relayout.
        listView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.add_request);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(LeaveRequestActivity.this, LeaveRequestApplicationActivity.class);
                startActivityForResult(in, ADD_LEAVE_REQUEST_CODE);
            }
        });
        // Must be assigned before loadFromServer, which calls hide on it at once.
        flashMessage=(FlashMessage)findViewById(R.id.flash_message);
        loadFromServer(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the activity comes back after being stopped, for example after the add
        // screen closes.
        loadFromServer(true);
    }

    public void loadFromServer(boolean forceRequest){

        showProgressWheel();
        flashMessage.hide(true);
        LeaveRequestAPI leaveRequestAPI = new LeaveRequestAPI(this,listener);

        // The API's force flag follows network availability: it is true when online and false when
        // offline.
        if (!isNetworkAvailable()) {
            leaveRequestAPI.setForceRequest(false);
        }
        else {
            leaveRequestAPI.setForceRequest(true);
        }

        leaveRequestAPI.fire();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //update data from server if data is updated
        if(requestCode == ADD_LEAVE_REQUEST_CODE){
            Log.d(TAG,"Inside onActivityResult");
            // Only a successful add triggers a reload; cancelling leaves the list as it is.
            if(resultCode == RESULT_OK){
                Log.d(TAG,"Inside onActivityResult - RESULT_OK");
                loadFromServer(true);
            }
        }
    }

    @Override
    public void addPageInfo (KinesisEventLog log) {
        super.addPageInfo (log);
        Log.d (TAG, "Inside kinesis module");

    }

}
