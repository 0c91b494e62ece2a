/*
 * Shows the exam schedules for the selected student in a pull-to-refresh list. onCreate wires the
 * student spinner, the list and the refresh gesture, then posts a first load. Each load fires an
 * ExamScheduleRequest whose listener stores the full result in list. loadOnlyForStudent then keeps
 * only the rows for the default student from User and hands them to the adapter, or shows an empty
 * message. When the student changes, onChange reruns only that filter on the stored list, so no
 * new request is sent.
 */
package com.talrirex.uis.examSchedule;

import android.os.Bundle;
import android.util.Log;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.examSchedule.adapter.ExamScheduleAdapter;
import com.talrirex.uis.examSchedule.api.ExamScheduleRequest;
import com.talrirex.uis.examSchedule.modal.ExamSchedule;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.FlashMessage;
import com.talrirex.uis.utils.KinesisEventLog;

import java.util.ArrayList;

public class ExamScheduleActivity extends BaseActivity implements BaseActivity.OnStudentChangeListener {

    private static final String TAG = "ExamScheduleActivity";
    /**
     * Holds the last full server result for every student, so onChange can filter it again without
     * a request; it stays empty until a load succeeds.
     */
    private ArrayList<ExamSchedule> list = new ArrayList<ExamSchedule>();
    private FlashMessage flashMessage;
    private ExamScheduleAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Replaced by the intent's TYPE extra in onCreate, which is null when that extra is absent;
     * here the value is only logged.
     */
    private String type = "circular";
    private Student spinnerStudent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.examschedule_activity);
        // Registers this activity as the base class's student-change listener, which is how
        // onChange gets called.
        setOnStudentChangeListener(this);
        enableBaseSpinner(true);
        ActionBarUtils.setActionBar(this, true);
        updateActionBar();
        setTitle(getString(R.string.exam_schedule));

        try {
            type = getIntent().getStringExtra("TYPE");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(TAG, "Type is: " + type);

        loadBaseSpinner();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        Log.d(TAG, "Going to load adapter with value: " + spinnerStudent);
        // Falls back to the default student from User when the spinner has not supplied one.
        if (spinnerStudent == null) {
            spinnerStudent = User.getInstance().getDefaultStudet();
        }

        adapter = new ExamScheduleAdapter();
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFromServer();
            }
        });

        // Posting runs this after the current layout pass, so the refresh indicator shows while
        // the first load runs.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                loadFromServer();
            }
        });

        setColorSchemeResources(swipeRefreshLayout);

        flashMessage = (FlashMessage) findViewById(R.id.flash_message);

    }

    /**
     * Builds a new request for every load with the shared listener; the force flag is set only
     * when the network is available, so an offline load fires the request unforced.
     */
    private void loadFromServer() {
        ExamScheduleRequest request = new ExamScheduleRequest(this, listener);

        if (!isNetworkAvailable()) {
            request.setForceRequest(false);
        } else {
            request.setForceRequest(true);
        }
        request.fire();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        super.onNothingSelected(parent);

    }

    /**
     * Both callbacks turn the refresh indicator off, so a pull-to-refresh stops spinning whichever
     * way the request ends.
     */
    RPCRequest.OnResponseListener listener = new RPCRequest.OnResponseListener<ArrayList<ExamSchedule>>() {
        @Override
        public void onSuccessResponse(RPCRequest request, ArrayList<ExamSchedule> results) {
            // Replaces the stored full result before filtering, so a later student change filters
            // the newest data.
            list = results;
            loadOnlyForStudent();
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError responseError) {
            // Clears the visible rows so older schedules are not shown under the error message.
            adapter.setData(null);

            swipeRefreshLayout.setRefreshing(false);
            flashMessage.setTitleText(responseError.getErrorTitle());
            flashMessage.setSubTitleText(responseError.getErrorSummary());
            flashMessage.present();
        }
    };

    /**
     * Keeps rows whose student id equals the default student's id, in server order; for example,
     * schedules for ids 5, 7 and 5 with default id 5 give two rows.
     */
    public void loadOnlyForStudent() {

        ArrayList<ExamSchedule> arrLit = new ArrayList<ExamSchedule>();
        Student student = User.getInstance().getDefaultStudet();
        for (ExamSchedule examSchedule : list) {
            Log.e("Student ID", examSchedule.getStudent().getId() + "," + student.getId());
            if (examSchedule.getStudent().getId().equals(student.getId())) {
                arrLit.add(examSchedule);
            }
        }
        // An empty match clears the adapter's previous rows and shows the message.
        if (arrLit.size() == 0) {
            adapter.setData(null);
            showEmptyErrorMsg();
        } else {
            adapter.setData(arrLit);
            flashMessage.hide(true);
        }

    }

    private void showEmptyErrorMsg() {
        flashMessage.setSubTitleText(getString(R.string.no_item_for_selected_spinner));
        flashMessage.present();
    }

    @Override
    public void addPageInfo(KinesisEventLog kinesisEventLog) {
        super.addPageInfo(kinesisEventLog);
        Log.d(TAG, "Inside kinesis module");
    }

    @Override
    public void onChange() {
        // Skips refiltering until data has arrived, so switching students before the first result
        // does not show the empty message.
        if (list.size() > 0) {
            loadOnlyForStudent();
        }
    }
}
