/*
 * Shows the academic year's events either as a month calendar with per-day event lists or as one
 * scrolling list. loadFromServer fires the request and shows the progress wheel. The response
 * listener stores the first section's rows in allEvents, then didChangeLayout picks the visible
 * views and initCalender puts markers on the calendar. The layout choice is kept in shared
 * preferences under one key, which didChangeLayout, onOptionsItemSelected and updateMenuIcon all
 * read, so the views, the toggle and the icon stay in step. On an empty or failed response, a
 * flash message offers a retry that calls loadFromServer again.
 */
package com.talrirex.uis.academicCalendar;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.academicCalendar.adapter.AcademicCalenderEventsAdapter;
import com.talrirex.uis.academicCalendar.api.AcademicCalendarRequest;
import com.talrirex.uis.academicCalendar.modal.AcademicCalenderEvent;
import com.talrirex.uis.academicCalendar.modal.AcademicCalenderSection;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.utils.FlashMessage;
import com.talrirex.uis.utils.Utils;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AcademicCalenderActivity extends BaseActivity implements View.OnClickListener {

    private CompactCalendarView calenderView;
    private TextView month;
    private ImageButton actionLeft, actionRight;

    AcademicCalenderEventsAdapter adapter = new AcademicCalenderEventsAdapter();
    private RecyclerView recyclerView;
    private TextView events_text;
    private FlashMessage flashMessage;
    /**
     * Header text for the month bar: short month name, a dash and the four-digit year, using the
     * device locale.
     */
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());

    /**
     * Set from the first returned section when the response has data.
     */
    Date academicYearStartDate, academicYearEndDate;

    /**
     * Rows of the first section, shared by both modes: list mode shows them whole, and calendar
     * mode expands them into day markers. It starts empty, so both modes work before a response
     * arrives.
     */
    List<AcademicCalenderEvent> allEvents = new ArrayList<>();

    /**
     * Academic Calender Layout Style
     */
    public static final int ACADEMIC_CALENDER_LAYOUT_STYLE_CALENDER = 10;
    public static final int ACADEMIC_CALENDER_LAYOUT_STYLE_LIST = 11;

    private RPCRequest.OnResponseListener listener = new RPCRequest.OnResponseListener<ArrayList<AcademicCalenderSection>>() {
        @Override
        public void onSuccessResponse(RPCRequest request, ArrayList<AcademicCalenderSection> response) {
            // Only element 0 is read; any further sections in the response are not shown.
            if (response.size() != 0) {//Success and data found
                academicYearStartDate = Utils.getDateFromAPI(response.get(0).getAcademicYearStartDate());
                academicYearEndDate = Utils.getDateFromAPI(response.get(0).getAcademicYearEndDate());
                allEvents = response.get(0).getRows();

                // The layout is chosen first, so in list mode the adapter gets the fresh allEvents
                // before the calendar markers are built.
                didChangeLayout();
                initCalender();

                hideProgressWheel(true);

            } else {
                // Empty response: the retry button fires a new request and then hides the message.
                flashMessage.setTitleText("No Data Found");
                flashMessage.setSubTitleText("Academic Calender not found!");
                flashMessage.setReTryButtonText("Try again");
                flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                    @Override
                    public void onClicked(FlashMessage message) {
                        loadFromServer();
                        flashMessage.hide(true);
                    }
                });
                flashMessage.present();
                hideProgressWheel(true);
            }
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            // Clears the list so events from an earlier load are not shown under the error
            // message.
            adapter.setData(new ArrayList<>());
            flashMessage.setTitleText(error.getErrorTitle());
            flashMessage.setSubTitleText(error.getErrorSummary());
            flashMessage.setReTryButtonText("Try again");
            flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                @Override
                public void onClicked(FlashMessage message) {
                    loadFromServer();
                    flashMessage.hide(true);
                }
            });
            flashMessage.present();
            hideProgressWheel(true);
        }
    };

    /**
     * Applies the stored layout style: list mode hides the month bar and calendar and shows every
     * event; calendar mode shows the calendar and hides the list until a day is tapped.
     */
    private void didChangeLayout() {

        // With no stored preference, calendar mode is the default.
        int layoutStyle = Utils.getSharedPreference().getInt("ACADEMIC_CALENDER_LAYOUT_STYLE", ACADEMIC_CALENDER_LAYOUT_STYLE_CALENDER);

        ViewGroup viewGroup = findViewById(R.id.month_section_view);

        if (layoutStyle != ACADEMIC_CALENDER_LAYOUT_STYLE_CALENDER) {//list

            viewGroup.setVisibility(View.GONE);
            calenderView.setVisibility(View.GONE);

            // Clears any day chosen in calendar mode before the full list is shown.
            adapter.setSelectedDate(null);
            adapter.setData(allEvents);
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);

            // Scrolls to the first event whose start falls in the current month and year. Checking
            // the year as well keeps the same month of another year from matching. If no event
            // matches, the scroll position is left as it is.
            for (int i = 0; i < allEvents.size(); i++) {
                if (DateFormat.format("yyyy", allEvents.get(i).getFromDate()).equals(DateFormat.format("yyyy", new Date()))
                        && DateFormat.format("MM", allEvents.get(i).getFromDate()).equals(DateFormat.format("MM", new Date()))) {
                    recyclerView.scrollToPosition(i);
                    break;
                }
            }

        } else {//calender
            calenderView.setVisibility(View.VISIBLE);
            viewGroup.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Builds one calendar marker per day that each event spans. For example, if getDaysDifference
     * returns 2, the loop runs j = 0, 1, 2 and adds three markers, starting at fromDate and
     * advancing with getNextDay.
     */
    private void initCalender() {
        if (calenderView != null) {

            List<Event> alleventss = new ArrayList<>();

            for (int i = 0; i < allEvents.size(); i++) {
                AcademicCalenderEvent event = allEvents.get(i);

                // Date equality compares exact instants, so only identical from and to values take
                // the single-marker branch.
                if (!event.getFromDate().equals(event.getToDate())) {
                    int efners = Utils.getDaysDifference(event.getFromDate(), event.getToDate());
                    Date date = event.getFromDate();
                    for (int j = 0; j <= efners; j++) {
                        // Each marker carries the event itself as its data, so onDayClick can map
                        // a tapped day back to its events.
                        Event e = new Event(Color.parseColor(event.getEventColor()), date.getTime(), event);
                        date = Utils.getNextDay(date);
                        alleventss.add(e);
                    }
                } else {
                    Event eve = new Event(Color.parseColor(event.getEventColor()), event.getFromDate().getTime(), event);
                    alleventss.add(eve);
                }
            }

            calenderView.addEvents(alleventss);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_academic_calender);

        ActionBarUtils.setActionBar(this, true);

        updateActionBar();

        setTitle(getString(R.string.academic_calendar));

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);

        recyclerView.setAdapter(adapter);

        flashMessage = (FlashMessage) findViewById(R.id.flash_message);

        calenderView = (CompactCalendarView) findViewById(R.id.compactcalendar_view);

        actionLeft = findViewById(R.id.action_left);
        actionRight = findViewById(R.id.action_right);

        month = findViewById(R.id.month_text_view);

        actionLeft.setOnClickListener(this);
        actionRight.setOnClickListener(this);

        // The request is fired before the calendar listener is attached; the calendar markers are
        // built only when the response listener runs.
        loadFromServer();

        setMonthHeader();

        calenderView.setListener(new CompactCalendarView.CompactCalendarViewListener() {

            @Override
            public void onDayClick(Date dateClicked) {
                // Recovers the events on the tapped day from each marker's data and skips markers
                // without data.
                month.setText(dateFormatForMonth.format(dateClicked));
                List<Event> events = calenderView.getEvents(dateClicked);

                List<AcademicCalenderEvent> list = new ArrayList<>();

                // If the calendar returns null for the day, the list's visibility is left
                // unchanged.
                if (events != null) {
                    for (int i = 0; i < events.size(); i++) {
                        AcademicCalenderEvent ee = (AcademicCalenderEvent) events.get(i).getData();
                        if (ee != null) {
                            list.add(ee);
                        }
                    }

                    // A day with no events hides the list instead of showing an empty one.
                    if (list.size() != 0) {
                        adapter.setData(list);
                        adapter.setSelectedDate(dateClicked);
                        adapter.notifyDataSetChanged();
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                month.setText(dateFormatForMonth.format(firstDayOfNewMonth));
                // Hides the list so events of a day in the previous month stay out of view.
                recyclerView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fires the calendar request with the force flag set from connectivity: true when a network is
     * connected, false when offline. The progress wheel is hidden by both branches of the response
     * listener.
     */
    private void loadFromServer() {
        AcademicCalendarRequest request = new AcademicCalendarRequest(this, listener);
        if (!isNetworkAvailable()) {
            request.setForceRequest(false);
        } else {
            request.setForceRequest(true);
        }
        request.fire();
        showProgressWheel();
    }

    @Override
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false when there is no active network, or when it exists but is not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public void onClick(View view) {

        // The arrow buttons page the calendar by a month. The header is then re-read from the
        // calendar's current first day.
        if (view == actionLeft) {
            calenderView.scrollLeft();
            setMonthHeader();
        }

        if (view == actionRight) {
            calenderView.scrollRight();
            setMonthHeader();
        }
    }

    public void setMonthHeader() {
        month.setText(dateFormatForMonth.format(calenderView.getFirstDayOfCurrentMonth()));//title
    }

    /* Menus for layout option */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.academic_calender, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Sets the switcher icon from the stored style each time the menu is prepared.
        MenuItem menuItem = menu.findItem(R.id.switcher);
        updateMenuIcon(menuItem);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.switcher) {

            // Toggles the stored style between calendar and list, then refreshes the icon and the
            // visible views from the new value.
            if (Utils.getSharedPreference().getInt("ACADEMIC_CALENDER_LAYOUT_STYLE", ACADEMIC_CALENDER_LAYOUT_STYLE_CALENDER) == ACADEMIC_CALENDER_LAYOUT_STYLE_CALENDER) {
                Utils.getSharedPreferenceEdit().putInt("ACADEMIC_CALENDER_LAYOUT_STYLE", ACADEMIC_CALENDER_LAYOUT_STYLE_LIST);//List
            } else {
                Utils.getSharedPreferenceEdit().putInt("ACADEMIC_CALENDER_LAYOUT_STYLE", ACADEMIC_CALENDER_LAYOUT_STYLE_CALENDER);//Calender
            }

            Utils.getSharedPreferenceEdit().apply();
            updateMenuIcon(menuItem);
            didChangeLayout();
            return true;
        }
        return false;
    }

    /**
     * The icon shows the mode the user can switch to: a list icon while in calendar mode, and a
     * calendar icon while in list mode.
     */
    private void updateMenuIcon(MenuItem menuItem) {
        if (Utils.getSharedPreference().getInt("ACADEMIC_CALENDER_LAYOUT_STYLE", ACADEMIC_CALENDER_LAYOUT_STYLE_CALENDER) == ACADEMIC_CALENDER_LAYOUT_STYLE_CALENDER) {
            menuItem.setIcon(R.drawable.ic_format_list_bulleted_white_24dp);
        } else {
            menuItem.setIcon(R.drawable.ic_event_note_white_24dp);
        }
    }

}
