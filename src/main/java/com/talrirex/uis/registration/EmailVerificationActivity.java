/*
 * Asks for an email address, checks it locally, sends it with the EmailVerification RPC and routes
 * the user by the status that comes back. On a first run, before the intro has been completed, it
 * opens the intro and finishes instead. While a request is pending, the progress wheel shows and
 * Next is disabled; the listener undoes both on success and on failure. Both outcomes also record
 * an event with KinesisEventLog, and success stores the email on the User singleton.
 */
package com.talrirex.uis.registration;

import android.content.Context;
import android.content.DialogInterface;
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

import androidx.appcompat.app.AlertDialog;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.R;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.registration.api.EmailVerification;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.KinesisEventLog;
import com.talrirex.uis.utils.KinesisEventType;
import com.talrirex.uis.utils.Utils;

/**
 * Asks for the user's email address and sends it to the server for verification;
 * the registration flow continues according to the returned user status.
 */
public class EmailVerificationActivity extends RegistrationBaseActivity  {

    /**
     * The single input field; submit and the listener both read its current text.
     */
    private EditText emailId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new install sees the intro once before signing up; its last page comes back here.
        if (!useHasCompletedIntroBefore()) {
            startActivity(new Intent(this, com.talrirex.uis.splashscreen.IntroViewActivity.class));
            finish();
            return;
        }

        // The layout and views are set up only after the intro check, because that branch finishes
        // without a content view.
        setContentView(R.layout.email_vatification);
        ActionBarUtils.setActionBar(this, true);
        setTitle("Registration");
        emailId = (EditText)findViewById(R.id.email_id);
        ((Button) findViewById(R.id.next)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Fills in any email already stored on User, so coming back to this screen shows the
        // earlier entry.
        emailId.setText(User.getInstance().getEmailId());
        emailId.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submit();
                }
                // Returning false leaves the editor's default handling of the action to run as
                // well.
                return false;
            }
        });
    }

    private void submit()
    {
        // The empty check runs before the format check, so a blank field gets its own message
        // instead of "valid email".
        if(TextUtils.isEmpty(emailId.getText()))
        {
            emailId.setError("Please enter your email address");
            requestFocus(emailId);
            return;
        }
        if (!Utils.isValidEmail(emailId.getText())) {
            emailId.setError("Please enter valid email id");
            requestFocus(emailId);
            return;
        }

        // Marked STARTED before the request is sent, so a failed request still leaves this status
        // set.
        User.getInstance().setRegistrationStatus(User.RegistrationStatus.STARTED);

        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(emailId.getWindowToken(), 0);

        EmailVerification emailVerification = new EmailVerification(this, listener);
        emailVerification.addParam("email_id", emailId.getText().toString());
        emailVerification.setForceRequest(true);
        emailVerification.fire();

        // Loading starts after fire(); the listener's first step calls startLoading(false) again.
        startLoading(true);
    }

    /**
     * Shows the wheel and disables Next together, so a second request can't be fired while one is
     * outstanding.
     */
    private void startLoading(boolean show) {

        Button btnNext = (Button) findViewById(R.id.next);

        if (show) {
            showProgressWheel();
            btnNext.setEnabled(false);
        } else {
            hideProgressWheel(true);
            btnNext.setEnabled(true);
        }
    }

    /**
     * Handles the email verification result.
     * New users continue to phone number entry, active users go to verification,
     * and pending users are shown a notice before going to verification.
     */
    RPCRequest.OnResponseListener listener = new RPCRequest.OnResponseListener<EmailVerification.EmailVerificationTypes>() {
        @Override
        public void onSuccessResponse(RPCRequest request, EmailVerification.EmailVerificationTypes emailStatus) {
            startLoading(false);

            // The email is saved on User only once the server accepts it.
            User.getInstance().setEmailId(emailId.getText().toString());
            // NEW_USER goes on to phone number entry and leaves the registration status at
            // STARTED.
            if (emailStatus == EmailVerification.EmailVerificationTypes.NEW_USER) {
                Intent intent = new Intent(EmailVerificationActivity.this, RegistrationPhoneNumber.class);
                startActivity(intent);
            } else if(emailStatus == EmailVerification.EmailVerificationTypes.ACTIVE_USER) {
                User.getInstance().setRegistrationStatus(User.RegistrationStatus.ACTIVE_USER);
                Intent intent = new Intent(EmailVerificationActivity.this, RegistrationVerificationActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
            else if(emailStatus == EmailVerification.EmailVerificationTypes.PENDING_USER){
                 pendingUserMessage();
            }

            // Logged after routing, with the email and the status name. save() is called before
            // submit().
            KinesisEventLog eventLog2 = new KinesisEventLog();
            eventLog2.addHeaderParam("eventType", KinesisEventType.EmailVerificationSuccess);
            eventLog2.addBodyParam("emailId", emailId.getText().toString());
            eventLog2.addBodyParam("registrationStatus",emailStatus.name());
            addPageInfo(eventLog2);
            eventLog2.save();
            eventLog2.submit();
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            startLoading(false);
            // Shows the error's own title and summary. OK only closes the dialog, so the user
            // stays here to correct the address and retry.
            final AlertDialog.Builder builder = new AlertDialog.Builder(EmailVerificationActivity.this);
            builder.setMessage(error.getErrorSummary())
                    .setTitle(error.getErrorTitle());
            builder.setPositiveButton(R.string.ok, null);
            AlertDialog dialog = builder.create();
            dialog.show();

            KinesisEventLog eventLog2 = new KinesisEventLog();
            eventLog2.addHeaderParam("eventType", KinesisEventType.EmailVerificationFailed);
            eventLog2.setApiError(error);
            addPageInfo(eventLog2);
            eventLog2.save();
            eventLog2.submit();
        }
    };

    /**
     * Shows the active-user notice; OK finishes this screen and opens verification.
     */
    private void activeUserMessage() {
        Log.d("vvvv", "found that current user is active user");
        final AlertDialog.Builder builder = new AlertDialog.Builder(EmailVerificationActivity.this);
        builder.setMessage(getString(R.string.email_verification_active_user_message))
                .setTitle(getString( R.string.email_verification_active_user_title));
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
                Intent intent = new Intent(EmailVerificationActivity.this, RegistrationVerificationActivity.class);
                startActivity(intent);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void pendingUserMessage() {
        // The status is set before the isFinishing check, so it is recorded even when no dialog
        // appears.
        User.getInstance().setRegistrationStatus(User.RegistrationStatus.WAITING_FOR_VERIFICATION);
        // If the activity is already finishing, no dialog is shown, and so no move to verification
        // happens from here either.
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(EmailVerificationActivity.this);
            builder.setMessage(getString(R.string.email_verification_pending_user_message))
                    .setTitle(getString(R.string.email_verification_pending_user_title));
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // This screen finishes before verification opens, so back does not return to
                    // email entry.
                    finish();
                    Intent intent = new Intent(EmailVerificationActivity.this, RegistrationVerificationActivity.class);
                    startActivity(intent);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
