/*
 * Screen where the user picks a class of the school from the intent and enters an admission number
 * to look up a student. onCreate fetches the class list into the spinner and enables the admission
 * field only when that load succeeds. The Next button validates the input and sends a
 * GetStudentRequest; a found student opens StudentVerifyAddActivity. Phone verification, done by
 * verifyStudent or by VerifyStudentDialog, opens StudentUpdateForm for a result. onActivityResult
 * turns result code 3 into navigation to the current module's screen and then closes this one.
 */
package com.talrirex.uis.school;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.App;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.academicCalendar.AcademicCalenderActivity;
import com.talrirex.uis.examSchedule.ExamScheduleActivity;
import com.talrirex.uis.feeDue.FeeDueActivity;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.school.api.ClassRequest;
import com.talrirex.uis.school.api.GetStudentRequest;
import com.talrirex.uis.school.modal.ClassModal;
import com.talrirex.uis.school.modal.School;
import com.talrirex.uis.utils.FlashMessage;
import com.talrirex.uis.utils.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import org.parceler.Parcels;

public class SchoolSearchStudent extends BaseActivity {

    private EditText verifyView;
    private EditText admissionNumberView;
    private Student student;
    /**
     * Read from the REDIRECT_ACTIVITY extra when the intent has extras.
     */
    private String redirectUrl;
    private Spinner classListSpinner;

    private School school;
    private String admissionNo;

    /**
     * The class chosen at the moment of the last lookup, taken from classModalList by spinner
     * position.
     */
    private ClassModal classModal;
    /**
     * Holds the classes in the same order as the spinner entries, so spinner position i maps to
     * element i.
     */
    ArrayList<ClassModal> classModalList;
    FlashMessage flashMessage;
     private String TAG = "SchoolSearchStudent";

    /**
     * FROM_USER_TYPE_SELECTION_VIEW is the request code for StudentUpdateForm and the one
     * onActivityResult checks.
     */
    public static final int FROM_SCHOOL_LIST = 1;
    public static final int FROM_USER_TYPE_SELECTION_VIEW = 2;

    /**
     * Handles the student lookup fired by loadStudentFromServer.
     */
    RPCRequest.OnResponseListener listener =
            new RPCRequest.OnResponseListener<Student>() {

                @Override
                public void onSuccessResponse(RPCRequest rpcRequest, Student response) {
                    // Kept so verifyStudent and loadNextActivity can use the found student.
                    student = response;
                    hideProgressWheel(true);
                    Log.d(TAG, "Userinstance phone number is: " + User.getInstance().getPhoneNumber());
                    Log.d(TAG, "FeeStudent instance phone number is: " + student.getMobileNo() );
                    Intent i = new Intent(SchoolSearchStudent.this, StudentVerifyAddActivity.class);
                    // The response itself is wrapped and passed on under Student_PARCEL_KEY.
                    i.putExtra("Student_PARCEL_KEY", Parcels.wrap(Student.class, response));
                    startActivity(i);

                                   }

                @Override
                public void onErrorResponse(RPCRequest rpcRequest, ResponseError error) {
                    hideProgressWheel(false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(SchoolSearchStudent.this);

                    builder.setMessage(error.getErrorSummary())
                            .setTitle(error.getErrorTitle());
                    builder.setPositiveButton("Ok", null);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                }
            };

    /**
     * Handles the class-list request fired by loadClassesFromServer.
     */
    RPCRequest.OnResponseListener classListener = new RPCRequest.OnResponseListener<ArrayList<ClassModal>>() {
                @Override
                public void onSuccessResponse(RPCRequest rpcRequest, ArrayList<ClassModal> response) {
                    Log.d(TAG, "onSuccessResponse - loading class from server");

                    // Stored so loadStudentFromServer can turn the spinner position back into a
                    // ClassModal.
                    classModalList = response;
                    ArrayList<String> spinnerArrayClass = new ArrayList<String>();

                    // Names are added in list order, which keeps spinner positions aligned with
                    // classModalList.
                    for (ClassModal classModal2 : response) {
                        spinnerArrayClass.add(classModal2.getName());
                        Log.d(TAG, "onSuccessResponse - loading class from ser "+classModal2.getName());

                    }


                    ArrayAdapter<String> adapterClass = new ArrayAdapter<String>(SchoolSearchStudent.this,
                            android.R.layout.simple_spinner_item, spinnerArrayClass);
                    adapterClass.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    classListSpinner.setAdapter(adapterClass);
                    hideProgressWheel(true);
                    // The admission field is enabled only on this path, once classes are
                    // available.
                    admissionNumberView.setFocusable(true);
                    admissionNumberView.setEnabled(true);


                }

                @Override
                public void onErrorResponse(RPCRequest rpcRequest, ResponseError error) {
                    flashMessage.setTitleText(error.getErrorTitle());
                    flashMessage.setSubTitleText(error.getErrorSummary());
                    flashMessage.setReTryButtonText("Try again");

                    flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                        @Override
                        public void onClicked(FlashMessage flashMessage) {
                        // The retry repeats the class load, which shows the progress wheel again.
                        loadClassesFromServer(true);
                        SchoolSearchStudent.this.flashMessage.hide(true);
                        }
                    });
                    flashMessage.present();
                    hideProgressWheel(true);
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_search_student);
        ActionBarUtils.setActionBar(this, true);
        setTitle(getString(R.string.verify_student_page_title));
        updateActionBar();

        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so the redirect target then
        // stays null.
        if(bundle != null) {
            redirectUrl = bundle.getString("REDIRECT_ACTIVITY");
        }

        admissionNumberView = (EditText) findViewById(R.id.admission_no);
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        classListSpinner = (Spinner) findViewById(R.id.class_selection);


        ImageView imageView = (ImageView) findViewById(R.id.class_selection_arrow);
        // Tapping the arrow image opens the spinner as if the spinner itself was tapped.
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               classListSpinner.performClick();

            }
        });


        // This screen needs the School_PARCEL_KEY extra; without it school is null and the log
        // line below throws.
        school = (School)Parcels.unwrap(getIntent().getParcelableExtra("School_PARCEL_KEY"));
        Log.d(TAG, "School id value is: "+school.getId());


        // Hide the keyboard when the class selection spinner is touched
        classListSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(admissionNumberView.getWindowToken(), 0);
                return false;
            }
        });



        FloatingActionButton next = ((FloatingActionButton)findViewById(R.id.next));
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(admissionNumberView.getWindowToken(), 0);
                // Lookup starts only from this button, after the keyboard is hidden.
                loadStudentFromServer();
            }
        });

        // The class list is loaded at once, because a lookup cannot pick a class without it.
        loadClassesFromServer(true);

    }

    /**
     * Reacts only when StudentUpdateForm, started with FROM_USER_TYPE_SELECTION_VIEW, returns
     * result code 3. The module type then picks the screen to open; circulars and exam schedules
     * share ExamScheduleActivity with a different TYPE extra. Unlisted types open nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == FROM_USER_TYPE_SELECTION_VIEW && resultCode == 3) {
            if(getModule() != null) {
                switch (getModule().getType()) {
                    case CIRULARS:
                        Intent exanScheduleActivity = new Intent(this, ExamScheduleActivity.class);
                        exanScheduleActivity.putExtra("TYPE", "circular");
                        startActivity(exanScheduleActivity);
                        break;

                    case EXAM_SCHEDULE:
                        Intent exanScheduleActivity2 = new Intent(this, ExamScheduleActivity.class);
                        exanScheduleActivity2.putExtra("TYPE", "exam_schedule");
                        startActivity(exanScheduleActivity2);
                        break;

                    case ACADEMIC_CALENDAR:
                        Intent academicActivity = new Intent(this, AcademicCalenderActivity.class);
                        startActivity(academicActivity);
                        break;

                    case FEE_DUES:
                        Intent feeDueActivity = new Intent(this, FeeDueActivity.class);
                        startActivity(feeDueActivity);
                        break;
                    default:
                        break;
                }
            }
            // Runs whenever that request and result code match, even when no module is set or
            // nothing was opened.
            finish();
        }
    }

    /**
     * Started for a result so StudentUpdateForm's outcome comes back to onActivityResult.
     */
    private void loadNextActivity() {
        Intent intent = new Intent(this, StudentUpdateForm.class);
        intent.putExtra("Student_PARCEL_KEY", Parcels.wrap(Student.class, student));
        startActivityForResult(intent, FROM_USER_TYPE_SELECTION_VIEW);
    }

    /**
     * An empty admission number shows a field error, moves focus there and sends nothing. A
     * position below 0 means the spinner has no selection, for example when classes never loaded,
     * and the method returns without any message. Only then is the flash message hidden, the wheel
     * shown and the request built.
     */
    private void loadStudentFromServer() {
        Editable admissionNo = admissionNumberView.getText();

        if (TextUtils.isEmpty(admissionNo)) {
            admissionNumberView.setError(getString(R.string.admission_no_cant_empty));
            requestFocus(admissionNumberView);
            return;
        }
        int selecedClassPosition =  classListSpinner.getSelectedItemPosition();
        if (selecedClassPosition < 0) {
            return;
        }
        flashMessage.hide(true);
        showProgressWheel();

        classModal = classModalList.get(selecedClassPosition);

        GetStudentRequest getStudentRequest = new GetStudentRequest(this, listener);

        try {
            // The school id sent comes from the schoolIdForRegistration shared preference,
            // defaulting to 0, not from the school field.
            Log.d(TAG, "School id from preference is: "+Utils.getSharedPreference().getInt("schoolIdForRegistration", 0));
            getStudentRequest.addParam("school_id", Utils.getSharedPreference().getInt("schoolIdForRegistration", 0));
            getStudentRequest.addParam("class_id", classModal.getId());
            getStudentRequest.addParam("admission_number", admissionNo.toString());

        } catch (NullPointerException e) {}
        getStudentRequest.fire();
    }

    /**
     * Needs student to be set. The input is trimmed and must equal getMobileNo exactly, so " 12345
     * " matches "12345" but no other formatting is stripped. An empty input or a mismatch shows an
     * error dialog; a match moves to StudentUpdateForm.
     */
    private void verifyStudent(CharSequence phoneNoInEditText) {
        String verificationCodeInEditText = phoneNoInEditText.toString().trim();
        AlertDialog.Builder builder = new AlertDialog.Builder(SchoolSearchStudent.this);
        builder.setPositiveButton("Ok", null);
        // For Empty code (Phone number)
        if (TextUtils.isEmpty(verificationCodeInEditText)) {
            builder.setMessage(R.string.verify_phone_no_is_empty).setTitle(R.string.verify_code_error);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else if (!verificationCodeInEditText.equals(student.getMobileNo())) {
            builder.setMessage(R.string.verify_code_is_not_matching).setTitle(R.string.verify_code_error);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            // student verified, load next activity
            loadNextActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * isUserTriggered does not change anything here. The request is fired before the progress
     * wheel is shown, and both of classListener's callbacks hide it again.
     */
    private void loadClassesFromServer(boolean isUserTriggered) {
        ClassRequest classRequest = new ClassRequest(this, classListener, school);
        Log.d(TAG, "loading class from server");
        classRequest.fire();
        showProgressWheel();

    }

    /**
     * Dialog form of the phone check. newInstance keeps the student in the fragment arguments, so
     * onCreateDialog rebuilds it from there, including when the fragment is recreated.
     */
    public static class VerifyStudentDialog extends DialogFragment {

        Student student;
        static VerifyStudentDialog newInstance(Student student) {
            VerifyStudentDialog dialog = new VerifyStudentDialog();
            Bundle args = new Bundle();
            args.putParcelable("Student_PARCEL_KEY", Parcels.wrap(Student.class, student));
            dialog.setArguments(args);
            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle bundle = getArguments();
            Parcelable parcelable = bundle.getParcelable("Student_PARCEL_KEY");
            student = (Student) Parcels.unwrap(parcelable);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            ViewGroup dialogView  = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.verify_stude_dialog, null);
            TextView titleView = (TextView) dialogView.findViewById(R.id.title_view);
            // The localized template gets the display-formatted phone number and the student's
            // name, and the result is shown as HTML.
            titleView.setText(Html.fromHtml(String.format(App.instance().getString(R.string.verify_your_children_with_phone_number),
                    student.getDisplayMobileNo(), student.getName())));
            final EditText verifyPhone = (EditText) dialogView.findViewById(R.id.verify_phone);

            // Runs the same empty and exact-match checks as verifyStudent, against the raw
            // getMobileNo value. On a match the form is started through the host activity, so the
            // result reaches SchoolSearchStudent.onActivityResult under
            // FROM_USER_TYPE_SELECTION_VIEW.
            builder.setPositiveButton(R.string.student_verify_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Log.d("AlertDialog", "AlertDialog......... 1");
                    String verificationCodeInEditText = verifyPhone.getText().toString().trim();
                    // This dialog closes when its button is pressed, so any error appears as a
                    // separate alert over the activity.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setPositiveButton("Ok", null);
                    // For Empty code (Phone number)
                    if (TextUtils.isEmpty(verificationCodeInEditText)) {
                        builder.setMessage(R.string.verify_phone_no_is_empty).setTitle(R.string.verify_code_error);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } else if (!verificationCodeInEditText.equals(student.getMobileNo())) {
                        builder.setMessage(R.string.verify_code_is_not_matching).setTitle(R.string.verify_code_error);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } else {

                        // student verified, load next activity
                        Intent intent = new Intent(getActivity(), StudentUpdateForm.class);
                        intent.putExtra("Student_PARCEL_KEY", Parcels.wrap(Student.class, student));
                        getActivity().startActivityForResult(intent, FROM_USER_TYPE_SELECTION_VIEW);
                    }
                }
            });
            // The close button only dismisses the dialog.
            builder.setNegativeButton(R.string.student_verify_close, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });


            builder.setView(dialogView);
            // Create the AlertDialog object and return it
            return builder.create();
        }
    }


}
