/*
 * Shows an edit form for a student's parent details, filled from a Student passed in the launching
 * intent. The form covers each parent's organisation, designation, address lines, interests and
 * volunteer answer, plus social handles, place and origin. onCreate binds the views, copies the
 * Student's values into them and attaches listeners so radioValueFather and radioValueMother
 * follow the checked radio buttons. Choosing the save menu item calls saveUser, which packs every
 * field into one UpdateUserDetailsAPI request and fires it. The shared listener then shows the
 * server's message or error in a dialog, and closes the screen only after the success dialog is
 * acknowledged.
 */
package com.talrirex.uis.userProfile;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.userProfile.api.UpdateUserDetailsAPI;

import org.json.JSONObject;
import org.parceler.Parcels;

public class EditUserDetailsActivity extends BaseActivity {
    /**
     * Father-side form fields: the names without a suffix belong to the father, and the names
     * ending in Mother belong to the mother.
     */
    EditText organization, designation, address1, address2, address3, fathersInterest;
    RadioGroup radioGroupFather, radioGroupMother;
    EditText father_facebook, father_instagram, father_twitter, mother_facebook, mother_instagram, mother_twitter;
    EditText place, origin;
    RadioButton fatherInterestYes, fatherInterestNo;
    /**
     * Unwrapped from the intent in onCreate. Its values seed the form and its id identifies the
     * record in saveUser; nothing in this class writes the edited values back into it.
     */
    private Student student;
    EditText organizationMother, designationMother, address1Mother, address2Mother, address3Mother, mothersInterest;
    RadioButton motherInterestYes, motherInterestNo;
    /**
     * Volunteer answers exactly as they are sent to the server. They start as the Student's stored
     * values and are replaced by the lower-cased label of whichever radio button the user checks,
     * so a button labelled "Yes" gives "yes".
     */
    String radioValueFather = "", radioValueMother = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_details);
        // The Student must be present under this key, because every later step in onCreate
        // dereferences it without a null check.
        student = Parcels.unwrap(getIntent().getParcelableExtra("Student_PARCEL_KEY"));

        ActionBarUtils.setActionBar(this, true);
        updateActionBar();


        //attatch views
        organization = findViewById(R.id.organization);
        designation = findViewById(R.id.designation);
        address1 = findViewById(R.id.address1);
        address2 = findViewById(R.id.address2);
        address3 = findViewById(R.id.address3);
        fathersInterest = findViewById(R.id.father_interest);
        radioGroupFather = findViewById(R.id.radioGroup);
        fatherInterestYes = findViewById(R.id.yes);
        fatherInterestNo = findViewById(R.id.no);

        organizationMother = findViewById(R.id.organization_mother);
        designationMother = findViewById(R.id.designation_mother);
        address1Mother = findViewById(R.id.address1_mother);
        address2Mother = findViewById(R.id.address2_mother);
        address3Mother = findViewById(R.id.address3_mother);
        mothersInterest = findViewById(R.id.interest_mother);
        radioGroupMother = findViewById(R.id.radioGroup_mother);
        motherInterestYes = findViewById(R.id.yes_mother);
        motherInterestNo = findViewById(R.id.no_mother);

        father_facebook = findViewById(R.id.father_facebook);
        father_instagram = findViewById(R.id.father_instagram);
        father_twitter = findViewById(R.id.father_twitter);
        mother_facebook = findViewById(R.id.mother_facebook);
        mother_instagram = findViewById(R.id.mother_instagram);
        mother_twitter = findViewById(R.id.mother_twitter);

        place = findViewById(R.id.place);
        origin = findViewById(R.id.origin);

        //set text
        organization.setText(student.getOrganization());
        designation.setText(student.getDesignation());
        address1.setText(student.getAddress1());
        address2.setText(student.getAddress2());
        address3.setText(student.getAddress3());
        fathersInterest.setText(student.getFatherAreaOfInterest());

        organizationMother.setText(student.getMotherOrg());
        designationMother.setText(student.getMotherDesig());
        address1Mother.setText(student.getMotherAddress1());
        address2Mother.setText(student.getMotherAddress2());
        address3Mother.setText(student.getMotherAddress3());
        mothersInterest.setText(student.getMotherAreaOfInterest());

        // These setters run inside a try that swallows any exception. A failure part-way leaves
        // the remaining fields in this block unset while the screen still opens.
        try {
            father_twitter.setText(student.getFather_twitter());
            father_facebook.setText(student.getFather_facebook());
            father_instagram.setText(student.getFather_instagram());
            mother_twitter.setText(student.getMother_twitter());
            mother_facebook.setText(student.getMother_facebook());
            mother_instagram.setText(student.getMother_instagram());
            place.setText(student.getPlace());
            origin.setText(student.getOrigin());
        }
        catch (Exception ignored){

        }

        //radio buttons checkbox
        radioValueFather = student.getFatherVolunteer();
        radioValueMother = student.getMotherVolunteer();
        if (student.getFatherVolunteer().equalsIgnoreCase("yes")){
            fatherInterestYes.setChecked(true);
        }
        else if (student.getFatherVolunteer().equalsIgnoreCase("no")){
            fatherInterestNo.setChecked(true);
        }
        if (student.getMotherVolunteer().equalsIgnoreCase("yes")){
            motherInterestYes.setChecked(true);
        }
        else if (student.getMotherVolunteer().equalsIgnoreCase("no")){
            motherInterestNo.setChecked(true);
        }

        //set check listeners
        radioGroupFather.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton radioButton = radioGroup.findViewById(i);
                if (radioButton != null) {
                    radioValueFather = radioButton.getText().toString().toLowerCase();
                }
            }
        });
        radioGroupMother.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton radioButton = radioGroup.findViewById(i);
                if (radioButton != null) {
                    radioValueMother = radioButton.getText().toString().toLowerCase();
                }
            }
        });

    }

    /**
     * Shared response handler for saveUser. Both outcomes hide the progress wheel that saveUser
     * showed before they open a dialog.
     */
    RPCRequest.OnResponseListener listener = new RPCRequest.OnResponseListener<JSONObject>() {
        @Override
        public void onSuccessResponse(RPCRequest request, JSONObject response) {
            // The wheel is hidden before the message is read. If the response has no "message"
            // field, getString throws, the exception is swallowed, and no dialog appears; the
            // activity then stays open.
            try {
                hideProgressWheel(false);
                AlertDialog.Builder builder = new AlertDialog.Builder(EditUserDetailsActivity.this);
                builder.setMessage(response.getString("message"));
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        finish();
                    }
                });
                builder.create().show();
            } catch (Exception ignored) {

            }
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError responseError) {
            // The error dialog shows the error's title and summary and only dismisses itself,
            // leaving the form filled in for another attempt.
            hideProgressWheel(false);
            AlertDialog.Builder builder = new AlertDialog.Builder(EditUserDetailsActivity.this);
            builder.setMessage(responseError.getErrorSummary()).setTitle(responseError.getErrorTitle());
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    };

    /**
     * Sends the whole form in one request, whether or not a field changed. Parent free-text fields
     * are sent as typed, while social handles, place and origin are trimmed first. Volunteer
     * answers come from the radio fields, not from the views. The progress wheel shown here is
     * hidden by the listener on either outcome.
     */
    private void saveUser() {
        showProgressWheel();
        UpdateUserDetailsAPI updateUserDetailsAPI = new UpdateUserDetailsAPI(EditUserDetailsActivity.this, listener);
        updateUserDetailsAPI.addParam("studentId", student.getId());
        updateUserDetailsAPI.addParam("father_organization", organization.getText().toString());
        updateUserDetailsAPI.addParam("father_designation", designation.getText().toString());
        updateUserDetailsAPI.addParam("father_address_line_1", address1.getText().toString());
        updateUserDetailsAPI.addParam("father_address_line_2", address2.getText().toString());
        updateUserDetailsAPI.addParam("father_address_line_3", address3.getText().toString());
        updateUserDetailsAPI.addParam("father_areas_of_interest", fathersInterest.getText().toString());
        updateUserDetailsAPI.addParam("father_volunteer_interest", radioValueFather);
        updateUserDetailsAPI.addParam("mother_organization", organizationMother.getText().toString());
        updateUserDetailsAPI.addParam("mother_designation", designationMother.getText().toString());
        updateUserDetailsAPI.addParam("mother_address_line_1", address1Mother.getText().toString());
        updateUserDetailsAPI.addParam("mother_address_line_2", address2Mother.getText().toString());
        updateUserDetailsAPI.addParam("mother_address_line_3", address3Mother.getText().toString());
        updateUserDetailsAPI.addParam("mother_areas_of_interest", mothersInterest.getText().toString());
        updateUserDetailsAPI.addParam("mother_volunteer_interest", radioValueMother);
        updateUserDetailsAPI.addParam("father_instagram", father_instagram.getText().toString().trim());
        updateUserDetailsAPI.addParam("father_facebook", father_facebook.getText().toString().trim());
        updateUserDetailsAPI.addParam("father_twitter", father_twitter.getText().toString().trim());
        updateUserDetailsAPI.addParam("mother_instagram", mother_instagram.getText().toString().trim());
        updateUserDetailsAPI.addParam("mother_facebook", mother_facebook.getText().toString().trim());
        updateUserDetailsAPI.addParam("mother_twitter", mother_twitter.getText().toString().trim());
        updateUserDetailsAPI.addParam("place", place.getText().toString().trim());
        updateUserDetailsAPI.addParam("origin", origin.getText().toString().trim());
        updateUserDetailsAPI.fire();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.edit_user_menu, menu);
        return true;
    }

    /**
     * Only the save item is handled here, and returning true marks it as consumed. Any other item,
     * including home, goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.save) {
            // Activity handled home button or some unknown item in menu
            return super.onOptionsItemSelected(item);
        } else {
            saveUser();
            return true;
        }
    }
}
