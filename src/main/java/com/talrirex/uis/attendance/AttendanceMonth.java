/*
 * Holds one month of attendance for display: its first date, its day count, the weekday it starts
 * on, a title and the list of Attendance days.
 */
package com.talrirex.uis.attendance;

import java.util.ArrayList;
import java.util.Date;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class AttendanceMonth {
    private Date firstDayOfMonth;
    private int numberOfDaysInMonth = 0;
    private int firstWeekDay = 0;
    /**
     * Starts empty; addAttendance appends to whatever list is set, so after setDaysList(null) it
     * throws NullPointerException.
     */
    public ArrayList<Attendance> daysList = new ArrayList<>();
    private String title;

    public void addAttendance(Attendance attendance){
        daysList.add(attendance);
    }

    public ArrayList<Attendance> getDaysList() {
        return daysList;
    }

    public void setDaysList(ArrayList<Attendance> daysList) {
        this.daysList = daysList;
    }

    public Date getFirstDayOfMonth() {
        return firstDayOfMonth;
    }

    public void setFirstDayOfMonth(Date firstDayOfMonth) {
        this.firstDayOfMonth = firstDayOfMonth;
    }

    public int getNumberOfDaysInMonth() {
        return numberOfDaysInMonth;
    }

    public void setNumberOfDaysInMonth(int numberOfDaysInMonth) {
        this.numberOfDaysInMonth = numberOfDaysInMonth;
    }

    public int getFirstWeekDay() {
        return firstWeekDay;
    }

    public void setFirstWeekDay(int firstWeekDay) {
        this.firstWeekDay = firstWeekDay;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
