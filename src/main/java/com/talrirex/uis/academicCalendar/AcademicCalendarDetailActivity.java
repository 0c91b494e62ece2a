/*
 * Shows one academic calendar event's title and HTML description, picked by the "event_id" extra
 * that the list screen passes in. onCreate binds the views and fetches the event once. The
 * response listener then either fills the two text views or shows a FlashMessage whose retry
 * button fetches the same event again. The id is kept in mEventId so the retry can reuse it after
 * onCreate has returned.
 */
package com.talrirex.uis.academicCalendar;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.academicCalendar.api.AcademicCalendarDetailRequest;
import com.talrirex.uis.academicCalendar.modal.AcademicCalenderEvent;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.FlashMessage;

public class AcademicCalendarDetailActivity extends BaseActivity {
    private FlashMessage flashMessage;
    /**
     * Set once from the launching intent and read again by the retry handler.
     */
    private long mEventId;
    private TextView mTitleTextView, mDescriptionTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.academic_calender_details_activity);
        ActionBarUtils.setActionBar(this, true);
        updateActionBar();
        setTitle(getString(R.string.academic_calendar));

        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        mTitleTextView = (TextView) findViewById(R.id.title);
        mDescriptionTextView = (TextView) findViewById(R.id.description);

        // If the extra is missing, 0 is used and still sent to the server as the event id.
        mEventId = getIntent().getLongExtra("event_id", 0);

        loadFromServer(mEventId);

    }


    private void loadFromServer(long eventId) {


        AcademicCalendarDetailRequest request = new AcademicCalendarDetailRequest(this, listener);
        request.addParam("event_id", (Long) eventId);
        // The force flag follows network availability: true when online, false when offline.
        if (!isNetworkAvailable()) {
            request.setForceRequest(false);
        } else {
            request.setForceRequest(true);
        }
        request.fire();

    }

    /**
     * Both callbacks use the views bound in onCreate, so they rely on onCreate having finished
     * before a reply arrives.
     */
    private RPCRequest.OnResponseListener<AcademicCalenderEvent> listener = new RPCRequest.OnResponseListener<AcademicCalenderEvent>() {
        @Override
        public void onSuccessResponse(RPCRequest req, AcademicCalenderEvent data) {
            setData(data);
        }

        @Override
        public void onErrorResponse(RPCRequest req, ResponseError error) {
            flashMessage.setTitleText(error.getErrorTitle());
            flashMessage.setSubTitleText(error.getErrorSummary());
            flashMessage.setReTryButtonText("Try again");
            flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                @Override
                public void onClicked(FlashMessage message) {
                    // The reload is fired first and the message is hidden afterwards, so a quick
                    // second failure can present it again.
                    loadFromServer(mEventId);
                    flashMessage.hide(true);
                }
            });
            flashMessage.present();
        }
    };

    private void setData(AcademicCalenderEvent data) {
        // A null event leaves both views as they were instead of clearing them.
        if (data != null) {
            if (mTitleTextView != null) {
                mTitleTextView.setText(data.getTitle());
            }
            if (mDescriptionTextView != null) {
                // The description is rendered as HTML, so markup from the server becomes styled
                // text rather than literal tags.
                mDescriptionTextView.setText(Html.fromHtml(data.getDescription()));
            }
        }
    }
}
