/*
 * Edits four stored developer settings on one form. The screen fills each field from
 * DeveloperPreferencesUtils when it opens. Tapping save writes all four fields back, trimmed,
 * shows a toast and closes the screen.
 */
package com.talrirex.uis.developerOption;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talrirex.uis.R;
import com.talrirex.uis.utils.DeveloperPreferencesUtils;

/**
 * Developer settings: the knowledge-centre and account-manager base URLs, the school code and the
 * app code. Every request reads them from DeveloperPreferencesUtils, so a saved change applies at
 * once.
 */
public class DeveloperOptionActivity extends AppCompatActivity {

    private EditText knowledgeCentre, accountManager, schoolCode, appCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.developer_option_activity);
        setTitle("Developer options");
        knowledgeCentre = findViewById(R.id.knowledge_centre_url);
        accountManager = findViewById(R.id.account_manager_url);
        schoolCode = findViewById(R.id.developer_school_code);
        appCode = findViewById(R.id.developer_app_code);
        // Prefilling with the stored values means fields the user leaves alone are saved back
        // unchanged, since save writes all four.
        knowledgeCentre.setText(DeveloperPreferencesUtils.getBaseUrlKnowledgeCentre(this));
        accountManager.setText(DeveloperPreferencesUtils.getBaseUrlAccountManager(this));
        schoolCode.setText(DeveloperPreferencesUtils.getSchoolCode(this));
        appCode.setText(DeveloperPreferencesUtils.getAppCode(this));
        findViewById(R.id.developer_save).setOnClickListener(v -> {
            // Trimming keeps stray spaces typed around a URL or code out of what is stored.
            DeveloperPreferencesUtils.setBaseUrlKnowledgeCentre(this, knowledgeCentre.getText().toString().trim());
            DeveloperPreferencesUtils.setBaseUrlAccountManager(this, accountManager.getText().toString().trim());
            DeveloperPreferencesUtils.setSchoolCode(this, schoolCode.getText().toString().trim());
            DeveloperPreferencesUtils.setAppCode(this, appCode.getText().toString().trim());
            Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
            // Leaving with back instead of save stores nothing, because the values are written
            // only in this click handler.
            finish();
        });
    }
}
