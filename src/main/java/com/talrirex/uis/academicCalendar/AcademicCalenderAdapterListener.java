/*
 * Callback contract that hands one chosen AcademicCalenderEvent to its handler.
 */
package com.talrirex.uis.academicCalendar;

import com.talrirex.uis.academicCalendar.modal.AcademicCalenderEvent;

public interface AcademicCalenderAdapterListener {
    void onClickEvent(AcademicCalenderEvent event);
}
