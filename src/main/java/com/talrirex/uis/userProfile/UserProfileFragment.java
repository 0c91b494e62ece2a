/*
 * Shows the signed-in user's profile, read from the shared User singleton, and wires up the
 * profile's actions. setUserData fills every view and attaches the click listeners, and it runs
 * again when the edit screen returns. The edit item in the options menu leads back here through
 * onActivityResult. Other actions open the students list, show a logout confirmation, and reveal a
 * hidden developer entry after repeated taps on the version row. The nested dialog calls the
 * server to log out, then clears the user and restarts at email verification.
 */
package com.talrirex.uis.userProfile;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.talrirex.uis.App;
import com.talrirex.uis.BaseFragment;
import com.talrirex.uis.R;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.registration.EmailVerificationActivity;
import com.talrirex.uis.registration.api.RegisterRequest;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.developerOption.DeveloperOptionActivity;
import com.talrirex.uis.school.StudentsListActivity;
import com.talrirex.uis.userProfile.api.Logout;

public class UserProfileFragment extends BaseFragment {

    private String TAG = getClass().getName();
    /**
     * Counts taps on the version row for as long as this fragment instance lives. Rebuilding the
     * view through setUserData does not reset it.
     */
    private int clickcount;
    /**
     * Passed to startActivityForResult for the edit screen so that onActivityResult can tell that
     * this result may mean changed profile data.
     */
    public static final int PROFILE_EDIT_REQUEST_CODE = 22;

    public UserProfileFragment() {
        clickcount = 0;
        // Without this call the fragment's onCreateOptionsMenu is never invoked, so the edit item
        // would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.user_profile, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_profile_activity,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUserData(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void setUserData(final View view){
        setTitle("User profile");
        ((TextView) view.findViewById(R.id.person_name)).setText(User.getInstance().getFirstName() + " " + User.getInstance().getLastName());
        ((TextView) view.findViewById(R.id.email_id)).setText(User.getInstance().getEmailId());
        // A null phone number, or one shorter than two characters, counts as absent and its row is
        // hidden. For example, "5" hides the row and "55" shows it.
        if(User.getInstance().getPhoneNumber() != null && User.getInstance().getPhoneNumber().length() >= 2){
            ((TextView) view.findViewById(R.id.phone)).setText(User.getInstance().getPhoneNumber());
            view.findViewById(R.id.phone_container).setVisibility(View.VISIBLE);
        }else{

            // The row is hidden explicitly because setUserData runs again after an edit, and a
            // number shown earlier may since have been removed.
            view.findViewById(R.id.phone_container).setVisibility(View.GONE);
        }
        view.findViewById(R.id.manage_student_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), StudentsListActivity.class);
                getActivity().startActivity(intent);

            }
        });
        view.findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog class used here comes from UserProfileActivity. The "logout" tag
                // names it in the activity's fragment manager.
                UserProfileActivity.LogoutConfirmDialogFragment dialogFragement = new UserProfileActivity.LogoutConfirmDialogFragment();
                dialogFragement.show(getActivity().getSupportFragmentManager(),"logout");

            }
        });

        TextView appVersion = ((TextView)view.findViewById(R.id.app_version));
        PackageInfo packageInfo;
        try {
            packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            // versionCode fills the first slot and versionName the one in brackets. For example,
            // code 12 and name "1.4" give "Version 12 (1.4)".
            appVersion.setText(String.format("Version %s (%s)", packageInfo.versionCode,packageInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version label keeps whatever text the layout gave
            // it.
            e.printStackTrace();
        }
        // Tapping the version more than six times reveals the developer options
        ((ViewGroup)view.findViewById(R.id.version_wrapper)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickcount++;
                // Because the comparison is strict, the seventh tap is the first one that reveals
                // the row. Later taps just set it visible again.
                if (clickcount > 6) {
                    ((ViewGroup)view.findViewById(R.id.developer_wrapper)).setVisibility(View.VISIBLE);
                }
            }
        });
        ((ViewGroup)view.findViewById(R.id.developer_wrapper)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DeveloperOptionActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code, including a cancelled edit, triggers a redraw. The intent data is
        // ignored because the values are read again from the User singleton.
        if(requestCode == PROFILE_EDIT_REQUEST_CODE){
            setUserData(getView());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case R.id.edit:
                Intent intent = new Intent(getActivity(),EditUser.class);
                // Starting from the fragment, rather than the activity, delivers the result to
                // this fragment's onActivityResult with the same request code.
                startActivityForResult(intent,PROFILE_EDIT_REQUEST_CODE);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A confirmation dialog: OK logs out on the server and then locally, while Cancel only
     * dismisses it.
     */
    public static class LogoutConfirmDialogFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setTitle((R.string.logout_confirmation_title));
            builder.setMessage(R.string.logout_confirmation_message)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // Both callbacks call logout(), so local sign-out happens whether or
                            // not the server call succeeds.
                            Logout logout = new Logout(getContext(), new RPCRequest.OnResponseListener<RegisterRequest.RegistrationResponseTypes>() {
                                @Override
                                public void onSuccessResponse(RPCRequest request, RegisterRequest.RegistrationResponseTypes responseType) {
                                    logout();
                                }

                                @Override
                                public void onErrorResponse(RPCRequest requester, ResponseError error) {
                                    logout();
                                }
                            });
                            logout.setForceRequest(true);
                            logout.fire();
                        }
                    })
                    .setNegativeButton(R.string.cancel, null);
            return builder.create();
        }

        /**
         * Clears the stored user and opens email verification. It uses the application instance,
         * so it still works after the dialog and its activity are gone.
         */
        private void logout(){
            User.getInstance().clearUser();

            Intent intent = new Intent(App.instance(), EmailVerificationActivity.class);
            // NEW_TASK is needed because the start comes from the application context rather than
            // an activity. CLEAR_TASK drops the existing back stack, so Back cannot return to the
            // profile.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            App.instance().startActivity(intent);
        }
    }

}
