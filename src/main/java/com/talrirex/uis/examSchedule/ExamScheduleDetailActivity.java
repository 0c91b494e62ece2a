/*
 * Shows one exam schedule, received as a Parceler parcel under EXAMSCHEDULE_PARCEL_KEY, the key
 * ExamScheduleAdapter uses when it opens this screen. onCreate fills the title, HTML description,
 * date and class name inside a try, so a failure there leaves the remaining header views unfilled.
 * It then lists the exam details vertically and the attachments horizontally.
 */
package com.talrirex.uis.examSchedule;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.circular.adapter.AttachmentsListAdapter;
import com.talrirex.uis.examSchedule.adapter.ExamDetailsAdapter;
import com.talrirex.uis.examSchedule.modal.ExamSchedule;

import org.parceler.Parcels;

public class ExamScheduleDetailActivity extends BaseActivity {

    private ExamSchedule examSchedule;
    RecyclerView recyclerView;
    AttachmentsListAdapter mAdapter;
    RecyclerView examDetailsRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.examschedule_detail_view);
        ActionBarUtils.setActionBar(this, true);
        updateActionBar();
        setTitle(getString(R.string.exam_schedule));
        try {
            // Any exception from here to the end of this try, such as a missing extra or a null
            // field, is printed and skips the header views that follow it.
            examSchedule = Parcels.unwrap(getIntent().getParcelableExtra("EXAMSCHEDULE_PARCEL_KEY"));
            TextView from = (TextView) findViewById(R.id.from);
            from.setText(examSchedule.getName());

            WebView message = (WebView) findViewById(R.id.message);

            // An empty description hides both the web view and the divider line below it, so no
            // blank area is left.
            if (examSchedule.getDescription().equalsIgnoreCase("")) {
                findViewById(R.id.message_boottom_line).setVisibility(View.GONE);
                message.setVisibility(View.GONE);
            } else {
                // Newlines become <br> because HTML rendering would otherwise collapse them into
                // spaces; the base URL and history URL are both null.
                message.loadDataWithBaseURL(null, examSchedule.getDescription().replace("\n", "<br>"),
                        "text/html; charset=utf-8", "UTF-8", null);
            }

            LinearLayout header = (LinearLayout) findViewById(R.id.table_header_linear_layout);
            // The table header is shown only when there is at least one exam detail row beneath
            // it.
            if (examSchedule.getExamDetailsList().isEmpty()) {
                header.setVisibility(View.GONE);
            } else {
                header.setVisibility(View.VISIBLE);
            }

            TextView date = (TextView) findViewById(R.id.time);
            date.setText(examSchedule.getDetailDisplayDate());

            TextView className = findViewById(R.id.class_name);
            if (examSchedule.getClassName() != null) {
                // A null class name hides the view instead of showing the prefix with nothing
                // after it.
                className.setText(String.format("Class : %s", examSchedule.getClassName()));
            } else {
                className.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        examDetailsRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager examDetailLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        examDetailsRecyclerView.setLayoutManager(examDetailLayoutManager);
        // Hands the model's own exam details list to the adapter, which reads it row by row.
        ExamDetailsAdapter examAdapter = new ExamDetailsAdapter(examSchedule.getExamDetailsList());
        examDetailsRecyclerView.setAdapter(examAdapter);

        try {
            recyclerView = (RecyclerView) findViewById(R.id.image_recycler_view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            mAdapter = new AttachmentsListAdapter(recyclerView.getContext());
            recyclerView.setAdapter(mAdapter);
            // A null asset list throws here, before setData, and the catch leaves the attachment
            // list empty.
            Log.d("WWWWW", examSchedule.getArticleAssets().toString());
            mAdapter.setData(examSchedule.getArticleAssets());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
