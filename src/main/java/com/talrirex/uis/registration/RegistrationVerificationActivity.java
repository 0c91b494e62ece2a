/*
 * Drives e-mail code verification after registration. onCreate reads the registration status on
 * the User singleton and acts on it: it just enables the form, asks the server to resend the
 * verification e-mail, or sends the registration request (with an update flag for an updating
 * user) and moves the status to COMPLETED_STEPS. Three response listeners handle the register,
 * verify and resend requests. Each handler ends the loading state. The register listener moves the
 * status to WAITING_FOR_VERIFICATION, and the others show a dialog and log an event. A successful
 * verification restarts the app at the splash screen with a cleared task, while an
 * already-verified user goes to the home screen.
 */
package com.talrirex.uis.registration;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talrirex.uis.HomeScreenActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.registration.api.ReSentVerification;
import com.talrirex.uis.registration.api.RegisterRequest;
import com.talrirex.uis.registration.api.VerificationRequest;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.splashscreen.SplashScreenActivity;
import com.talrirex.uis.utils.FlashMessage;
import com.talrirex.uis.utils.KinesisEventLog;
import com.talrirex.uis.utils.KinesisEventType;

import org.parceler.Parcels;

public class RegistrationVerificationActivity extends RegistrationBaseActivity {
    EditText verification_code;
    private Button submit;
    private LinearLayout formLayout;
    private FlashMessage flashMessage;
    private int animationFlag = 0;
    /**
     * Set after the first manual resend, so later taps show the limit alert instead. Automatic
     * resends from onCreate do not set it, and it starts false again only in a new instance.
     */
    private boolean resend = false;
    /**
     * Set only for UPDATE_USER. Once true, every later registerUser call, including a retry from
     * the error view, sends update=true.
     */
    private boolean update = false;
    private ResponseError error;

    /**
     * Handles the register request. Success moves the user to WAITING_FOR_VERIFICATION, so a later
     * visit to this screen only enables the form. On error, the server's title and summary are
     * shown and the status set in onCreate is left as it is.
     */
    RPCRequest.OnResponseListener listener = new RPCRequest.OnResponseListener<RegisterRequest.RegistrationResponseTypes>() {
        @Override
        public void onSuccessResponse(RPCRequest request, RegisterRequest.RegistrationResponseTypes types) {
            animationFlag = animationFlag + 1;
            submit.setEnabled(true);
            User.getInstance().setRegistrationStatus(User.RegistrationStatus.WAITING_FOR_VERIFICATION);
            startLoading(false);
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            startLoading(false);
            showAlertMessage(error.getErrorTitle(), error.getErrorSummary());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_verification_activity);
        // Home is disabled so the action bar offers no way up out of verification.
        getActiveActionBar().setHomeButtonEnabled(false);
        setTitle("Verification");
        verification_code = (EditText) findViewById(R.id.verification_code);
        formLayout = (LinearLayout) findViewById(R.id.form_layout);
        submit = (Button) findViewById(R.id.next);
        TextView mailId = (TextView) findViewById(R.id.mail_id);
        // Without an address, the label keeps the text given by the layout.
        if (User.getInstance() != null && User.getInstance().getEmailId() != null) {
            mailId.setText(User.getInstance().getEmailId());
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty code is rejected locally, before any request is sent or loading starts.
                if (TextUtils.isEmpty(verification_code.getText())) {
                    verification_code.setError(getString(R.string.verification_code_cant_empty));
                    requestFocus(verification_code);
                    return;
                }
                // Disables submit until verificationListener calls startLoading(false), so the
                // code cannot be sent twice while a request is pending.
                startLoading(true);
                VerificationRequest request = new VerificationRequest(RegistrationVerificationActivity.this, verificationListener);
                request.addParam("email_id", User.getInstance().getEmailId());
                request.addParam("code", verification_code.getText().toString());
                request.setForceRequest(true);
                request.debug = true;
                request.fire();
            }
        });
        // Both labels are rendered from HTML string resources; only the second gets a click
        // handler.
        Button resent = (Button) findViewById(R.id.re_sent);
        Button resentButton = (Button) findViewById(R.id.re_sent_button);
        resent.setText(Html.fromHtml(getString(R.string.email_verification_re_sent)));
        resentButton.setText(Html.fromHtml(getString(R.string.email_verification_re_sent_button)));
        resentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allows one manual resend per instance. The flag is set right after the request
                // is fired, so a second tap shows the limit alert whatever the first request's
                // outcome.
                if (resend) {
                    showAlert();
                } else {
                    resentVerification();
                    resend = true;
                }
            }
        });

        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        flashMessage.setBackgroundColor(getResources().getColor(R.color.white_alpha));
        // Runs before the status check, so the form is usable in every branch. The requests fired
        // below then disable submit until their response arrives.
        enableScreen();
        // WAITING_FOR_VERIFICATION means a register request already succeeded, so no request is
        // sent. COMPLETED_STEPS and ACTIVE_USER only trigger a resend.
        if (User.getInstance().getRegistrationStatus() == User.RegistrationStatus.WAITING_FOR_VERIFICATION) {
            formLayout.setAlpha(1);
            submit.setEnabled(true);
        } else if (User.getInstance().getRegistrationStatus() == User.RegistrationStatus.COMPLETED_STEPS) {
            Log.d(TAG, "Registered user trying to login");
            resentVerification();
        } else if (User.getInstance().getRegistrationStatus() == User.RegistrationStatus.ACTIVE_USER) {
            resentVerification();
        } else if (User.getInstance().getRegistrationStatus() == User.RegistrationStatus.UPDATE_USER) {
            update = true;
            registerUser();
            resentVerification();
            User.getInstance().setRegistrationStatus(User.RegistrationStatus.COMPLETED_STEPS);
        } else {
            registerUser();
            User.getInstance().setRegistrationStatus(User.RegistrationStatus.COMPLETED_STEPS);
            Log.d("WWWWW", "RegistrationStatus.COMPLETED_STEPS");
        }
    }

    /**
     * Not cancelable, so back or a tap outside cannot dismiss it; only Ok closes it.
     */
    private void showAlert() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(false);
        final AlertDialog.Builder ad = alert.setMessage("You have reached maximum resend email limit.");
        ad.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        ad.show();
    }

    private void enableScreen() {
        formLayout.setAlpha(1);
        submit.setEnabled(true);
    }

    /**
     * Pairs the submit button with the progress wheel: true is passed when a request is fired,
     * false from every response handler.
     */
    private void startLoading(boolean start) {
        if (start) {
            submit.setEnabled(false);
            showProgressWheel();
        } else {
            submit.setEnabled(true);
            hideProgressWheel(true);
        }
    }

    /**
     * Returns at once while error is null. Error types 3, 5 and 1 get a Try again button that
     * hides the view, sends registration again and marks COMPLETED_STEPS. Type 7 forwards the
     * error to RegistrationActivity, and type 6 forwards it to RegistrationPhoneNumber, which
     * reads the same REGISTRATION_ERROR extra to mark the number field. Other types only show the
     * title and summary.
     */
    private void showErrorDialog() {
        if (error == null) return;
        flashMessage.setTitleText(error.getErrorTitle());
        flashMessage.setSubTitleText(error.getErrorSummary());
        if (error.getErrorType() == 3
                || error.getErrorType() == 5
                || error.getErrorType() == 1) {
            flashMessage.setReTryButtonText("Try again");
            flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                @Override
                public void onClicked(FlashMessage flashView) {
                    flashMessage.hide(true);
                    registerUser();
                    User.getInstance().setRegistrationStatus(User.RegistrationStatus.COMPLETED_STEPS);
                    startLoading(true);
                }
            });
        } else if (error.getErrorType() == 7) {
            Intent intent = new Intent(this, RegistrationActivity.class);
            // Wrapping with the explicit class lets the receiving screen unwrap the extra back
            // into a ResponseError.
            intent.putExtra("REGISTRATION_ERROR", Parcels.wrap(ResponseError.class, error));
            startActivity(intent);
            finish();
        } else if (error.getErrorType() == 6) {
            Intent intent = new Intent(this, RegistrationPhoneNumber.class);
            intent.putExtra("REGISTRATION_ERROR", Parcels.wrap(ResponseError.class, error));
            startActivity(intent);
            finish();
        }
        flashMessage.present();
    }

    /**
     * Sends the profile gathered on earlier screens from the User singleton. isd_code is the dial
     * prefix stored by RegistrationPhoneNumber, while country_id comes from a string resource.
     */
    private void registerUser() {
        Log.d(TAG, "registering user");
        RegisterRequest request = new RegisterRequest(this, listener);
        request.addParam("first_name", User.getInstance().getFirstName());
        request.addParam("last_name", User.getInstance().getLastName());
        request.addParam("isd_code", User.getInstance().getPhoneCode());
        request.addParam("mobile_no", User.getInstance().getPhoneNumber());
        if (update) {
            request.addParam("update", "true");
        }
        request.addParam("email_id", User.getInstance().getEmailId());
        request.addParam("country_id", getString(R.string.country_code));
        request.setForceRequest(true);
        request.fire();
        // Loading starts after fire(), and listener turns it off on either response.
        startLoading(true);
    }

    /**
     * Asks the server to send the verification e-mail again for the user's address. The response
     * goes to the resentVerification listener, not to listener.
     */
    private void resentVerification() {

        Log.d(TAG, "resending verification codee ...........");
        startLoading(true);
        ReSentVerification request = new ReSentVerification(this, resentVerification);
        request.addParam("email_id", User.getInstance().getEmailId());
        request.debug = true;
        request.setForceRequest(true);
        request.fire();
    }


    /**
     * A successful request can still carry a rejected code, so the response type picks the dialog.
     * A type outside the four handled shows nothing but still ends loading. OTPVerificationSuccess
     * is logged with the entered code for every successful response, whatever its type.
     */
    RPCRequest.OnResponseListener verificationListener = new RPCRequest.OnResponseListener<VerificationRequest.UserVerificationTypes>() {
        @Override
        public void onSuccessResponse(RPCRequest request, VerificationRequest.UserVerificationTypes types) {

            Log.d(TAG, "inside verification success with response: " + types);

            if (types == VerificationRequest.UserVerificationTypes.EMAIL_VERFICATION_FAILED) {
                verificationFailedMessage();
            } else if (types == VerificationRequest.UserVerificationTypes.EMAIL_VERIFIED_SUCESSFULLY) {
                verificationSuccessMessage();
            } else if (types == VerificationRequest.UserVerificationTypes.USER_ALREADY_VERIFIED) {
                alreadyVerifiedMessage();
            } else if (types == VerificationRequest.UserVerificationTypes.CODE_EXPIRED) {
                verificationExpiredMessage();
            }
            startLoading(false);
            KinesisEventLog eventLog = new KinesisEventLog();
            eventLog.addHeaderParam("eventType", KinesisEventType.OTPVerificationSuccess);
            eventLog.addBodyParam("emailId", User.getInstance().getEmailId());
            eventLog.addBodyParam("code", verification_code.getText().toString());
            addPageInfo(eventLog);
            eventLog.save();
            eventLog.submit();
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            verificationFailedMessage();
            startLoading(false);
            KinesisEventLog eventLog = new KinesisEventLog();
            eventLog.addHeaderParam("eventType", KinesisEventType.OTPVerificationFailed);
            eventLog.setApiError(error);
            eventLog.addBodyParam("emailId", User.getInstance().getEmailId());
            eventLog.addBodyParam("code", verification_code.getText().toString());
            addPageInfo(eventLog);
            eventLog.save();
            eventLog.submit();
        }
    };

    /**
     * Typed with the registration response types, but the type is not read: any success shows the
     * resend confirmation and re-enables the form.
     */
    RPCRequest.OnResponseListener resentVerification = new RPCRequest.OnResponseListener<RegisterRequest.RegistrationResponseTypes>() {
        @Override
        public void onSuccessResponse(RPCRequest request, RegisterRequest.RegistrationResponseTypes types) {

            reSentVerificationSuccess();
            enableScreen();
            Log.d(TAG, "inside resent success");
            startLoading(false);
            KinesisEventLog eventLog = new KinesisEventLog();
            eventLog.addHeaderParam("eventType", KinesisEventType.ResetVerificationSuccess);
            eventLog.addBodyParam("emailId", User.getInstance().getEmailId());
            addPageInfo(eventLog);
            eventLog.save();
            eventLog.submit();
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            reSentVerificationFail();
            startLoading(false);
            KinesisEventLog eventLog = new KinesisEventLog();
            eventLog.addHeaderParam("eventType", KinesisEventType.ResetVerificationFailed);
            eventLog.setApiError(error);
            eventLog.addBodyParam("emailId", User.getInstance().getEmailId());
            addPageInfo(eventLog);
            eventLog.save();
            eventLog.submit();
        }
    };

    /**
     * Holds the runtime class name. Field initializers run when the instance is constructed, so it
     * is set before onCreate logs with it.
     */
    private String TAG = getClass().getName();

    /**
     * Each dialog helper checks isFinishing() so that no dialog is attached to a closing activity,
     * for example when a response arrives after back was pressed.
     */
    private void verificationFailedMessage() {
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.user_verification_failed_message))
                    .setTitle(getString(R.string.user_verification_failed_title));
            // The empty handler only closes the dialog, leaving the entered code in place for
            // another try.
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    private void showAlertMessage(String title, String message) {
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message)
                    .setTitle(title);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }


    /**
     * Ok marks registration complete and restarts at the splash screen. NEW_TASK with CLEAR_TASK
     * empties the back stack, so back cannot return to registration.
     */
    private void verificationSuccessMessage() {

        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.user_verification_success_message))
                    .setTitle(getString(R.string.user_verification_success_title));
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    User.getInstance().setRegistrationStatus(User.RegistrationStatus.COMPLETED_STEPS);
                    Intent intent = new Intent(RegistrationVerificationActivity.this, SplashScreenActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Shown for USER_ALREADY_VERIFIED. Unlike a fresh verification, it goes to the home screen and
     * skips the splash screen.
     */
    private void alreadyVerifiedMessage() {

        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.user_already_verified_message))
                    .setTitle(getString(R.string.user_already_verified_title));
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // finish() is called before startActivity; CLEAR_TOP reuses a home screen
                    // already lower in the stack. Home lets in only a completed registration.
                    User.getInstance().setRegistrationStatus(User.RegistrationStatus.COMPLETED_STEPS);
                    finish();
                    Intent intent = new Intent(RegistrationVerificationActivity.this, HomeScreenActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Log.d(TAG, "starting Home activity");
                    startActivity(intent);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * The dialog only informs. A new code can be requested with the resend button, within its
     * one-tap limit.
     */
    private void verificationExpiredMessage() {

        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.user_verification_code_expired_message))
                    .setTitle(getString(R.string.user_verification_code_expired_title));
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * A null listener on the positive button just dismisses the dialog.
     */
    private void reSentVerificationSuccess() {

        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.re_sent_verification_success_message))
                    .setTitle(getString(R.string.re_sent_verification_success_title));
            builder.setPositiveButton(R.string.ok, null);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    private void reSentVerificationFail() {

        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.re_sent_verification_fail_message))
                    .setTitle(getString(R.string.re_sent_verification_fail_title));
            builder.setPositiveButton(R.string.ok, null);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Home is routed to onBackPressed, so up and back behave alike.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Both branches finish, so back closes this screen whatever the status. super is not called
     * and the status is left unchanged.
     */
    @Override
    public void onBackPressed() {
        if (User.getInstance().getRegistrationStatus() == User.RegistrationStatus.WAITING_FOR_VERIFICATION) {
            finish();
        } else {
            finish();
        }
        Log.d("onBackPressed", "onBackPressed");
    }
}
