/*
 * Shows two name fields and requires both to be non-empty before opening RegistrationActivity. The
 * first empty field gets an error and focus. The names are not saved anywhere in this code, and
 * this screen stays on the back stack.
 */
package com.talrirex.uis.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.R;

public class FirstNameActivity extends RegistrationBaseActivity {
    private EditText fname ;
    private EditText lname ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_password_activity);
        ActionBarUtils.setActionBar(this,true);
        setTitle(getString(R.string.password));
        // Both fields are taken from the view with id R.id.fname.
        fname = (EditText)findViewById(R.id.fname);
        lname = (EditText)findViewById(R.id.fname);
        // Pressing Done on the keyboard submits in the same way as the Next button.
        lname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE)
                    submit();
                return false;
            }
        });
        ((Button) findViewById(R.id.next)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }
    private void submit()
    {

        // Only the first failing check is reported; the method returns before checking the next
        // field.
        if(TextUtils.isEmpty(fname.getText()))
        {
            fname.setError(getString(R.string.please_enter_user_firstname ));
            requestFocus(fname);
            return;
        }
        if(TextUtils.isEmpty(lname.getText()))
        {
            lname.setError(getString(R.string.please_enter_user_lastname));
            requestFocus(lname);
            return;
        }


        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the keyboard before the next screen opens.
        imm.hideSoftInputFromWindow(fname.getWindowToken(), 0);

        // No finish() here, so back returns to this screen.
        startActivity(new Intent(this, RegistrationActivity.class));
    }


}
