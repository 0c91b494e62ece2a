/*
 * Shows one student's attendance as a swipeable list of months, plus total absence and presence
 * counts and a colour legend. onCreate wires the views, the pager adapter and a page listener that
 * keeps monthLabel in step with the visible page, then loads. loadFromServer clears the screen and
 * sends "getChildrenAttendanceData" for the default student. The shared listener fills the totals
 * and months, reveals the matching legend entries and jumps to the current month; on failure it
 * offers a retry that reloads. Picking another student in the base spinner triggers a fresh load.
 */
package com.talrirex.uis.subjectwiseAttendance;

import android.graphics.Color;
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
import com.talrirex.uis.attendance.AttendanceMonth;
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

public class SubjectwiseAttendanceViewActivity extends BaseActivity {

    private AttendancePagerAdapter mPagerAdapter;
    /**
     * Replaced outright by the response's map on every successful load, not merged.
     */
    public ArrayMap<String, Integer> absenceInMonth = new ArrayMap<String, Integer>();
    ArrayList<AttendanceMonth> list = new ArrayList<AttendanceMonth>();

    private ViewPager mPager;
    private ScrollView containerView;
    private FlashMessage flashMessage;
    /**
     * Legend slots: view1/viewTxt1 for absent, view2/viewTxt2 for present, view3/viewTxt3 for
     * partially present. They are revealed only by the success handler.
     */
    private TextView viewTxt1, viewTxt2, viewTxt3;
    private View view1, view2, view3;

    private TextView totalAbsence = null;
    private TextView totalPresence = null;

    private TextView monthLabel = null;

    private Student spinnerStudent;
    private String  TAG = getClass().getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subjectwise_attendance_list_view_activity);

        // Without credentials there is no student to query, so the activity closes before any view
        // or request is set up.
        if (!User.getInstance().hasCredentials()) {
            Log.d(TAG, "No user");
            finish();
            return;
        }
        ActionBarUtils.setActionBar(this, true);
        updateActionBar();
        enableBaseSpinner(true);
        this.setTitle("Subjectwise Attendance");

        flashMessage = findViewById(R.id.flash_message);


        totalAbsence = findViewById(R.id.total_absence);
        totalPresence = findViewById(R.id.total_presence);

        viewTxt1 = (TextView)findViewById(R.id.view1_txt);
        viewTxt2 = (TextView)findViewById(R.id.view2_txt);
        viewTxt3 = (TextView)findViewById(R.id.view3_txt);


        view1 = (View)findViewById(R.id.view1);
        view2 = (View)findViewById(R.id.view2);
        view3 = (View)findViewById(R.id.view3);

        monthLabel = findViewById(R.id.month_label);

        mPager = findViewById(R.id.attendance_pager);
        mPagerAdapter = new AttendancePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Reads the month for the new page from the adapter, so it relies on the adapter
                // holding the same months the pager is showing.
                AttendanceMonth forPosition = mPagerAdapter.getRow(i);
                monthLabel.setText(forPosition.getTitle());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        containerView = (ScrollView)findViewById(R.id.container_view);
        // The spinner comes after the views: selecting a student (as Robolectric does at once)
        // reloads through them.
        loadBaseSpinner();
        // Fallback only: if spinner loading did not set a student, the default student is used.
        if(spinnerStudent == null) spinnerStudent = User.getInstance().getDefaultStudet();
        loadFromServer(false);
    }

    /**
     * Shows the progress wheel whatever showProgress is. The old months are cleared and the
     * container hidden before sending, so stale data never shows while the reply is pending.
     */
    private void loadFromServer(boolean showProgress) {
        showProgressWheel();
        AttendanceRequestAPI attendanceRequestAPI = new AttendanceRequestAPI(this, listener);
        attendanceRequestAPI.setMethod("getChildrenAttendanceData");

        // The student is looked up from User's default student id, not from spinnerStudent. If the
        // lookup returns null, the request is sent without a "children" parameter.
        JSONObject student = Student.getStudentByIdForAPI(User.getDefaultStudentId());
        if (student != null) {
            attendanceRequestAPI.addParam("children", new JSONArray().put(student));
        }
        containerView.setVisibility(View.GONE);
        this.list.clear();
        mPagerAdapter.setData(new ArrayList<AttendanceMonth>());
        attendanceRequestAPI.fire();
    }

    RPCRequest.OnResponseListener listener = new RPCRequest.OnResponseListener<AttendanceRequestAPI>() {
        public void onSuccessResponse(RPCRequest request, AttendanceRequestAPI response) {
            hideProgressWheel(true);
            // isDestroyed only exists from API 17, so the version check short-circuits it on older
            // devices. A finishing or destroyed activity skips the view updates.
            if(!isFinishing() && (Build.VERSION.SDK_INT < 17 || !isDestroyed())) {
                SubjectwiseAttendanceViewActivity.this.list = response.months;
                SubjectwiseAttendanceViewActivity.this.absenceInMonth = response.absenceInMonth;

                String totalAbs = response.totalAbsence.toString();
                totalAbsence.setText(totalAbs);


                String totalPres = response.totalPresence.toString();
                totalPresence.setText(totalPres);

                mPagerAdapter.setData(response.months);
                // Selects the newest month first: with 5 months, index 4. With no months the index
                // is -1, the block is skipped and the label keeps its old text.
                int currentMonth = list.size()-1;
                if(currentMonth>=0) {
                    mPager.setCurrentItem(currentMonth);
                    AttendanceMonth forPosition = mPagerAdapter.getRow(currentMonth);
                    monthLabel.setText(forPosition.getTitle());
                }

                containerView.setVisibility(View.VISIBLE);

                flashMessage.hide(true);
            }

            //Text - views visibility •
            if(response.attendanceArrayList.size()>0){

                // Each entry reveals one legend slot and tints it with the server's colour.
                // Statuses other than the three cases leave their slot hidden, and an unparseable
                // colour string makes Color.parseColor throw IllegalArgumentException.
                for (int i = 0; i < response.attendanceArrayList.size(); i++) {
                    switch (response.attendanceArrayList.get(i).getStatus()){

                        case "present":
                            viewTxt2.setVisibility(View.VISIBLE);
                            view2.setVisibility(View.VISIBLE);
                            view2.setBackgroundColor(Color.parseColor(response.attendanceArrayList.get(i).getColor()));
                            viewTxt2.setText("Present");
                            break;
                        case "absent":
                            viewTxt1.setVisibility(View.VISIBLE);
                            view1.setVisibility(View.VISIBLE);
                            view1.setBackgroundColor(Color.parseColor(response.attendanceArrayList.get(i).getColor()));
                            viewTxt1.setText("Absent");
                            break;
                        case "partially present":
                            viewTxt3.setVisibility(View.VISIBLE);
                            view3.setVisibility(View.VISIBLE);
                            view3.setBackgroundColor(Color.parseColor(response.attendanceArrayList.get(i).getColor()));
                            viewTxt3.setText("Partially Present");
                            break;
                    }
                }
            }
            // Moves the pager to the month whose abbreviated name matches today's. Only the month
            // name is compared, not the year, and the loop does not stop at a match. So if the
            // list holds Jan of two years, the later index wins; if none match, the newest month
            // chosen above stays.
            ArrayList<AttendanceMonth> months = mPagerAdapter.months;
            Calendar c = Calendar.getInstance();
            SimpleDateFormat date_format = new SimpleDateFormat("MMM", Locale.getDefault());
            String formatted_date = date_format.format(c.getTime());
            for(int i=0;i<months.size();i++){
                if(DateFormat.format("MMM",months.get(i).getFirstDayOfMonth()).equals(formatted_date)){
                    mPager.setCurrentItem(i,true);
                }
            }
        }

        // The retry button is bound to this listener on every failure. Tapping it reloads and
        // hides the message.
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            hideProgressWheel(true);
            flashMessage.setTitleText(error.getErrorTitle());
            flashMessage.setSubTitleText(error.getErrorSummary());
            flashMessage.setReTryButtonText("Try again");
            flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                @Override
                public void onClicked(FlashMessage flashMessage) {
                    loadFromServer(true);
                    SubjectwiseAttendanceViewActivity.this.flashMessage.hide(true);
                }
            });
            flashMessage.present();
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
        super.onItemSelected(adapter, v, position, id);
        loadFromServer(true);
    }
}
