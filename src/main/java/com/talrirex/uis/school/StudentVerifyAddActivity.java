/*
 * Fills the screen from a Student handed over in the intent. The add request only goes out when
 * the typed phone number matches the number already on that Student, so an empty or wrong entry
 * sends nothing. On a match a progress wheel shows and AddStudentRequest fires with the student
 * and the typed number. Its success callback stores the returned Student in the User singleton
 * before onStudentAdded leaves for home; its error callback only shows the server's message.
 */
package com.talrirex.uis.school;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.HomeScreenActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.school.api.AddStudentRequest;

import org.parceler.Parcels;

/**
 * Shows the student getStudentDetails found, asks for the parent's phone number on record, then
 * adds the student with addStudent and goes home, where the next sync shows the student.
 */
public class StudentVerifyAddActivity extends BaseActivity {

    /**
     * Set once in onCreate and read again in verifyAndAdd, both for the number check and as the
     * request body.
     */
    protected Student student;
    private EditText verifyPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_verify_add_activity);
        ActionBarUtils.setActionBar(this, true);
        setTitle(getString(R.string.verify_student_page_title));
        // The extra must hold a Parcels-wrapped Student; without it student is null and the
        // setText calls below throw.
        student = Parcels.unwrap(getIntent().getParcelableExtra("Student_PARCEL_KEY"));
        ((TextView) findViewById(R.id.full_name)).setText(student.getName());
        ((TextView) findViewById(R.id.division)).setText(student.getFullDivisionToDisplay());
        ((TextView) findViewById(R.id.admission_no)).setText(student.getAdmissionNo());
        ((TextView) findViewById(R.id.title_view)).setText(Html.fromHtml(String.format(
                getString(R.string.verify_your_children_with_phone_number), student.getDisplayMobileNo(), student.getName())));
        verifyPhone = findViewById(R.id.verify_phone);
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyAndAdd();
            }
        });
    }

    private void verifyAndAdd() {
        // Trimming lets an entry typed as " 12345 " pass as "12345".
        String phone = verifyPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            verifyPhone.setError(getString(R.string.verify_phone_no_is_empty));
            requestFocus(verifyPhone);
            return;
        }
        // This is an exact string match against the number on record, so a space or a country
        // prefix inside the number makes it fail and no request is sent.
        if (!phone.equals(student.getMobileNo())) {
            showAlert(getString(R.string.verify_code_is_not_matching), getString(R.string.verify_code_error));
            return;
        }
        // Both callbacks below hide the wheel, so it does not stay up once an answer arrives.
        showProgressWheel();
        new AddStudentRequest(this, new RPCRequest.OnResponseListener<Student>() {
            @Override
            public void onSuccessResponse(RPCRequest request, Student added) {
                hideProgressWheel(true);
                // A success that carries no Student is shown as an unknown error, and the user
                // stays on this screen.
                if (added == null) {
                    showAlert(getString(R.string.default_unknown_error_message), getString(R.string.default_unknown_error_title));
                    return;
                }
                // Stored before the home screen starts, so the new student is already in the
                // user's list when home reads it.
                User.getInstance().addStudent(added);
                onStudentAdded();
            }

            @Override
            public void onErrorResponse(RPCRequest request, ResponseError error) {
                hideProgressWheel(true);
                showAlert(error.getErrorSummary(), error.getErrorTitle());
            }
        }, student, phone).fire();
    }

    protected void onStudentAdded() {
        Intent home = new Intent(this, HomeScreenActivity.class);
        // Clearing the task drops this screen and those under it, so Back from home cannot return
        // to verification.
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(home);
        finish();
    }
}
