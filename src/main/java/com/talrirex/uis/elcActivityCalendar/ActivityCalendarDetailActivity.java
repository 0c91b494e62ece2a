/*
 * Shows the title and HTML description of one academic calendar event. onCreate binds the views
 * and reads "event_id", then immediately requests that event. Success passes the event to setData.
 * Failure shows a flash message whose retry button resends the request with the stored mEventId.
 */
package com.talrirex.uis.elcActivityCalendar;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.elcActivityCalendar.api.AcademicCalendarDetailRequest;
import com.talrirex.uis.elcActivityCalendar.modal.AcademicCalenderEvent;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.FlashMessage;

public class ActivityCalendarDetailActivity extends BaseActivity {

    private FlashMessage flashMessage;
    private long mEventId;

    private TextView mTitleTextView;
    private TextView mDescriptionTextView;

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

        // Unlike the activity detail screen, a missing id (default 0) is still sent to the server,
        // not skipped.
        mEventId = getIntent().getLongExtra("event_id", 0);

        loadFromServer(mEventId);
    }

    private void loadFromServer(long requestId) {
        AcademicCalendarDetailRequest request = new AcademicCalendarDetailRequest(this, listener);
        // The long id is boxed to Long before being added as the "event_id" parameter.
        request.addParam("event_id", (Long) requestId);
        // The force flag mirrors network availability: forced when online, not forced when
        // offline.
        if (!isNetworkAvailable()) {
            request.setForceRequest(false);
        } else {
            request.setForceRequest(true);
        }
        request.fire();
    }

    private RPCRequest.OnResponseListener listener = new RPCRequest.OnResponseListener<AcademicCalenderEvent>() {
        @Override
        public void onSuccessResponse(RPCRequest request, AcademicCalenderEvent event) {
            setData(event);
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            flashMessage.setTitleText(error.getErrorTitle());
            flashMessage.setSubTitleText(error.getErrorSummary());
            flashMessage.setReTryButtonText("Try again");
            flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                @Override
                public void onClicked(FlashMessage view) {
                    // Retry reuses mEventId, so it always asks for the same event that onCreate
                    // read.
                    loadFromServer(mEventId);
                    flashMessage.hide(true);
                }
            });
            flashMessage.present();
        }
    };

    /**
     * A null event leaves the views as they are. The description is parsed with Html.fromHtml, so
     * markup shows as styled text, not literal tags.
     */
    private void setData(AcademicCalenderEvent details) {
        if (details != null) {
            if (mTitleTextView != null) {
                mTitleTextView.setText(details.getTitle());
            }
            if (mDescriptionTextView != null) {
                mDescriptionTextView.setText(Html.fromHtml(details.getDescription()));
            }
        }
    }
}
