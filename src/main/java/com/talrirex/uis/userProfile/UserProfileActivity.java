/*
 * Shows the signed-in user's profile from the User singleton and links to the student list, the
 * profile editor, logout and a hidden developer screen. setUserData fills the views and attaches
 * their listeners. It runs again when the editor returns under PROFILE_EDIT_REQUEST_CODE. Logout
 * is confirmed in a dialog fragment that sends a logout request and clears the local session
 * whatever the server answers.
 */
package com.talrirex.uis.userProfile;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.App;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.registration.EmailVerificationActivity;
import com.talrirex.uis.registration.api.RegisterRequest;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.developerOption.DeveloperOptionActivity;
import com.talrirex.uis.school.StudentsListActivity;
import com.talrirex.uis.userProfile.api.Logout;
import com.talrirex.uis.utils.KinesisEventLog;

public class UserProfileActivity extends BaseActivity {

    /**
     * onActivityResult matches this code to refresh the profile after EditUser closes.
     */
    public static final int PROFILE_EDIT_REQUEST_CODE = 22;

    private String TAG = getClass().getName();
    /**
     * Counts taps on the version row for the life of this activity and is never reset.
     */
    private int clickcount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_profile_activity);
        ActionBarUtils.setActionBar(this, true);
        updateActionBar();
        setUserData();
    }

    private void setUserData(){
        Log.d(TAG, "setUserData() called");
        setTitle("User profile");
        TextView name = (TextView)findViewById(R.id.person_name);
        // First and last name are joined with a single space.
        name.setText(User.getInstance().getFirstName() +
                " " + User.getInstance().getLastName());
        TextView location = (TextView)findViewById(R.id.dob);
        // The view with id dob is filled with the country name, or with NA when there is no
        // country or its name is empty.
        if (location != null) {
            if (User.getInstance().getCountry() != null && !android.text.TextUtils.isEmpty(User.getInstance().getCountry().getCountryName())) {
                location.setText(User.getInstance().getCountry().getCountryName());
            } else {
                location.setText("NA");
            }
        }

        TextView email = (TextView)findViewById(R.id.email_id);
        email.setText(User.getInstance().getEmailId());

        // The phone row is shown only for numbers of at least two characters; otherwise the whole
        // row is hidden.
        if (User.getInstance().getPhoneNumber() != null &&
                User.getInstance().getPhoneNumber().length() >= 2) {
            TextView phoneContainer = (TextView)findViewById(R.id.phone);
            phoneContainer.setText(User.getInstance().getPhoneNumber());
            findViewById(R.id.phone_container).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.phone_container).setVisibility(View.GONE);
        }


        findViewById(R.id.manage_student_container).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent i = new Intent(UserProfileActivity.this, StudentsListActivity.class);
                startActivity(i);
            }
        });
        findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new UserProfileActivity.LogoutConfirmDialogFragment().show(getSupportFragmentManager(), "logout");
            }
        });
        TextView appVersion = findViewById(R.id.app_version);
        try {
            PackageInfo  pInfo =  this.getPackageManager().getPackageInfo(getPackageName(), 0);
            // Shows, for example, Version 12 (1.4), with the version code first; if the package
            // lookup fails the text is left unchanged.
            appVersion.setText(String.format("Version %s (%s)", pInfo.versionCode, pInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        ((ViewGroup) findViewById(R.id.version_wrapper)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickcount++;
                // The seventh and every later tap make the developer entry visible.
                if (clickcount > 6) {
                    ((ViewGroup) findViewById(R.id.developer_wrapper)).setVisibility(View.VISIBLE);
                }
            }
        });

        ((ViewGroup) findViewById(R.id.developer_wrapper)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(UserProfileActivity.this, DeveloperOptionActivity.class);
                startActivity(i);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){

        // The result code is not checked, so the profile is refreshed on any return from EditUser,
        // even a cancel.
        if(requestCode==PROFILE_EDIT_REQUEST_CODE){
            setUserData();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.user_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == R.id.edit) {

            // Started for a result so that onActivityResult can refresh the data shown.
            Intent intent = new Intent(UserProfileActivity.this,EditUser.class);
            startActivityForResult(intent, PROFILE_EDIT_REQUEST_CODE);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void addPageInfo(KinesisEventLog event) {
        super.addPageInfo(event);
        Log.d(TAG, "Inside kinesis module");
    }

    /**
     * Static nested class, so the fragment manager can recreate the dialog.
     */
    public static class LogoutConfirmDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the Builder class for convenient dialog construction
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.logout_confirmation_title);
            builder.setMessage(R.string.logout_confirmation_message)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Both callbacks call logout, so the user is signed out locally
                            // whether the server request succeeds or fails.
                            Logout logout = new Logout(getContext(),
                                    new RPCRequest.OnResponseListener<RegisterRequest.RegistrationResponseTypes>() {
                                        @Override
                                        public void onSuccessResponse(RPCRequest request, RegisterRequest.RegistrationResponseTypes response) {
                                            logout();
                                        }

                                        @Override
                                        public void onErrorResponse(RPCRequest request, ResponseError error) {
                                            logout();
                                        }
                                    });
                            logout.setForceRequest(true);
                            logout.fire();
                        }
                    })
                    .setNegativeButton(R.string.cancel, null);
            // Create the AlertDialog object and return it
            return builder.create();
        }

        /**
         * Clears the stored user, then starts email verification from the application context.
         * That needs FLAG_ACTIVITY_NEW_TASK, and FLAG_ACTIVITY_CLEAR_TASK drops the existing back
         * stack so the profile screens cannot be returned to.
         */
        public static void logout() {
            User.getInstance().clearUser();
            Intent intent = new Intent(App.instance(), EmailVerificationActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            App.instance().startActivity(intent);
        }
    }

}
