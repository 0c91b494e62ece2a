/*
 * Collects first and last name for the profile, stores them on the User singleton, then opens
 * RegistrationVerificationActivity and finishes. When the launching intent carries a wrapped
 * ResponseError under "REGISTRATION_ERROR", the screen runs in correction mode: stored names are
 * filled in, the button reads "Done" and the home button is disabled. The registration step is
 * recorded unless the user is in the UPDATE_USER flow.
 */
package com.talrirex.uis.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.R;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.ResponseError;

import org.parceler.Parcels;

public class RegistrationActivity extends RegistrationBaseActivity {

    /**
     * Non-null only when this screen was opened with a registration error; it selects correction
     * mode.
     */
    private ResponseError error;
    private EditText firstName;
    private EditText lastName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        ActionBarUtils.setActionBar(this,true);

        setTitle("Create Profile");

        // An update flow keeps its current registration step instead of being moved to
        // USER_REGISTRATION.
        if(User.getInstance().getRegistrationStatus() != User.RegistrationStatus.UPDATE_USER)
            User.getInstance().setRegistrationStep(User.RegistrationSteps.USER_REGISTRATION);

        Button submit = (Button)findViewById(R.id.next);
        firstName = (EditText) findViewById(R.id.firstName);
        lastName = (EditText) findViewById(R.id.lastName);

        // Both names are filled in only when a first name is stored. An empty first name leaves
        // both fields blank here.
        if(!TextUtils.isEmpty(User.getInstance().getFirstName())) {
            firstName.setText(User.getInstance().getFirstName());
            lastName.setText(User.getInstance().getLastName());
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        lastName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE)
                    submit();
                return false;
            }
        });

        // Parcels.unwrap returns null for a missing extra, so a normal launch leaves error null.
        error = (ResponseError) Parcels.unwrap(getIntent().getParcelableExtra("REGISTRATION_ERROR"));

        if(error != null) {
            // Each name is checked on its own here, so a stored last name is filled in even when
            // the first name is empty.
            if(User.getInstance().getFirstName() != null)
                firstName.setText(User.getInstance().getFirstName());
            if(User.getInstance().getLastName() != null)
                lastName.setText(User.getInstance().getLastName());
            submit.setText("Done");
            // In correction mode the home button is disabled, so the user can't go back without
            // resubmitting.
            getActiveActionBar().setHomeButtonEnabled(false);
        }
    }

    private void submit()
    {
        // Names are validated in order: first name, then last name; only the first failure is
        // shown and focused.
        if(TextUtils.isEmpty(firstName.getText()))
        {
            firstName.setError(getString(R.string.please_enter_user_firstname));
            requestFocus(firstName);
            return;
        }
        if(TextUtils.isEmpty(lastName.getText()))
        {
            lastName.setError(getString(R.string.please_enter_user_lastname));
            requestFocus(lastName);
            return;
        }

        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(lastName.getWindowToken(), 0);

        // Writes the entered last name to the debug log.
        Log.d("regflow",  "last name is: " + lastName.getText());

        // The names reach User only after both checks pass.
        User.getInstance().setFirstName(firstName.getText().toString());
        User.getInstance().setLastName(lastName.getText().toString());

        // Both branches open verification and finish this screen, so back never returns to the
        // profile form.
        if(error == null){
            startActivity(new Intent(this, RegistrationVerificationActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, RegistrationVerificationActivity.class));
            finish();
        }
    }
}
