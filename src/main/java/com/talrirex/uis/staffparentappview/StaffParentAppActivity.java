/*
 * Links a staff session to the parent app from a deep-link URI, then opens the home screen.
 * onCreate builds a SyncUser request, but only sends it when the launching intent carries URI
 * data, forcing it with type "retrieve" and the URI as "deep_link". On success, the first returned
 * student becomes the default, a config sync is fired, the user is marked as a
 * completed-registration staff login and the time is recorded. Navigation to HomeScreenActivity
 * happens only if a student with a non-null id was obtained; errors are shown in the flash message
 * and the activity stays open.
 */
package com.talrirex.uis.staffparentappview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talrirex.uis.AppConfigSync;
import com.talrirex.uis.HomeScreenActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.api.SyncUser;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.AppConfig;
import com.talrirex.uis.utils.DeveloperPreferencesUtils;
import com.talrirex.uis.utils.FlashMessage;

import org.json.JSONObject;

public class StaffParentAppActivity extends AppCompatActivity {
    FlashMessage flashMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_parent_app);
        flashMessage = findViewById(R.id.flash_message);

        if (getIntent() != null) {
            Intent deepLinkIntent = getIntent();
            Uri deepLinkUri = deepLinkIntent.getData();

            // The listener is created before the URI check, so when the URI is null it is built
            // but never used.
            SyncUser syncUser = new SyncUser(getApplicationContext(), new RPCRequest.OnResponseListener<JSONObject>() {
                @Override
                public void onSuccessResponse(RPCRequest request, JSONObject response) {
                    Student student = null;
                    // Only the first entry of result.students is used. An empty array leaves
                    // student null, so the check below closes the activity without opening home.
                    if (response.optJSONObject("result").optJSONArray("students").length() != 0) {
                        student = new Student(response.optJSONObject("result").optJSONArray("students").optJSONObject(0));
                        User.getInstance().setDefaultStudet(student);

                        // The config sync is not awaited: both outcomes only stamp the last-sync
                        // time, and navigation below runs before either callback.
                        AppConfigSync syncRequest = new AppConfigSync(getBaseContext(), new RPCRequest.OnResponseListener<AppConfig>() {
                            @Override
                            public void onSuccessResponse(RPCRequest request, AppConfig response) {
                                AppConfig.updateConfigLastSync();
                            }

                            @Override
                            public void onErrorResponse(RPCRequest request, ResponseError error) {
                                AppConfig.updateConfigLastSync();

                            }
                        });
                        syncRequest.fire();

                        User.getInstance().setRegistrationStatus(User.RegistrationStatus.COMPLETED_STEPS);
                        User.getInstance().setStaffLogin(true);

                        DeveloperPreferencesUtils.setLastStaffLoginTimeStamp(getBaseContext(),
                                System.currentTimeMillis());
                    }

                    // Also reached after a non-empty response. A student whose id is null has
                    // already been stored as default and the staff flags set, yet the activity
                    // still just finishes.
                    if (student == null || student.getId() == null) {
                        finish();
                        return;
                    }

                    startActivity(new Intent(getBaseContext(), HomeScreenActivity.class));
                    finish();
                }

                @Override
                public void onErrorResponse(RPCRequest request, ResponseError error) {
                    flashMessage.setTitleText(error.getErrorTitle());
                    flashMessage.setSubTitleText(error.getErrorSummary());
                    flashMessage.present();
                }
            });

            // Forcing the request makes SyncUser send it even if it would otherwise be skipped;
            // without URI data no request is sent at all.
            if (deepLinkUri != null) {
                syncUser.addParam("type", "retrieve");
                syncUser.addParam("deep_link", deepLinkUri.toString());
                syncUser.setForceRequest(true);
                syncUser.fire();
            }
        }

    }
}
