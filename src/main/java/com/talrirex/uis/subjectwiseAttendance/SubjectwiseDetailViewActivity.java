package com.talrirex.uis.subjectwiseAttendance;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;

/**
 * The attendance detail of one day (for example the periods attended), passed as HTML in the
 * "description" extra by the attendance month grid.
 */
public class SubjectwiseDetailViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subjectwise_detail_view_activity);
        ActionBarUtils.setActionBar(this, true);
        updateActionBar();
        setTitle("Subjectwise Attendance");
        // A missing extra shows an empty view. Otherwise the text goes through Html.fromHtml, so
        // its tags format the text instead of appearing as characters.
        String description = getIntent().getStringExtra("description");
        ((TextView) findViewById(R.id.description)).setText(description == null ? "" : Html.fromHtml(description));
    }
}
