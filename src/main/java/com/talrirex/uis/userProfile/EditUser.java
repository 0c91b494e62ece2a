package com.talrirex.uis.userProfile;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talrirex.uis.modals.User;
import com.talrirex.uis.registration.RegistrationPhoneNumber;

/**
 * Editing the parent's own data goes through the app's update flow (as the splash screen's "Edit
 * profile" does): status UPDATE_USER, then phone number, names and the verification code, where
 * registerUser is sent with update=true.
 */
public class EditUser extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the phone screen starts, so the registration screens run in update mode.
        User.getInstance().setRegistrationStatus(User.RegistrationStatus.UPDATE_USER);
        startActivity(new Intent(this, RegistrationPhoneNumber.class));
        // The caller gets RESULT_OK as soon as the flow starts, not when the edit is saved.
        setResult(RESULT_OK);
        finish();
    }
}
