/*
 * Shows the detail screen for one activity that is fetched by id from the server. onCreate reads
 * the "TYPE" and "event_id" extras and, when the id is nonzero, starts a request through
 * loadFromServer. The shared listener stores the result in both activity and list and renders it
 * with loadDetailView. On error it shows a flash message whose retry button repeats the same
 * request. The description is rendered as HTML in a WebView that hands web links to an external
 * viewer, and attachments fill a vertical RecyclerView.
 */
package com.talrirex.uis.elcActivityCalendar;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.circular.Acknowledgement;
import com.talrirex.uis.circular.CustomOptions;
import com.talrirex.uis.circular.adapter.AttachmentsListAdapter;
import com.talrirex.uis.elcActivityCalendar.api.ActivityDetailsRequest;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.FlashMessage;

import java.util.ArrayList;

import me.gujun.android.taggroup.TagGroup;

public class ActivitiesDetailViewActivity extends BaseActivity {

    Button acknowledgeButton;
    EditText acknowledgeText;
    RadioButton resultButton;
    RadioGroup radioGroup;

    Acknowledgement acknowledgement;
    private static final int REQUEST_TAG_ACKNOWLEDGE = 103;
    Activities list = new Activities();
    private String resultRemark;
    private ArrayList<CustomOptions> resultOptions = new ArrayList<>();
    private Activities activity;
    private long activityId;
    private FlashMessage flashMessage;
    private AttachmentsListAdapter attachmentsAdapter;
    /**
     * This default only lasts until onCreate: getStringExtra returns null when "TYPE" is absent,
     * so a missing extra replaces it with null rather than keeping "circular".
     */
    private String type = "circular";

    /**
     * Handles the detail request for both the first load and retries. It hides the progress wheel
     * on both paths so the spinner started before firing never stays up.
     */
    RPCRequest.OnResponseListener listener = new RPCRequest.OnResponseListener<Activities>() {
        @Override
        public void onSuccessResponse(RPCRequest request, Activities result) {
            activity = result;
            // The same result object is kept in two fields; only list is passed on for rendering.
            list = result;
            hideProgressWheel(true);

            if (list != null) {
                loadDetailView(list);
            }

        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            hideProgressWheel(true);
            flashMessage.setTitleText(error.getErrorTitle());
            flashMessage.setSubTitleText(error.getErrorSummary());
            flashMessage.setReTryButtonText("Try again");
            // Retry shows the wheel again and reissues the request with the current activityId and
            // type, then hides the message.
            flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                @Override
                public void onClicked(FlashMessage view) {
                    showProgressWheel();
                    loadFromServer();
                    flashMessage.hide(true);
                }
            });
            flashMessage.present();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.circular_detail_view);

        ActionBarUtils.setActionBar(this, true);
        updateActionBar();
        acknowledgeButton = findViewById(R.id.acknowledge);

        try {
            type = getIntent().getStringExtra("TYPE");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ActionBarUtils.setActionBar(this, true);
        setTitle("Detail");

        try {
            // A missing extra gives the default 0, and 0 skips the request entirely, so the screen
            // stays unfilled with no progress wheel or error message.
            activityId = getIntent().getLongExtra("event_id", 0);
            if (activityId != 0) {
                showProgressWheel();
                loadFromServer();
            }
        } catch (Exception exp) {
            Log.d("NullPointerException", exp.getMessage());
        }

        flashMessage = (FlashMessage) findViewById(R.id.flash_message);

        // Request code 1 is the one onRequestPermissionsResult checks; any other code falls
        // through the switch without effect.
        if (checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // An empty grantResults array, as when the request is interrupted, is treated the
                // same as a denial.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
                }
                return;

            }

        }
    }

    private void loadFromServer() {

        // The intent's TYPE goes only to the request constructor. The "type" parameter sent to the
        // server is always the fixed string "activities".
        ActivityDetailsRequest request = new ActivityDetailsRequest(this, listener, type);
        request.setMethod("getActivitiesDetailsForParent");
        request.addParam("task_id", (Long) activityId);

        request.addParam("type", "activities");
        // The force flag always equals the network state: true when online, false when offline.
        if (!isNetworkAvailable()) {
            request.setForceRequest(false);
        } else {
            request.setForceRequest(true);
        }
        request.fire();
    }

    public void loadDetailView(Activities items) {
        TextView arrangedBy = (TextView) findViewById(R.id.from);
        // Only the name is guarded; the later lines call items directly.
        if (items != null) {
            arrangedBy.setText(items.getName());
        }

        TagGroup mTagGroup = (TagGroup) findViewById(R.id.subject_tag);
        ArrayList<String> mTag = new ArrayList<String>();
        // The tag group gets a one-element list holding the subject name; without a subject the
        // whole group is hidden.
        if (items.getSubjectName() != null) {
            mTag.add(items.getSubjectName());
            mTagGroup.setTags(mTag);

        } else {
            mTagGroup.setVisibility(View.GONE);
        }


        WebView textView = (WebView) findViewById(R.id.message);
        // With no description, both the WebView and the divider line below it are hidden.
        if (items.getDescription() == null) {
            findViewById(R.id.message_boottom_line).setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        } else {
            textView.setWebViewClient(new WebViewClient());
            textView.getSettings().setSupportZoom(true);
            textView.getSettings().setBuiltInZoomControls(true);
            textView.getSettings().setDisplayZoomControls(false);
            // Newlines are turned into <br> because HTML collapses raw line breaks, so "a\nb"
            // displays on two lines. A null base URL means relative links in the text have no base
            // to resolve against.
            textView.loadDataWithBaseURL(
                    null, items.getDescription().replace("\n", "<br>"),
                    "text/html; charset=utf-8", "UTF-8", null);


        }


        // Web links in the description open in an external viewer
        textView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // Returning true stops the WebView from loading http and https pages itself after
                // they are handed to an ACTION_VIEW intent. Other schemes return false and load
                // inside the WebView. This client replaces the plain one set above, and it is
                // installed even when the view is hidden.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else {
                    return false;
                }
            }
        });

        TextView timeTextView = (TextView) findViewById(R.id.time);
        // Date, time and duration are joined as "<date> <time>, <duration>". A null part prints as
        // the text "null".
        timeTextView.setText(items.getDetailDisplayDate() + " " + items.getTime() + ", " + items.getDuration());

        TextView toDateTextView = (TextView) findViewById(R.id.to_date);
        // The separate end-date view is hidden unconditionally on this screen.
        toDateTextView.setVisibility(View.GONE);

        TextView className = (TextView) findViewById(R.id.class_name);
        if (items.getClassName() != null) {
            // The class name is shown as plain text.
            className.setText(items.getClassName());
        } else {
            className.setVisibility(View.GONE);
        }
        // The attachment list is only set up when there is at least one asset; otherwise the
        // RecyclerView is left without an adapter.
        if (items.getArticleAssets() != null && items.getArticleAssets().size() > 0) {
            RecyclerView list = (RecyclerView) findViewById(R.id.attachments_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            list.setLayoutManager(layoutManager);
            attachmentsAdapter = new AttachmentsListAdapter(ActivitiesDetailViewActivity.this);
            list.setAdapter(attachmentsAdapter);
            attachmentsAdapter.setData(items.getArticleAssets());
        }
    }


}
