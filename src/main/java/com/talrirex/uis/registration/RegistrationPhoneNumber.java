/*
 * Collects the user's mobile number and dialing prefix during registration. Country entries are
 * read from a raw JSON resource into a list that backs the prefix spinner. A default entry is
 * preselected, and a saved spinner position is restored when the User singleton already holds a
 * number. On submit, the number and prefix go onto the User singleton, the spinner position is
 * saved in shared preferences, an event is logged, and RegistrationActivity replaces this screen.
 * When launched with a REGISTRATION_ERROR extra, the screen shows that error on the number field
 * and relabels the button.
 */
package com.talrirex.uis.registration;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.R;
import com.talrirex.uis.modals.Country;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.KinesisEventLog;
import com.talrirex.uis.utils.KinesisEventType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

public class RegistrationPhoneNumber extends RegistrationBaseActivity {

    private EditText phoneNumber;
    private Spinner phoneCode;

    private PhoneCode spinnerAdapter;
    private SharedPreferences sharedPreferences;


    private ResponseError error;
    /**
     * Filled by countryMaster before the spinner adapter is constructed from it, and only read
     * after that.
     */
    private ArrayList<Country> mCountries = new ArrayList<Country>();

    /**
     * Spinner position used as the default. countryMaster sets it from a dial_code match, then the
     * loop in onCreate overrides it with an entry whose country code matches the same isd_code
     * string. It stays 0 if neither matches.
     */
    private int selectedIndex = 0;
    private TextView countryText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_phone_number);
        ActionBarUtils.setActionBar(this, true);
        setTitle("Mobile Number");
        // Must run before the adapter is created so the spinner is built over the full country
        // list.
        countryMaster(this);
        phoneNumber = (EditText) findViewById(R.id.phone_number);
        phoneCode = (Spinner) findViewById(R.id.phone_code);
        // Mode 0 is MODE_PRIVATE. The "code" key holds the spinner position written by submit.
        sharedPreferences = getSharedPreferences("userProfile", 0);
        phoneCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        spinnerAdapter = new PhoneCode(mCountries);
        phoneCode.setAdapter(spinnerAdapter);

        // The loop does not break, so the last matching entry wins; if entries 4 and 9 both match,
        // index 9 is selected.
        for (int i = 0; i < mCountries.size(); i++) {
            if (mCountries.get(i).getCountryIso().equalsIgnoreCase(getString(R.string.isd_code))) {
                selectedIndex = i;
            }
        }
        phoneCode.setSelection(selectedIndex);
        // A number already on the User means the screen is being revisited, so the saved position
        // replaces the default selection. A missing "code" key falls back to position 0.
        if (!TextUtils.isEmpty(User.getInstance().getPhoneNumber())) {
            phoneNumber.setText(User.getInstance().getPhoneNumber());
            phoneCode.setSelection(sharedPreferences.getInt("code", 0));
        }
        final Button nextButton = (Button) findViewById(R.id.next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        phoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the editor's own handling of the action in place after
                // submitting.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submit();
                }
                return false;
            }
        });
        // Present when another screen sends the user back here because registration failed on this
        // number. The button then reads Done and the home button is disabled.
        error = Parcels.unwrap(getIntent().getParcelableExtra("REGISTRATION_ERROR"));
        if (error != null) {
            if (User.getInstance().getPhoneNumber() != null) {
                phoneNumber.setText(User.getInstance().getPhoneNumber());
            }
            phoneNumber.setError(error.getErrorSummary());
            nextButton.setText("Done");
            getActiveActionBar().setHomeButtonEnabled(false);
        }
    }

    /**
     * Reads the raw country_codes resource in 1024-character chunks and parses it as a JSON array,
     * turning each object into a Country. On a read error, the text read so far is parsed. On a
     * parse error, the array stays empty and so does mCountries. Non-object entries are skipped.
     */
    private void countryMaster(Context context) {
        InputStream countryStream = getResources().openRawResource(R.raw.country_codes);
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(
                    new InputStreamReader(countryStream, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Runs in finally so the stream is closed even when reading failed; closing it
                // also ends the reader built on it.
                countryStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String countryListJSON = writer.toString();
        JSONArray countryArray = new JSONArray();
        try {
            countryArray = new JSONArray(countryListJSON);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String isdCode = getString(R.string.isd_code);
        for (int i = 0; i < countryArray.length(); ++i) {
            JSONObject c = countryArray.optJSONObject(i);
            if (c != null) {
                Country country = new Country();
                country.setCountryIso(c.optString("name"));
                country.setDialPrefix(c.optString("dial_code"));
                country.setCountryName(getCountryName(c.optString("name")));
                mCountries.add(country);
                if(isdCode.equals(c.optString("dial_code"))) {
                    selectedIndex = i;
                }
            }
        }
    }

    /**
     * Uses the value as the region of a Locale. getDisplayCountry() names that region in the
     * default locale's language, so the language argument does not change the result.
     */
    private String getCountryName(String isdCode) {
        final Locale locale = new Locale(Locale.getDefault().getDisplayLanguage(), isdCode);
        return locale.getDisplayCountry().trim();
    }

    private void submit() {

        // Only an empty field is rejected; no length or format check is made.
        if (TextUtils.isEmpty(phoneNumber.getText())) {
            phoneNumber.setError("Please enter valid phone number");
            requestFocus(phoneNumber);
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stores a spinner position, not a prefix, so the restored selection only matches while
        // the country list keeps the same order.
        editor.putInt("code", phoneCode.getSelectedItemPosition());
        editor.apply();

        String code = ((Country) phoneCode.getSelectedItem()).getDialPrefix();
        User.getInstance().setPhoneNumber(phoneNumber.getText().toString());
        User.getInstance().setPhoneCode(code);

        KinesisEventLog eventLog = new KinesisEventLog();
        eventLog.addHeaderParam("eventType", KinesisEventType.RegisterPhoneNumber);
        eventLog.addBodyParam("phoneNumber", phoneNumber.getText().toString());
        addPageInfo(eventLog);
        eventLog.save();
        // finish() takes this screen off the stack so back from RegistrationActivity does not
        // return here.
        startActivity(new Intent(this, RegistrationActivity.class));
        finish();
    }
}
