/*
 * Lists a student's unit test reports by asking the server with the student's admission number,
 * then shows either the list or a retry message. A load runs from onCreate only when exactly one
 * student exists, or when reading the student list throws. Otherwise loading waits for
 * onItemSelected. Every load goes through loadFromServer, and the shared listener switches between
 * the recycler view and the flash message depending on the result.
 */
package com.talrirex.uis.unitTestReport;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.unitTestReport.api.UnitTestReport;
import com.talrirex.uis.unitTestReport.api.UnitTestReportRequest;
import com.talrirex.uis.utils.FlashMessage;

import java.util.ArrayList;

public class UnitTestReportActivity extends BaseActivity {
    private FlashMessage flashMessage;
    private Student spinnerStudent;
    ArrayList<UnitTestReport> unitTestArrayList = new ArrayList<>();
    RecyclerView unitTestReportRecyclerView;
    UnitTestListAdapter unitTestListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_test_report);
        ActionBarUtils.setActionBar(this, true);
        updateActionBar();
        enableBaseSpinner(true);
        setTitle("Unit Test Report");
        loadBaseSpinnerVam();

        // Uses the user's default student when no student has been chosen yet.
        if (spinnerStudent == null) {
            spinnerStudent = User.getInstance().getDefaultStudet();
        }

        unitTestReportRecyclerView = findViewById(R.id.unit_test);
        flashMessage = findViewById(R.id.flash_message);

        try {
            // With more than one student, no load starts here and loading is left to
            // onItemSelected.
            if(Student.getAll().size() == 1) {
                loadFromServer(Student.getStudentById(User.getDefaultStudentId()).getAdmissionNo() + "");
            }
        } catch (Exception e) {
            // If reading the student list fails, the default student's reports are loaded anyway.
            loadFromServer(Student.getStudentById(User.getDefaultStudentId()).getAdmissionNo() + "");
        }
    }

    /**
     * Shared by every request this screen fires, so a retry or a new selection lands in the same
     * two handlers.
     */
    RPCRequest.OnResponseListener listener = new RPCRequest.OnResponseListener<ArrayList<UnitTestReport>>() {
        @Override
        public void onSuccessResponse(RPCRequest request, ArrayList<UnitTestReport> unitTestArrayList) {
            flashMessage.setVisibility(View.GONE);
            unitTestReportRecyclerView.setVisibility(View.VISIBLE);
            // Each success replaces the stored list and builds a fresh adapter on it rather than
            // updating the old adapter.
            UnitTestReportActivity.this.unitTestArrayList = unitTestArrayList;
            unitTestListAdapter = new UnitTestListAdapter(UnitTestReportActivity.this.unitTestArrayList, UnitTestReportActivity.this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(UnitTestReportActivity.this);
            unitTestReportRecyclerView.setLayoutManager(linearLayoutManager);
            unitTestReportRecyclerView.setAdapter(unitTestListAdapter);
            unitTestListAdapter.notifyDataSetChanged();
            hideProgressWheel(true);
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            hideProgressWheel(true);
            unitTestReportRecyclerView.setVisibility(View.GONE);
            flashMessage.setVisibility(View.VISIBLE);
            flashMessage.setTitleText(error.getErrorTitle());
            flashMessage.setSubTitleText(error.getErrorSummary());
            flashMessage.setReTryButtonText("Try again");
            // The retry button reloads the reports for the default student id held by User.
            flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                @Override
                public void onClicked(FlashMessage message) {
                    showProgressWheel();
                    loadFromServer(Student.getStudentById(User.getDefaultStudentId()).getAdmissionNo() + "");
                    flashMessage.hide(false);
                }
            });
            flashMessage.present();
        }
    };

    /**
     * The admission number is sent twice: as admissionNo, and through
     * Student.getDefaultStudentForAPI as the children parameter.
     */
    private void loadFromServer(String admissionNo) {
        UnitTestReportRequest request = new UnitTestReportRequest(UnitTestReportActivity.this, listener);
        request.setMethod("getUnitTestReportLink");
        request.addParam("admissionNo", admissionNo);
        request.addParam("children", Student.getDefaultStudentForAPI(admissionNo));

        // The force flag follows network state: true when a network is available and false when it
        // is not.
        if (!isNetworkAvailable()) {
            request.setForceRequest(false);
        } else {
            request.setForceRequest(true);
        }

        request.fire();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        super.onItemSelected(parent, view, position, id);
        showProgressWheel();

        // The selected position isn't used; the admission number always comes from the default
        // student id held by User.
        loadFromServer( Student.getStudentById(User.getDefaultStudentId()).getAdmissionNo() + "");
    }

}
