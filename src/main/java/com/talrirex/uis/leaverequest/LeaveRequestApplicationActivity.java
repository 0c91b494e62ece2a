package com.talrirex.uis.leaverequest;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.leaverequest.api.LeaveApplicationApi;
import com.talrirex.uis.leaverequest.modal.LeaveRequest;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.modals.WorkingDays;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.FlashMessage;
import com.talrirex.uis.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * New leave request: a child, from / to dates (dd/MM/yyyy) on the school's working days and within
 * leave_range working days, and a reason; sent with requestLeave.
 */
public class LeaveRequestApplicationActivity extends BaseActivity {

    protected ArrayList<Student> students;
    protected Spinner studentSpinner;
    protected EditText fromDate;
    protected EditText toDate;
    protected EditText reason;
    protected FlashMessage flashMessage;
    /** The request being edited; null for a new one. */
    protected LeaveRequest leave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leave_application_activity);
        ActionBarUtils.setActionBar(this, true);
        updateActionBar();
        setTitle(getString(R.string.leave_apply_title));
        students = Student.getAll();
        studentSpinner = findViewById(R.id.student_spinner);
        fromDate = findViewById(R.id.from_date);
        toDate = findViewById(R.id.to_date);
        reason = findViewById(R.id.reason);
        flashMessage = findViewById(R.id.flash_message);
        List<String> names = new ArrayList<>();
        for (Student student : students) names.add(student.getName());
        studentSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        Student current = User.getInstance().getDefaultStudet();
        for (int i = 0; current != null && i < students.size(); i++) {
            if (students.get(i).getId().equals(current.getId())) studentSpinner.setSelection(i);
        }
        fromDate.setOnClickListener(v -> pickDate(fromDate));
        toDate.setOnClickListener(v -> pickDate(toDate));
        ((Button) findViewById(R.id.submit)).setOnClickListener(v -> submit("pending"));
    }

    private void pickDate(EditText field) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, (picker, y, m, d) -> field.setText(String.format(Locale.US, "%02d/%02d/%04d", d, m + 1, y)),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** Checks the form; on the first fault marks its field and returns false. */
    protected boolean validate() {
        for (EditText field : new EditText[]{fromDate, toDate, reason}) {
            field.setError(null);
            if (field.getText().toString().trim().isEmpty()) {
                field.setError(getString(R.string.leave_error_empty));
                return false;
            }
        }
        Date from = Utils.getDateFromAPI(LeaveRequest.getDateForApi(fromDate.getText().toString()));
        Date to = Utils.getDateFromAPI(LeaveRequest.getDateForApi(toDate.getText().toString()));
        if (from == null || to == null) {
            (from == null ? fromDate : toDate).setError(getString(R.string.leave_error_date_format));
            return false;
        }
        if (to.before(from)) {
            toDate.setError(getString(R.string.leave_error_order));
            return false;
        }
        List<String> nonWorking = nonWorkingDays();
        for (EditText field : new EditText[]{fromDate, toDate}) {
            String day = new SimpleDateFormat("EEEE", Locale.US).format(field == fromDate ? from : to).toLowerCase(Locale.US);
            if (nonWorking.contains(day)) {
                field.setError(getString(R.string.leave_error_holiday, field.getText()));
                return false;
            }
        }
        List<String> days = Utils.convertToLowerCase7(Utils.getDaysFromDates(from, to));
        days.removeAll(nonWorking);
        int range = Utils.getSharedPreference().getInt("leave_range", 0);
        if (range > 0 && days.size() > range) {
            toDate.setError(getString(R.string.leave_error_range, range));
            return false;
        }
        return true;
    }

    private List<String> nonWorkingDays() {
        try {
            return new WorkingDays(new JSONArray(Utils.getSharedPreference().getString("working_days", "[]"))).getNonWorkingDays();
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }

    protected void submit(String status) {
        if (!"cancel".equals(status) && !validate()) return;
        showProgressWheel();
        LeaveApplicationApi api = new LeaveApplicationApi(this, new RPCRequest.OnResponseListener<String>() {
            @Override
            public void onSuccessResponse(RPCRequest request, String response) {
                hideProgressWheel(true);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onErrorResponse(RPCRequest request, ResponseError error) {
                hideProgressWheel(true);
                flashMessage.setTitleText(error.getErrorTitle());
                flashMessage.setSubTitleText(error.getErrorSummary());
                flashMessage.present();
            }
        });
        api.addParam("student_id", students.get(studentSpinner.getSelectedItemPosition()).getId());
        api.addParam("from_date", LeaveRequest.getDateForApi(fromDate.getText().toString()));
        api.addParam("to_date", LeaveRequest.getDateForApi(toDate.getText().toString()));
        api.addParam("reason", reason.getText().toString().trim());
        api.addParam("status", status);
        if (leave != null) api.addParam("leave_id", leave.getId());
        api.fire();
    }
}
