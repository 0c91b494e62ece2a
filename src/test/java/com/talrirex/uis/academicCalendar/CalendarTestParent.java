/*
 * Shared helpers for the calendar tests. signIn builds the user from a JSON reply with two
 * school-1 students and makes 1001 the default student. day formats a day of the current month as
 * yyyy-MM-dd. tapDay turns a day number into a touch at that day's cell. It reads the calendar
 * controller's private layout fields by reflection, so it depends on those field names and on a
 * laid-out view.
 */
package com.talrirex.uis.academicCalendar;

import android.view.MotionEvent;
import android.view.View;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.talrirex.uis.modals.User;

import org.json.JSONObject;

import java.lang.reflect.Field;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** The signed-in parent of two students of school 1 that the calendar tests share, and a tap on a calendar day. */
public final class CalendarTestParent {
    public static void signIn() throws Exception {
        String students = student(1001, "Asha Rao", "A1001") + "," + student(1002, "Ravi Rao", "A1002");
        new User(new JSONObject("{\"id\":7,\"first_name\":\"Meera\",\"students\":[" + students + "]}"));
        User.getInstance().setDefaultStudet(com.talrirex.uis.modals.Student.getStudentById(1001));
    }

    private static String student(long id, String name, String admissionNo) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"admission_number\":\"" + admissionNo + "\","
                + "\"school\":{\"id\":1,\"name\":\"Demo School\",\"code\":\"DEMO\",\"academic_year_id\":\"2026\"},"
                + "\"class\":{\"id\":5,\"name\":\"5\"},\"division\":{\"id\":51,\"name\":\"A\"}}";
    }

    /** yyyy-MM-dd of the given day of the current month. */
    public static String day(int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // The Calendar is lenient, so a day past the month's length rolls into the next month, for
        // example day 31 of a 30-day month.
        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return String.format(Locale.US, "%tF", c);
    }

    /** Taps the cell of the given day of the shown month, as a finger would (Monday-first grid, cells where the view draws them). */
    public static void tapDay(CompactCalendarView view, int dayOfMonth) throws Exception {
        Field field = CompactCalendarView.class.getDeclaredField("compactCalendarController");
        field.setAccessible(true);
        Object controller = field.get(view);
        Calendar c = Calendar.getInstance();
        c.setTime(view.getFirstDayOfCurrentMonth());
        // Maps the 1st's weekday to a Monday-first column (Sunday=1 gives 6, Monday=2 gives 0) and
        // adds the day's index. Example: a Wednesday (4) start puts day 11 at offset 2 + 10 = 12,
        // which is column 5 of week 1.
        int offset = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + dayOfMonth - 1;
        float x = layout(controller, "paddingWidth") + (offset % 7) * layout(controller, "widthPerDay");
        // Shifted down one row height, so the first week is row 1 of the drawn grid.
        float y = layout(controller, "paddingHeight") + (offset / 7 + 1) * layout(controller, "heightPerDay");
        long t = new Date().getTime();
        // A down and an up at the same point, 50 ms apart, make a tap rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * getDeclaredField sees only fields declared on the controller's own class, not inherited
     * ones.
     */
    private static int layout(Object controller, String name) throws Exception {
        Field field = controller.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(controller);
    }

    static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }
}
