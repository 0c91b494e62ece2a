package com.talrirex.uis.leaverequest;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.talrirex.uis.R;
import com.talrirex.uis.leaverequest.modal.LeaveRequest;

import org.parceler.Parcels;

/**
 * Edits or cancels an open leave request: the new-request form, prefilled from the request and
 * locked to its child, sending the request's id with requestLeave.
 */
public class EditRequestApplicationActivity extends LeaveRequestApplicationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.leave_edit_title));
        leave = Parcels.unwrap(getIntent().getParcelableExtra(LeaveRequest.PARCEL_KEY));
        for (int i = 0; i < students.size(); i++) {
            if (leave.getStudent() != null && students.get(i).getId().equals(leave.getStudent().getId())) studentSpinner.setSelection(i);
        }
        studentSpinner.setEnabled(false);
        fromDate.setText(LeaveRequest.getListDisplayDate(leave.getFrom_date()).replace('-', '/'));
        toDate.setText(LeaveRequest.getListDisplayDate(leave.getTo_date()).replace('-', '/'));
        reason.setText(leave.getReason());
        Button cancel = findViewById(R.id.cancel_request);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(v -> submit("cancel"));
    }
}
