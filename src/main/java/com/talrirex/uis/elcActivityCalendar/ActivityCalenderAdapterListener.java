/*
 * Declares one callback taking the academic calendar event that was clicked.
 */
package com.talrirex.uis.elcActivityCalendar;

import com.talrirex.uis.elcActivityCalendar.modal.AcademicCalenderEvent;

public interface ActivityCalenderAdapterListener {
    void onClickEvent(AcademicCalenderEvent academicCalenderEvent);
}
