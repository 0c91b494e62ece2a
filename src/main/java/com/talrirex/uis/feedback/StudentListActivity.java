/*
 * Shows a vertical list of FeedbackModel entries fetched by a GetStudent RPC request. onCreate
 * sets up the views, then loadFromServer fires the request, and the result comes back to the field
 * listener. On success the listener replaces list and installs a fresh StudentListAdapter. On
 * error it shows a flash message whose retry button calls loadFromServer again. onStart also calls
 * loadFromServer, so the list is requested again each time the activity becomes visible.
 */
package com.talrirex.uis.feedback;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.feedback.adapter.StudentListAdapter;
import com.talrirex.uis.feedback.api.GetStudent;
import com.talrirex.uis.feedback.model.FeedbackModel;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.utils.FlashMessage;
import com.talrirex.uis.utils.KinesisEventLog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class StudentListActivity extends BaseActivity {
    public static final int ADD_STUDENT_REQUEST_CODE = 21;
    private ProgressBar progressbar;
    RecyclerView listView;
    Button logoutBtn;
    private SwipeRefreshLayout swipeRefreshLayout;
    ArrayList<FeedbackModel> list = new ArrayList<>();
    StudentListAdapter adapter;
    /**
     * Holds the runtime class's fully qualified name, which is used as the log tag.
     */
    String TAG = getClass().getName();

    String DONT_DISPLAY_STUDENT_LIST = "DONT_DISPLAY_STUDENT_LIST";
    FlashMessage flashMessage;
    FloatingActionButton removeAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, or they return null.
        setContentView(R.layout.student_teacher_list_activity);
        ActionBarUtils.setActionBar(this, true);
        setTitle(getString(R.string.feedback));
        updateActionBar();

        listView = findViewById(R.id.recycler_view);
        swipeRefreshLayout = findViewById(R.id.refresh_layout);
        // With the layout disabled the pull gesture does nothing, so the refresh listener set
        // below fires only if something enables it again.
        swipeRefreshLayout.setEnabled(false);
        listView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(StudentListActivity.this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        // flashMessage must be assigned before loadFromServer runs, because loadFromServer calls
        // hide on it straight away.
        flashMessage = findViewById(R.id.flash_message);
        loadFromServer(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFromServer(true);
            }
        });
    }


    /**
     * Shows the progress wheel and hides any earlier error message, then fires a new GetStudent
     * request whose result arrives in listener.
     */
    public void loadFromServer(boolean isPullToRefresh) {
        showProgressWheel();
        flashMessage.hide(true);
        GetStudent getStudent = new GetStudent(StudentListActivity.this, listener);
        // forceRequest ends up equal to isNetworkAvailable(): true when online, false when
        // offline.
        if (!isNetworkAvailable())
            getStudent.setForceRequest(false);
        else
            getStudent.setForceRequest(true);
        getStudent.fire();

    }

    /**
     * This is a field initializer, so the listener exists before onCreate runs and before
     * loadFromServer hands it to GetStudent.
     */
    RPCRequest.OnResponseListener listener = new RPCRequest.OnResponseListener<ArrayList<FeedbackModel>>() {
        @Override
        public void onSuccessResponse(RPCRequest rpcRequest, ArrayList<FeedbackModel> response) {
            Log.d(TAG, "Response is :" + response.toString());
            // Each success swaps in the new list and builds a brand-new adapter rather than
            // updating the old one.
            list = response;
            adapter = new StudentListAdapter(getBaseContext(), list);
            listView.setAdapter(adapter);
            hideProgressWheel(true);
        }

        @Override
        public void onErrorResponse(RPCRequest rpcRequest, ResponseError errorResponse) {
            hideProgressWheel(true);
            // Shows the error title from the response. The retry handler then reloads and hides
            // this same message through the activity field.
            flashMessage.setSubTitleText(errorResponse.getErrorTitle());
            flashMessage.setReTryButtonText("Try again");
            flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                @Override
                public void onClicked(FlashMessage flashMessage) {
                    loadFromServer(true);
                    StudentListActivity.this.flashMessage.hide(true);
                }
            });
            flashMessage.present();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadFromServer(true);
    }
    @Override
    public void addPageInfo(KinesisEventLog log) {
        super.addPageInfo(log);
        Log.d(TAG,"Inside kinesis module");
    }
}
