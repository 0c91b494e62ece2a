/*
 * Shows a school academic calendar for the default student, either as a month grid with coloured
 * day markers or as a scrolling list of events. A change of month, a change of tab, a change of
 * student or a tap on an arrow sends a calendar request. The request carries the first day of the
 * shown month, the selected tab's lower-cased text and, when one is found, the default student.
 * The success listener stores the events, applies the layout style saved in shared preferences and
 * marks each event's days on the calendar. Tapping a day sends a detail request for that date,
 * whose results fill the recycler view through a timeline adapter. The views found in onCreateView
 * must exist before any request fires, because both listeners and the request builders use them.
 */
package com.talrirex.uis.academicCalendar;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrirex.uis.HomeScreenActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.academicCalendar.adapter.SchoolAcademicCalenderEventsAdapter;
import com.talrirex.uis.academicCalendar.api.SchoolAcademicCalendarDetailRequest;
import com.talrirex.uis.academicCalendar.api.SchoolAcademicCalendarRequest;
import com.talrirex.uis.academicCalendar.modal.SchoolAcademicCalendarDetailResponse;
import com.talrirex.uis.academicCalendar.modal.SchoolAcademicCalenderEvent;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.FlashMessage;
import com.talrirex.uis.utils.MyStyle;
import com.talrirex.uis.utils.Utils;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class BottomAcademicCalenderFragment extends Fragment {
    private CompactCalendarView calenderView;
    private ImageButton actionLeft;
    private ImageButton actionRight;
    private TextView month;
    SwipeRefreshLayout refreshLayout;
    View root;
    private AcademicCalendarTimeLineAdapter calendarTimeLineAdapter;
    /**
     * Formats the header text, for example a short month name, a dash and the four-digit year.
     */
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());
    /**
     * Every date sent to the server uses this day-month-year pattern with dashes.
     */
    private SimpleDateFormat dateFormatForApi = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
    private String selectedDate = "";
    /**
     * Replaced as a whole by each successful calendar response, and read by both didChangeLayout
     * and initCalender.
     */
    private List<SchoolAcademicCalenderEvent> allEvents = new ArrayList<>();
    /**
     * Handles the month-level calendar request. On success it hides any earlier error and clears
     * the old markers. It then stores the new events before re-laying out and re-marking, since
     * both of those steps read allEvents.
     */
    private RPCRequest.OnResponseListener listener = new RPCRequest.OnResponseListener<ArrayList<SchoolAcademicCalenderEvent>>() {
        @Override
        public void onSuccessResponse(RPCRequest request, ArrayList<SchoolAcademicCalenderEvent> response) {
            flashMessage.setVisibility(View.GONE);
            // Without this, markers from the previous month, tab or student would stay on the grid
            // next to the new ones.
            calenderView.removeAllEvents();
            allEvents = response;
            didChangeLayout();
            initCalender();
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            // On failure it empties the list adapter and shows the error's title and summary in
            // the flash message.
            adapter.setData(null);
            flashMessage.setTitleText(error.getErrorTitle());
            flashMessage.setSubTitleText(error.getErrorSummary());
            flashMessage.present();
        }
    };
    /**
     * Handles the per-day detail request; a non-empty result replaces whatever adapter the
     * recycler view had, including the list adapter, with a new timeline adapter.
     */
    private RPCRequest.OnResponseListener detailListener = new RPCRequest.OnResponseListener<ArrayList<SchoolAcademicCalendarDetailResponse>>() {
        @Override
        public void onSuccessResponse(RPCRequest request, ArrayList<SchoolAcademicCalendarDetailResponse> response) {
            if (response.size() > 0){
                noContent.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                calendarTimeLineAdapter = new AcademicCalendarTimeLineAdapter(getActivity(), response);
                recyclerView.setAdapter(calendarTimeLineAdapter);
                calendarTimeLineAdapter.notifyDataSetChanged();
            }else {
                // With no details for the day, only the recycler view is hidden; the no-content
                // view keeps its current visibility.
                recyclerView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            calendarTimeLineAdapter = new AcademicCalendarTimeLineAdapter(getActivity(), null);
            calendarTimeLineAdapter.setData(null);
            // On a detail failure, the day's details are hidden.
            recyclerView.setVisibility(View.GONE);
            calendarTimeLineAdapter.notifyDataSetChanged();
        }
    };
    private FlashMessage flashMessage;
    private TextView events_text;
    private TabLayout tabLayout;
    private Spinner spinner;
    private LinearLayout studentSpinnerLayout;
    private TextView noContent;
    SchoolAcademicCalenderEventsAdapter adapter = new SchoolAcademicCalenderEventsAdapter();
    Date academicYearStartDate, academicYearEndDate;
    private RecyclerView recyclerView;
    /**
     * Values stored under the layout-style preference; when nothing is stored, the calendar style
     * (10) is used.
     */
    public static final int ACADEMIC_CALENDER_LAYOUT_STYLE_CALENDER = 10,
            ACADEMIC_CALENDER_LAYOUT_STYLE_LIST = 11;

    Context mContext;
    /**
     * Keeps the activity as context; onAttach later replaces it with the context the fragment is
     * attached to.
     */
    public BottomAcademicCalenderFragment(HomeScreenActivity homeScreenActivity) {
        this.mContext = homeScreenActivity;
    }

    public BottomAcademicCalenderFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext feeds the layout manager, both requests and the connectivity check, so it must
        // be set before onCreateView runs.
        this.mContext = context;
    }

    /**
     * Any stored style other than 10 counts as list mode, so an unknown value also shows the list.
     */
    private void didChangeLayout() {
        int mode =  Utils.getSharedPreference().getInt(
                "ACADEMIC_CALENDER_LAYOUT_STYLE",
                ACADEMIC_CALENDER_LAYOUT_STYLE_CALENDER);

        final ViewGroup monthSection = (ViewGroup) root.findViewById(R.id.month_section_view);

        // List mode hides the month header and grid and shows every loaded event with no day
        // selected.
        if (mode != ACADEMIC_CALENDER_LAYOUT_STYLE_CALENDER) {
            monthSection.setVisibility(View.GONE);
            calenderView.setVisibility(View.GONE);

            adapter.setSelectedDate(null);
            adapter.setData(allEvents);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);

            recyclerView.setVisibility(View.VISIBLE);

            //scroll to this month
            for (int i = 0; i < allEvents.size(); i++) {
                if (DateFormat.format("yyyy", allEvents.get(i).getFromDate()).equals(DateFormat.format("yyyy", new Date()))) {
                    if (DateFormat.format("MM", allEvents.get(i).getFromDate()).equals(DateFormat.format("MM", new Date()))) {
                        recyclerView.scrollToPosition(i);
                        return;
                    }
                }
            }
        }else {
            // Calendar mode only reveals the grid and header; the recycler view's visibility is
            // left as it was.
            calenderView.setVisibility(View.VISIBLE);
            monthSection.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Builds one marker per day so that multi-day events show on every day they cover; it does
     * nothing until the calendar view exists.
     */
    private void initCalender() {
        if (calenderView != null) {
            List<Event> events = new ArrayList<>();

            for (int i = 0; i < allEvents.size(); i++) {
                SchoolAcademicCalenderEvent tCalenderEvent = allEvents.get(i);

                // For a multi-day event the loop runs from 0 to daysDiff inclusive, so a daysDiff
                // of 2 gives markers on the start day and the two days after it.
                if (!tCalenderEvent.getFromDate().equals(tCalenderEvent.getToDate())) {
                    int daysDiff = Utils.getDaysDifference(tCalenderEvent.getFromDate(), tCalenderEvent.getToDate());
                    Date currentDate = tCalenderEvent.getFromDate();

                    for (int j = 0; j <= daysDiff; j++) {
                        // Color.parseColor throws IllegalArgumentException for a colour string it
                        // cannot parse; each marker carries the source event as its data.
                        Event event = new Event(Color.parseColor(tCalenderEvent.getEventColor()), currentDate.getTime(), tCalenderEvent);
                        currentDate = Utils.getNextDay(currentDate);

                        events.add(event);
                    }
                } else {
                    Event event = new Event(Color.parseColor(tCalenderEvent.getEventColor()), tCalenderEvent.getFromDate().getTime(), tCalenderEvent);
                    events.add(event);
                }
            }

            // All markers are added in one call after the loop.
            this.calenderView.addEvents(events);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_bottom_academic_calender, container, false);
        recyclerView = root.findViewById(R.id.recycler_view);
        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        flashMessage = root.findViewById(R.id.flash_message);
        calenderView = root.findViewById(R.id.compactcalendar_view);
        actionLeft = root.findViewById(R.id.action_left);
        actionRight = root.findViewById(R.id.action_right);
        month = root.findViewById(R.id.month_text_view);
        tabLayout = root.findViewById(R.id.tab_layout);
        spinner = (Spinner) root.findViewById(R.id.spinner_nav);
        studentSpinnerLayout = root.findViewById(R.id.student_spinner_ll);
        noContent = root.findViewById(R.id.no_content);
        // Tints the student bar with the app's primary colour.
        studentSpinnerLayout.setBackgroundColor(MyStyle.getInstance().getPrimaryColor());

        // Keeps event indicators visible under the highlighted day.
        calenderView.shouldDrawIndicatorsBelowSelectedDays(true);

        // The calendar scrolls first because both the header and the request read the calendar's
        // new first day of the month.
        actionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calenderView.scrollLeft();
                setMonthHeader();
                loadFromServer();
            }
        });

        actionRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calenderView.scrollRight();
                setMonthHeader();
                loadFromServer();
            }
        });

        // The first load uses the calendar's current month and whichever tab is selected at
        // inflation.
        loadFromServer();
        setMonthHeader();

        // A tap on a day sets the header to that day's month and fetches that day's details. A
        // swipe to a new month reloads the month and hides the previous day's details.
        calenderView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                selectedDate = dateFormatForMonth.format(dateClicked);
                month.setText(dateFormatForMonth.format(dateClicked));
                getDetailsFromServer(dateFormatForApi.format(dateClicked));
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                month.setText(dateFormatForMonth.format(firstDayOfNewMonth));
                loadFromServer();
                recyclerView.setVisibility(View.GONE);
            }
        });

        // Switching tab changes the type parameter, so stale details are hidden and the month is
        // reloaded.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                recyclerView.setVisibility(View.GONE);
                loadFromServer();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //load user base spinner
        loadBaseSpinnerVam();
        // Maps the picked name back to a student, makes that student the app-wide default and
        // reloads with the new children parameter.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Student student = Student.getByName(parent.getItemAtPosition(position).toString());
                User.getInstance().setDefaultStudet(student);
                recyclerView.setVisibility(View.GONE);
                loadFromServer();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return root;
    }


    /**
     * Fills the student picker with names in reverse order of Student.getAll and preselects the
     * current default student by name.
     */
    public void loadBaseSpinnerVam() {
        List<String> list = new ArrayList<>();

        List<Student> students = Student.getAll();

        // With zero or one student, only the spinner is hidden and no adapter is set, so the
        // selection listener never fires from here.
        if (students.size() < 2) {
            spinner.setVisibility(View.GONE);
            return;
        }

        for (Student cData : students) {
            list.add(cData.getName());
        }

        Collections.reverse(list);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.spinner_item, list);
        dataAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);


        int selectedPosition = 0;
        Student defaultStudent = User.getInstance().getDefaultStudet();
        if (defaultStudent != null) {
            // The position is looked up by display name, so the preselection relies on names
            // matching the adapter entries.
            selectedPosition = dataAdapter.getPosition(defaultStudent.getName());
        }

        spinner.setAdapter(dataAdapter);

        if (list.size() == 0) {
            studentSpinnerLayout.setVisibility(View.GONE);
        } else {
            spinner.setSelection(selectedPosition);
            studentSpinnerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the month-level request that the main listener answers.
     */
    private void loadFromServer() {
        SchoolAcademicCalendarRequest request = new SchoolAcademicCalendarRequest(mContext, listener);
        request.addParam("date", dateFormatForApi.format(calenderView.getFirstDayOfCurrentMonth()));
        // The type is the selected tab's label in lower case, so the tab labels double as server
        // type values.
        request.addParam("type", tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getText().toString().toLowerCase());
        // The children array holds the default student alone and is added only when the lookup
        // returns an object.
        JSONObject studentObject = Student.getStudentByIdForAPI(User.getDefaultStudentId());

        if (studentObject != null) {
            JSONArray array = new JSONArray().put(studentObject);
            request.addParam("children",array);
        }
        // Forcing is enabled only while a network connection is up.
        if(!isNetworkAvailable()){
            request.setForceRequest(false);
        }else{
            request.setForceRequest(true);
        }
        request.fire();
    }

    /**
     * Builds the same parameters as loadFromServer, except that the date is the tapped day in API
     * format; the detail listener handles the reply.
     */
    private void getDetailsFromServer(String date) {
        SchoolAcademicCalendarDetailRequest request = new SchoolAcademicCalendarDetailRequest(mContext, detailListener);
        request.addParam("date", date);
        request.addParam("type", tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getText().toString().toLowerCase());
        JSONObject studentObject = Student.getStudentByIdForAPI(User.getDefaultStudentId());

        if (studentObject != null) {
            JSONArray array = new JSONArray().put(studentObject);
            request.addParam("children",array);
        }
        if(!isNetworkAvailable()){
            request.setForceRequest(false);
        }else{
            request.setForceRequest(true);
        }
        request.fire();
    }
    /**
     * True only when an active network exists and reports itself connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Reads the month from the calendar view itself, so it must be called after any scroll.
     */
    public void setMonthHeader() {
        month.setText(dateFormatForMonth.format(calenderView.getFirstDayOfCurrentMonth()));
    }

}
