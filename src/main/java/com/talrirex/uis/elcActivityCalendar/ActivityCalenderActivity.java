/*
 * Shows a student's academic calendar events from the server in one of two ways: as colored day
 * markers on a CompactCalendarView with a list of the tapped day's events, or as one scrolling
 * list of every event. The style comes from the shared preference ACADEMIC_CALENDER_LAYOUT_STYLE,
 * where 10 means calendar and 11 means list. onCreate wires the views and calls loadFromServer.
 * The response listener then stores the rows in allEvents, applies the layout, turns the rows into
 * markers and fills the list for selectedDate. The day list is read back from the calendar's
 * markers, so markers must exist before addCalendarEvents can find anything.
 */
package com.talrirex.uis.elcActivityCalendar;

import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.elcActivityCalendar.adapter.AcademicCalenderEventsAdapter;
import com.talrirex.uis.elcActivityCalendar.api.AcademicCalendarRequest;
import com.talrirex.uis.elcActivityCalendar.modal.AcademicCalenderEvent;
import com.talrirex.uis.elcActivityCalendar.modal.AcademicCalenderSection;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.FlashMessage;
import com.talrirex.uis.utils.Utils;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ActivityCalenderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Layout style values stored under ACADEMIC_CALENDER_LAYOUT_STYLE; the methods below compare
     * against the literals 10 and 11, which equal these constants.
     */
    public static final int ACADEMIC_CALENDER_LAYOUT_STYLE_CALENDER = 10;
    public static final int ACADEMIC_CALENDER_LAYOUT_STYLE_LIST = 11;
    private ImageButton actionLeft;
    private ImageButton actionRight;
    private CompactCalendarView calenderView;
    private TextView events_text;
    LinearLayoutCompat eventColor;
    private FlashMessage flashMessage;
    private TextView month;
    private RecyclerView recyclerView;
    /**
     * Day whose events the list shows in calendar style. It starts as the current time in
     * onCreate, follows day taps, and is reused by the response listener after each load.
     */
    Date selectedDate;
    private Student spinnerStudent;
    AcademicCalenderEventsAdapter adapter = new AcademicCalenderEventsAdapter();
    /**
     * Rows for one day, rebuilt in place by addCalendarEvents and handed to the adapter; allEvents
     * holds every row of the last response.
     */
    List<AcademicCalenderEvent> data = new ArrayList();
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());
    private boolean firstLoad = true;
    List<AcademicCalenderEvent> allEvents = new ArrayList();
    /**
     * Both are set from the first section of a non-empty response.
     */
    Date academicYearStartDate;
    Date academicYearEndDate;
    /**
     * Handles the calendar request; only the first section of a response is read.
     */
    private RPCRequest.OnResponseListener listener = new RPCRequest.OnResponseListener<ArrayList<AcademicCalenderSection>>() {
        public void onSuccessResponse(RPCRequest request, ArrayList<AcademicCalenderSection> response) {
            // 8 is View.GONE, so a successful response first removes any earlier error banner
            // before deciding what to show.
            ActivityCalenderActivity.this.flashMessage.setVisibility(8);
            ActivityCalenderActivity.this.flashMessage.hide(false);
            if (ActivityCalenderActivity.this.calenderView != null) {
                ActivityCalenderActivity.this.calenderView.removeAllEvents();
            }
            // An empty list of sections falls through to the no-data banner; a non-empty one
            // returns after drawing.
            if (response.size() != 0) {
                ActivityCalenderActivity.this.academicYearStartDate = Utils.getDateFromAPI(response.get(0).getAcademicYearStartDate());
                ActivityCalenderActivity.this.academicYearEndDate = Utils.getDateFromAPI(response.get(0).getAcademicYearEndDate());
                ActivityCalenderActivity.this.allEvents = response.get(0).getRows();
                // The layout is applied before the markers are built, and in calendar style the
                // selected day's list is shown last, reading events already on the calendar.
                ActivityCalenderActivity.this.didChangeLayout();
                ActivityCalenderActivity.this.initCalender();
                ActivityCalenderActivity.this.firstLoad = false;
                ActivityCalenderActivity.this.hideProgressWheel(true);
                if (ActivityCalenderActivity.this.calenderView.getVisibility() == View.VISIBLE)
                    ActivityCalenderActivity.this.addCalendarEvents(ActivityCalenderActivity.this.selectedDate);
                return;
            }
            // The retry button reloads for the default student's admission number and hides the
            // banner; the progress wheel is hidden on both the data and no-data paths.
            ActivityCalenderActivity.this.flashMessage.setTitleText("No Data Found");
            ActivityCalenderActivity.this.flashMessage.setSubTitleText("Academic Calender not found!");
            ActivityCalenderActivity.this.flashMessage.setReTryButtonText("Try again");
            ActivityCalenderActivity.this.flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                public void onClicked(FlashMessage flashMessage) {
                    ActivityCalenderActivity.this.loadFromServer("" + Student.getStudentById(User.getDefaultStudentId()).getAdmissionNo());
                    ActivityCalenderActivity.this.flashMessage.hide(true);
                }
            });
            ActivityCalenderActivity.this.flashMessage.present();
            ActivityCalenderActivity.this.hideProgressWheel(true);
        }

        public void onErrorResponse(RPCRequest request, ResponseError error) {
            // 0 is View.VISIBLE; the banner is made visible here because the success path may have
            // set it to GONE.
            ActivityCalenderActivity.this.flashMessage.setVisibility(0);
            // An empty list clears the rows so that stale events from an earlier student are not
            // shown under the error.
            ActivityCalenderActivity.this.adapter.setData(new ArrayList<>(), ActivityCalenderActivity.this);
            ActivityCalenderActivity.this.flashMessage.setTitleText(error.getErrorTitle());
            ActivityCalenderActivity.this.flashMessage.setSubTitleText(error.getErrorSummary());
            ActivityCalenderActivity.this.flashMessage.setReTryButtonText("Try again");
            ActivityCalenderActivity.this.flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                public void onClicked(FlashMessage flashMessage) {
                    ActivityCalenderActivity.this.loadFromServer("" + Student.getStudentById(User.getDefaultStudentId()).getAdmissionNo());
                    ActivityCalenderActivity.this.flashMessage.hide(true);
                }
            });
            ActivityCalenderActivity.this.flashMessage.present();
            ActivityCalenderActivity.this.hideProgressWheel(true);
        }
    };

    /**
     * Applies the stored layout style, defaulting to calendar style (10) when none is stored.
     * Calendar style shows the calendar and month header and hides the list until a day is chosen.
     * Any other value hides both and lists every row of allEvents with no day selected.
     */
    private void didChangeLayout() {
        int takeStyle = Utils.getSharedPreference().getInt("ACADEMIC_CALENDER_LAYOUT_STYLE", 10);
        ViewGroup monthSection = (ViewGroup) findViewById(R.id.month_section_view);
        if (takeStyle == 10) {
            this.calenderView.setVisibility(0);
            monthSection.setVisibility(0);
            this.recyclerView.setVisibility(8);
            return;
        }
        monthSection.setVisibility(8);
        this.calenderView.setVisibility(8);
        this.adapter.setSelectedDate((Date) null);
        this.adapter.setData(this.allEvents, this);
        this.adapter.notifyDataSetChanged();
        this.recyclerView.setVisibility(0);
        // Scrolls to the first row whose start date falls in the current month and year. For
        // example, if rows 0 to 4 start in earlier months and row 5 starts this month, position 5
        // is shown; with no match the list stays where it is.
        int i = 0;
        while (true) {
            if (i >= this.allEvents.size()) {
                break;
            } else if (DateFormat.format("yyyy", this.allEvents.get(i).getFromDate()).equals(DateFormat.format("yyyy", new Date())) && DateFormat.format("MM", this.allEvents.get(i).getFromDate()).equals(DateFormat.format("MM", new Date()))) {
                this.recyclerView.scrollToPosition(i);
                break;
            } else {
                i++;
            }
        }
    }

    /**
     * Turns every row of allEvents into calendar markers, each carrying its row as data so
     * addCalendarEvents can read it back. Color.parseColor throws IllegalArgumentException for a
     * color string it cannot parse, and because the markers are added together at the end, one bad
     * row stops the whole batch.
     */
    private void initCalender() {
        if (this.calenderView != null) {
            List<Event> events = new ArrayList<>();
            for (int i = 0; i < this.allEvents.size(); i++) {
                AcademicCalenderEvent event = this.allEvents.get(i);
                // Dates are compared to the millisecond, so a row whose start and end differ only
                // in time of day still takes the multi-day path.
                if (!event.getFromDate().equals(event.getToDate())) {
                    // A multi-day event gets one calendar marker per day.
                    int daysDifference = Utils.getDaysDifference(event.getFromDate(), event.getToDate());
                    Date currentDate = event.getFromDate();
                    // The bound is inclusive: if getDaysDifference returns 2, markers go on the
                    // start day and the two days after it, three in all.
                    for (int j = 0; j <= daysDifference; j++) {
                        events.add(new Event(Color.parseColor(event.getEventColor()), currentDate.getTime(), event));
                        currentDate = Utils.getNextDay(currentDate);
                    }
                } else {
                    events.add(new Event(Color.parseColor(event.getEventColor()), event.getFromDate().getTime(), event));
                }
            }
            this.calenderView.addEvents(events);
        }
    }

    /**
     * Builds the views and starts the first load. The month TextView and calenderView are looked
     * up before addCalendarEvents and setMonthHeader run, since both write to them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elc_calender);
        ActionBarUtils.setActionBar(this, true);
        updateActionBar();
        enableBaseSpinner(true);
        setTitle(getString(R.string.student_activity_calendar));
        loadBaseSpinnerVam();
        // Falls back to the user's default student when the spinner setup left none.
        if (this.spinnerStudent == null) {
            this.spinnerStudent = User.getInstance().getDefaultStudet();
        }
        this.selectedDate = new Date();
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // 1 is vertical orientation, and the divider decoration takes the same orientation from
        // the layout manager.
        mLayoutManager.setOrientation(1);
        this.recyclerView.setLayoutManager(mLayoutManager);
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this.recyclerView.getContext(), mLayoutManager.getOrientation()));
        this.recyclerView.setAdapter(this.adapter);
        this.flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        this.calenderView = (CompactCalendarView) findViewById(R.id.compactcalendar_view);
        this.actionLeft = (ImageButton) findViewById(R.id.action_left);
        this.actionRight = (ImageButton) findViewById(R.id.action_right);
        this.month = (TextView) findViewById(R.id.month_text_view);
        this.eventColor = (LinearLayoutCompat) findViewById(R.id.eventsColors);
        this.eventColor.setVisibility(8);
        this.actionLeft.setOnClickListener(this);
        this.actionRight.setOnClickListener(this);
        // This runs before any markers are added on this path, so it mainly sets the month header;
        // any exception is ignored so the screen still opens.
        try {
            addCalendarEvents(Calendar.getInstance().getTime());
        } catch (Exception e) {
        }
        loadFromServer("" + Student.getStudentById(User.getDefaultStudentId()).getAdmissionNo());
        setMonthHeader();
        // A day tap becomes the new selectedDate and refreshes the list. A swipe to another month
        // updates the header and hides the list until the next tap.
        this.calenderView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            public void onDayClick(Date dateClicked) {
                ActivityCalenderActivity.this.selectedDate = dateClicked;
                ActivityCalenderActivity.this.addCalendarEvents(ActivityCalenderActivity.this.selectedDate);
            }

            public void onMonthScroll(Date firstDayOfNewMonth) {
                ActivityCalenderActivity.this.month.setText(ActivityCalenderActivity.this.dateFormatForMonth.format(firstDayOfNewMonth));
                ActivityCalenderActivity.this.recyclerView.setVisibility(8);
            }
        });
    }

    /**
     * Collects the rows behind the markers on the given day into data and shows them, marking that
     * day in the adapter; markers without a row are skipped. When the calendar returns null, the
     * list visibility is left as it was, and when no rows are found the list is hidden.
     */
    private void addCalendarEvents(Date date) {
        this.data.clear();
        this.month.setText(this.dateFormatForMonth.format(date));
        List<Event> events = this.calenderView.getEvents(date);
        if (events != null) {
            for (int i = 0; i < events.size(); i++) {
                AcademicCalenderEvent academicCalenderEvent = (AcademicCalenderEvent) events.get(i).getData();
                if (academicCalenderEvent != null) {
                    this.data.add(academicCalenderEvent);
                }
            }
            if (this.data.size() != 0) {
                this.adapter.setData(this.data, this);
                this.adapter.setSelectedDate(date);
                this.adapter.notifyDataSetChanged();
                this.recyclerView.setVisibility(0);
                return;
            }
            this.recyclerView.setVisibility(8);
        }
    }

    /**
     * Does the same as addCalendarEvents for the current time, without changing selectedDate.
     */
    private void initLoadDate() {
        Date date = Calendar.getInstance().getTime();
        this.data.clear();
        this.month.setText(this.dateFormatForMonth.format(date));
        List<Event> events = this.calenderView.getEvents(date);
        if (events != null) {
            for (int i = 0; i < events.size(); i++) {
                AcademicCalenderEvent academicCalenderEvent = (AcademicCalenderEvent) events.get(i).getData();
                if (academicCalenderEvent != null) {
                    this.data.add(academicCalenderEvent);
                }
            }
            if (this.data.size() != 0) {
                this.adapter.setData(this.data, this);
                this.adapter.setSelectedDate(date);
                this.adapter.notifyDataSetChanged();
                this.recyclerView.setVisibility(0);
                return;
            }
            this.recyclerView.setVisibility(8);
        }
    }

    /**
     * Fires the calendar request for one admission number and shows the progress wheel, which the
     * listener hides on success or error.
     */
    private void loadFromServer(String studentAdmissionNo) {
        AcademicCalendarRequest request = new AcademicCalendarRequest(this, this.listener);
        // The force flag is set to whether a connection is up; what the flag changes is decided
        // inside the request.
        if (!isNetworkAvailable()) {
            request.setForceRequest(false);
        } else {
            request.setForceRequest(true);
        }
        request.addParam("children", Student.getDefaultStudentForAPI(studentAdmissionNo));
        request.fire();
        showProgressWheel();
    }

    /**
     * "connectivity" is the connectivity service name. Having no active network, or one that is
     * not connected, counts as offline.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * The arrow buttons page the calendar, and the header is then read back from the calendar's
     * current month rather than from selectedDate.
     */
    public void onClick(View v) {
        if (v == this.actionLeft) {
            this.calenderView.scrollLeft();
            setMonthHeader();
        }
        if (v == this.actionRight) {
            this.calenderView.scrollRight();
            setMonthHeader();
        }
    }

    public void setMonthHeader() {
        this.month.setText(this.dateFormatForMonth.format(this.calenderView.getFirstDayOfCurrentMonth()));
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.academic_calender, menu);
        return true;
    }

    /**
     * The switcher's icon is set to match the stored style, and then the item is hidden.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.switcher);
        updateMenuIcon(item);
        item.setVisible(false);
        return true;
    }

    /**
     * Toggles the stored style between 10 and 11 and saves it with apply, which writes in the
     * background, then refreshes the icon and the layout. Any other item returns false, so default
     * handling runs.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i != R.id.switcher) {
            return false;
        }
        if (Utils.getSharedPreference().getInt("ACADEMIC_CALENDER_LAYOUT_STYLE", 10) == 10) {
            Utils.getSharedPreferenceEdit().putInt("ACADEMIC_CALENDER_LAYOUT_STYLE", 11);
        } else {
            Utils.getSharedPreferenceEdit().putInt("ACADEMIC_CALENDER_LAYOUT_STYLE", 10);
        }
        Utils.getSharedPreferenceEdit().apply();
        updateMenuIcon(item);
        didChangeLayout();
        return true;
    }

    /**
     * The icon shows the style the switch leads to: calendar style shows the list icon, and list
     * style shows the event-note icon.
     */
    private void updateMenuIcon(MenuItem item) {
        if (Utils.getSharedPreference().getInt("ACADEMIC_CALENDER_LAYOUT_STYLE", 10) == 10) {
            item.setIcon(R.drawable.ic_format_list_bulleted_white_24dp);
        } else {
            item.setIcon(R.drawable.ic_event_note_white_24dp);
        }
    }

    /**
     * A new spinner choice clears the old markers at once, so they are not shown while the next
     * calendar loads, then reloads for the default student id.
     */
    public void onItemSelected(AdapterView<?> adapterView, View selectedItemView, int position, long id) {
        super.onItemSelected(adapterView, selectedItemView, position, id);
        showProgressWheel();
        CompactCalendarView compactCalendarView = this.calenderView;
        if (compactCalendarView != null) {
            compactCalendarView.removeAllEvents();
        }
        loadFromServer("" + Student.getStudentById(User.getDefaultStudentId()).getAdmissionNo());
    }
}
