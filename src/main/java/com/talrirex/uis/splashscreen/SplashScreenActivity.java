/*
 * Runs the startup syncs in a fixed order on a splash screen and then opens the home screen. Each
 * onResume calls loadPendingTask, which fires the app config request first, then the user sync,
 * and opens HomeScreenActivity once both flags are set. Each success listener sets its flag and
 * calls loadPendingTask again, so the chain advances one request per callback. Failures stop the
 * chain and show either a flash message with a retry or the server's error HTML in a web view,
 * with logout and edit-profile buttons. A school picker and an academic-year sync can also restart
 * the user sync.
 */
package com.talrirex.uis.splashscreen;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.App;
import com.talrirex.uis.AppConfigSync;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.HomeScreenActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.api.SyncUser;
import com.talrirex.uis.home.api.AcademicYearSync;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.registration.EmailVerificationActivity;
import com.talrirex.uis.registration.RegistrationPhoneNumber;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.school.modal.School;
import com.talrirex.uis.utils.AppConfig;
import com.talrirex.uis.utils.FlashMessage;
import com.talrirex.uis.utils.Utils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SplashScreenActivity extends BaseActivity {

    /**
     * Only the user sync listener's empty-result and error paths make these visible, and the shown
     * code never hides them again.
     */
    Button logoutBtn, edit;
    private String TAG = getClass().getName();
    private FlashMessage flashMessage;
    private String appType;
    public enum SplashScreenTask {
        UserSync,
        AppSync,
    }

    private ArrayList<Student> list = new ArrayList<>();
    private SplashScreenTask splashScreenTask = SplashScreenTask.UserSync;
    /**
     * Progress flags for loadPendingTask; they are set only in the config and user sync success
     * listeners and never reset, so a step that succeeded is not repeated on later resumes.
     */
    private boolean didLoadConfig  = false, didLoadUserSync = false;
    private boolean isSharedApp = true;
    private boolean schoolSelected = false;
    /**
     * A successful user sync counts as done only when the local student list is non-empty;
     * otherwise the chain stops on a no-records message with logout offered, and loadPendingTask
     * is not called.
     */
    RPCRequest.OnResponseListener listener = new RPCRequest.OnResponseListener<Object>() {
        @Override
        public void onSuccessResponse(RPCRequest request, Object response) {
            // True for an appType of "shared" in any letter case, false for any other value.
            if (SyncUser.appType.equalsIgnoreCase("shared"))
            {
                isSharedApp =  true;
            }
            else
            {
                isSharedApp =  false;

            }

            webView.setVisibility(View.GONE);
            hideProgressWheel(false);
            try {
                if (Student.getAll().size() > 0) {

                    // The flag must be set before loadPendingTask, or that call would fire the
                    // user sync again; with config already loaded it goes on to goToHome.
                    didLoadUserSync = true;
                    AppConfig.updateUserLastSync();
                    loadPendingTask();
                }
                else
                {
                    flashMessage.setTitleText(null);
                    flashMessage.setSubTitleText(getString(R.string.student_list_no_records_message));
                    flashMessage.hideButton();
                    flashMessage.present();

                    logoutBtn.setVisibility(View.VISIBLE);

                }
            } catch (Exception e) {

            }


        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            hideProgressWheel(true);
            // The server's error summary is rendered as HTML with JavaScript enabled; the
            // last-sync time is still updated, and logout and edit are offered instead of a retry.
            webView.setVisibility(View.VISIBLE);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadDataWithBaseURL(null, error.getErrorSummary(), "text/html", "UTF-8", null);
            try {
                AppConfig.updateUserLastSync();
            } catch (Exception e) {

            }
            logoutBtn.setVisibility(View.VISIBLE);
            edit.setVisibility(View.VISIBLE);
        }
    };
    public class NameAdapter extends ArrayAdapter<School> {
        public NameAdapter(Context context, int resource, List<School> items) {
            super(context, resource, items);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused when Android passes an existing view and inflated from
            // student_list_item only when convertView is null.
            if (convertView == null) {
                convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.student_list_item, parent, false);
            }

            School p = getItem(position);

            TextView title = (TextView) convertView.findViewById(R.id.title);
                ImageView imageView = (ImageView) convertView.findViewById(R.id.image);

            title.setText(p.getName());

            Picasso.get().load(p.getImage()).into(imageView);
            return convertView;
        }
    }

    private WebView webView;
    /**
     * The launch goes through the application context, so FLAG_ACTIVITY_NEW_TASK is required, and
     * CLEAR_TASK removes this and every other activity in the task.
     */
    private void logout(){
        User.getInstance().clearUser();
        Intent intent = new Intent(App.instance(), EmailVerificationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        App.instance().startActivity(intent);
    }
    private void schoolSwitchAlert()
    {
        // Copies the name, image and id of each school from Student.getAllSchools into new School
        // objects, stores the list as JSON under all_school_data, then offers the schools in a
        // dialog.
        List<School> school_id = new ArrayList<>();

        for (int i = 0 ; i < Student.getAllSchools().size() ; i++)
        {
            School schol = new School();
            schol.setName(Student.getAllSchools().get(i).getName());
            schol.setImage(Student.getAllSchools().get(i).getImage());
            schol.setId(Student.getAllSchools().get(i).getId());
            school_id.add(schol);
        }

        Gson gson = new Gson();


        String schoolData = gson.toJson(school_id);

        Utils.getSharedPreferenceEdit().putString("all_school_data", schoolData);
        Utils.getSharedPreferenceEdit().apply();


        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        NameAdapter adapter = new NameAdapter(this, R.layout.student_list_item, school_id);

        builder.setTitle("Select school")
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        schoolSelected = true;

                        // The chosen id is kept as defaultSchoolId and also passed as a string to
                        // the user sync, so id 12 is sent as school_id "12".
                        Utils.getSharedPreferenceEdit().putLong("defaultSchoolId", school_id.get(which).getId());
                        Utils.getSharedPreferenceEdit().apply();
                        loadFromServer(true, school_id.get(which).getId() + "");
                    }
                });
        builder.show();
    }
    public void loadFromServer(boolean showDialog, String school_id) {
        showProgressWheel();

        //Call For Login Sync
        SyncUser loginSync = new SyncUser(this, listener);

        loginSync.willSendRequest();

        // An empty id, as passed by loadPendingTask and the retry handlers, sends the request
        // without a school_id parameter.
        if (TextUtils.isEmpty(school_id) == false)
        {
            loginSync.addParam("school_id", school_id);
        }

        // The request is forced only while a network is available; offline it is fired with
        // forceRequest false.
        if (!isNetworkAvailable()) {
            loginSync.setForceRequest(false);
        } else {
            loginSync.setForceRequest(true);
        }

        loginSync.fire();
    }
    /**
     * Called from onResume and each success callback, so it must be safe to run
     * repeatedly; each step returns early and the next callback calls back in.
     */
    public void loadPendingTask() {
        // The order is config, then user sync, then home. With both flags false, three calls
        // happen: the first fires config, the call from the config success listener fires the user
        // sync, and the call from the user sync success listener opens home.
        if (didLoadConfig == false) {
            loadConfigSync();
            return;
        }

        if (didLoadUserSync == false) {
            loadFromServer(true, "");
            return;
        }

        goToHome();
    }


    /**
     * Home becomes the only activity in a new task, and finishing here keeps back navigation from
     * returning to the splash.
     */
    private void goToHome() {
        Intent intent = new Intent(this, HomeScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }


    public void academicYearSync()
    {
        AcademicYearSync academicSync = new AcademicYearSync(this, academicSyncListener);
        academicSync.addParam("children", Student.getAllStudentForAPI());
        academicSync.fire();
    }
    RPCRequest.OnResponseListener academicSyncListener = new RPCRequest.OnResponseListener<JSONObject>() {

        @Override
        public void onSuccessResponse(RPCRequest loginSync, JSONObject response) {
            try {
                // Only a syncFlag of "true", in any letter case, triggers a fresh user sync; any
                // other value leaves the screen unchanged, and exceptions here are swallowed.
                if (AcademicYearSync.syncFlag.equalsIgnoreCase("true")) {
                    loadFromServer(true, "");
                }

            } catch (Exception e) {

            }

        }

        @Override
        public void onErrorResponse(RPCRequest loginSync, ResponseError error) {
            // Shows the error title and summary with a Try again button that reruns the user sync
            // without a school id and hides the message; the user last-sync time is updated even
            // on this failure.
            hideProgressWheel(true);

            try {
                AppConfig.updateUserLastSync();
            } catch (Exception e) {

            }
            flashMessage.setTitleText(error.getErrorTitle());
            flashMessage.setSubTitleText(error.getErrorSummary());
            flashMessage.setReTryButtonText("Try again");
            flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                @Override
                public void onClicked(FlashMessage message) {
                    loadFromServer(true, "");
                    flashMessage.hide(true);

                }
            });
            flashMessage.present();

        }
    };


    public void loadConfigSync() {
        AppConfigSync configSync = new AppConfigSync(this, configListener);
        configSync.fire();
    }


    RPCRequest.OnResponseListener configListener = new RPCRequest.OnResponseListener<AppConfig>() {
        @Override
        public void onSuccessResponse(RPCRequest request, AppConfig response) {
            try {
                // Setting the flag before loadPendingTask makes that call move on to the user sync
                // instead of requesting config again.
                didLoadConfig = true;
                Log.d(TAG, "Config Sync Success............");
                AppConfig.updateConfigLastSync();


                loadPendingTask();
            } catch (Exception e) {

            }

        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            hideProgressWheel(true);

            try {
                AppConfig.updateUserLastSync();
            } catch (Exception e) {

            }
            flashMessage.setTitleText(error.getErrorTitle());
            flashMessage.setSubTitleText(error.getErrorSummary());
            flashMessage.setReTryButtonText("Try again");
            // The retry calls loadFromServer, not loadConfigSync; didLoadConfig stays false, so
            // once that user sync succeeds, loadPendingTask still requests config before going
            // home.
            flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                @Override
                public void onClicked(FlashMessage message) {
                    loadFromServer(true, "");
                    flashMessage.hide(true);

                }
            });
            flashMessage.present();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_screen);

        try {
            // A missing extra yields null, and the cast of null succeeds, so the field becomes
            // null rather than keeping UserSync; only an extra of another type throws and leaves
            // the default.
            SplashScreenTask task = (SplashScreenTask)getIntent().getSerializableExtra("SplashScreenTask");
            splashScreenTask = task;
        } catch (Exception e) {

        }

        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        logoutBtn = (Button) findViewById(R.id.logout);
        edit = (Button) findViewById(R.id.edit_profile);
        webView = (WebView) findViewById(R.id.webview);

        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The status is set before RegistrationPhoneNumber opens; this screen is not
                // finished, so coming back resumes it and runs loadPendingTask again.
                User.getInstance().setRegistrationStatus(User.RegistrationStatus.UPDATE_USER);
                Intent registrationActivity = new Intent(SplashScreenActivity.this, RegistrationPhoneNumber.class);
                startActivity(registrationActivity);
            }
        });


        ActionBarUtils.setActionBar(this, false);
        updateActionBar();
        setTitle(getString(R.string.app_name));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Steps whose flags are already set are skipped, so each resume continues the chain from
        // where it stopped.
        loadPendingTask();
    }
}
