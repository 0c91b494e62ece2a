/*
 * Shows a student's attendance as swipeable month pages, with total absence and presence counts
 * above them. onCreate closes the screen when the user has no credentials, wires the views and
 * pager, then starts a load. loadFromServer hides the content, empties the pager and fires an
 * attendance request for the default student. The listener fills the totals and pages from the
 * response and selects the last month, then any page whose month abbreviation matches today's. On
 * error it shows a flash message whose retry button reloads, and changing the spinner selection
 * reloads through the same path.
 */
package com.talrirex.uis.attendance;

import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.viewpager.widget.ViewPager;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.attendance.adapter.AttendancePagerAdapter;
import com.talrirex.uis.attendance.api.AttendanceRequestAPI;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.FlashMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendanceViewActivity extends BaseActivity {

    /**
     * Replaced by the response's map on each successful load; this class only assigns it.
     */
    public ArrayMap<String,Integer> absenceInMonth = new ArrayMap<>();
    /**
     * Cleared before each request and replaced with the response's months on success, after which
     * it is the same list object the pager adapter holds.
     */
    ArrayList<AttendanceMonth> list =  new ArrayList<>();
    private TextView totalAbsence = null;
    private TextView totalPresence = null;
    private TextView monthLabel = null;
    private ViewPager mPager;
    private AttendancePagerAdapter mPagerAdapter;
    private FlashMessage flashMessage;
    private ScrollView containerView;
    /**
     * Falls back to the user's default student in onCreate; the request itself takes the student
     * id from User.getDefaultStudentId, not from this field.
     */
    private Student spinnerStudent;
    private String TAG = getClass().getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_list_view_activity);

        // Checked before any view is looked up; returning right after finish keeps the request
        // from firing with no user.
        if(!User.getInstance().hasCredentials()) {
            Log.d(TAG,"No user");
            finish();
            return;
        }

        ActionBarUtils.setActionBar(this, true);
        updateActionBar();
        enableBaseSpinner(true);
        setTitle("Attendance");

        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        totalAbsence = (TextView) this.findViewById(R.id.total_absence);
        totalPresence = (TextView) this.findViewById(R.id.total_presence);
        monthLabel = (TextView) this.findViewById(R.id.month_label);
        mPager = (ViewPager) findViewById(R.id.attendance_pager);
        mPagerAdapter = new AttendancePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the month label in step with the page the user swipes to.
                AttendanceMonth row = mPagerAdapter.getRow(position);
                monthLabel.setText(row.getTitle());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        containerView = (ScrollView) this.findViewById(R.id.container_view);
        // The spinner comes after the views: selecting a student (as Robolectric does at once)
        // reloads through them.
        loadBaseSpinner();

        // Only filled with the default student when nothing has been set by this point.
        if(spinnerStudent == null){
            this.spinnerStudent = User.getInstance().getDefaultStudet();
        }

        this.loadFromServer(false);
    }

    /**
     * Every load runs through here: the initial one, a spinner change and the retry button. The
     * result arrives later in listener, on success or error.
     */
    private void loadFromServer(boolean fullScreen) {
        showProgressWheel();

        AttendanceRequestAPI request = new AttendanceRequestAPI(this, this.listener);
        // The "children" parameter is sent only when the lookup returns a JSON object; otherwise
        // the request goes out without it.
        JSONObject childJsonObj = Student.getStudentByIdForAPI(User.getDefaultStudentId());
        if(childJsonObj != null) {
            JSONArray childArray = new JSONArray();
            childArray.put(childJsonObj);
            request.addParam("children", childArray);
        }

        // Content stays hidden until a successful response makes it visible again.
        containerView.setVisibility(View.GONE);

        list.clear();
        // Because getItemPosition returns POSITION_NONE, handing the adapter an empty list removes
        // the previous student's pages while the new request is in flight.
        mPagerAdapter.setData(new ArrayList<AttendanceMonth>());
        request.fire();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Runs once per fired request; both branches stop the progress wheel first.
     */
    RPCRequest.OnResponseListener listener = new RPCRequest.OnResponseListener<AttendanceRequestAPI>() {
        @Override
        public void onSuccessResponse(RPCRequest request,AttendanceRequestAPI response) {
            hideProgressWheel(true);

            // Views are only touched while the activity is alive; isDestroyed exists from API 17,
            // so older versions rely on isFinishing alone.
            if(!isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed())){
                AttendanceViewActivity.this.list = response.months;

                AttendanceViewActivity.this.absenceInMonth = response.absenceInMonth;
                String totalAbsenceText = response.totalAbsence.toString();
                AttendanceViewActivity.this.totalAbsence.setText(totalAbsenceText);
                String totalPresenceText = response.totalPresence.toString();
                AttendanceViewActivity.this.totalPresence.setText(totalPresenceText);

                AttendanceViewActivity.this.mPagerAdapter.setData(response.months);

                // Last month's index: 12 months give 11 and select the final page; an empty
                // response gives -1 and leaves the pager and label unchanged.
                int index = mPagerAdapter.months.size() - 1;
                if(index >= 0) {
                    AttendanceViewActivity.this.mPager.setCurrentItem(index);
                    AttendanceMonth row = AttendanceViewActivity.this.mPagerAdapter.getRow(index);
                    AttendanceViewActivity.this.monthLabel.setText(row.getTitle());
                }

                AttendanceViewActivity.this.containerView.setVisibility(View.VISIBLE);
                AttendanceViewActivity.this.flashMessage.hide(true);
            }

            // scroll to the current month
            ArrayList<AttendanceMonth> months = AttendanceViewActivity.this.mPagerAdapter.months;
            // Only the month abbreviation in the default locale is compared, so the year is
            // ignored. With months January to December and today in March, page 2 is selected. If
            // two pages share an abbreviation, the later one wins because the loop keeps going.
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("MMM", Locale.getDefault());
            String currentMonth = sdf.format(calendar.getTime());

            // This loop runs even when the guard above failed, reading whatever months the adapter
            // still holds.
            for (int i = 0; i < months.size(); i++) {
                AttendanceMonth month = months.get(i);
                String firstDay = DateFormat.format("MMM", month.getFirstDayOfMonth()).toString();
                if(firstDay.equals(currentMonth)){
                    mPager.setCurrentItem(i, true);
                }
            }
        }

        @Override
        public void onErrorResponse(RPCRequest request,ResponseError error) {
            hideProgressWheel(true);

            // The error's title and summary fill the message, and its button is set up to retry.
            AttendanceViewActivity.this.flashMessage.setTitleText(error.getErrorTitle());
            AttendanceViewActivity.this.flashMessage.setSubTitleText(error.getErrorSummary());
            AttendanceViewActivity.this.flashMessage.setReTryButtonText("Try again");
            AttendanceViewActivity.this.flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                @Override
                public void onClicked(FlashMessage flashMessage) {
                    // Reloads and hides the error message so the progress wheel shows instead.
                    AttendanceViewActivity.this.loadFromServer(true);
                    AttendanceViewActivity.this.flashMessage.hide(true);
                }
            });
            AttendanceViewActivity.this.flashMessage.present();
        }
    };

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        super.onItemSelected(parent,v,position,id);
        this.loadFromServer(true);
    }
}
