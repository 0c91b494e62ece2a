/*
 * Models one calendar section. It is used both as an expandable list parent, whose children are
 * its events, and as a Parceler bean, whose Parcelable wrapper copies it through its getters and
 * setters in a fixed order.
 */
package com.talrirex.uis.academicCalendar.modal;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * One block of calendar events with its academic-year bounds, read from
 * {"title", "academic_year_start_date", "academic_year_end_date", "details":[EVENT...]}.
 */
@Parcel(Parcel.Serialization.BEAN)
public class AcademicCalenderSection implements ParentListItem {
    private String title;
    private String academicYearStartDate;
    private String academicYearEndDate;
    /**
     * Starts empty so that addRow works on a new instance; setRows can replace it with another
     * list, or with null.
     */
    private ArrayList<AcademicCalenderEvent> rows = new ArrayList<>();

    /**
     * Needed by the Parcelable wrapper, which creates an empty section and fills it through the
     * setters.
     */
    public AcademicCalenderSection() {
    }

    public AcademicCalenderSection(JSONObject jsonObject) {
        setTitle(jsonObject.optString("title"));
        setAcademicYearStartDate(jsonObject.optString("academic_year_start_date"));
        setAcademicYearEndDate(jsonObject.optString("academic_year_end_date"));
        JSONArray details = jsonObject.optJSONArray("details");
        // A missing details array leaves rows empty, and entries that are not JSON objects are
        // skipped; for example, [{...}, 5] adds one event.
        for (int i = 0; details != null && i < details.length(); i++) {
            JSONObject event = details.optJSONObject(i);
            if (event != null) {
                addRow(new AcademicCalenderEvent(event));
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAcademicYearStartDate() {
        return academicYearStartDate;
    }

    public void setAcademicYearStartDate(String academicYearStartDate) {
        this.academicYearStartDate = academicYearStartDate;
    }

    public String getAcademicYearEndDate() {
        return academicYearEndDate;
    }

    public void setAcademicYearEndDate(String academicYearEndDate) {
        this.academicYearEndDate = academicYearEndDate;
    }

    public ArrayList<AcademicCalenderEvent> getRows() {
        return rows;
    }

    public void setRows(ArrayList<AcademicCalenderEvent> rows) {
        this.rows = rows;
    }

    public void addRow(AcademicCalenderEvent row) {
        rows.add(row);
    }

    @Override
    public List<AcademicCalenderEvent> getChildItemList() {
        // Returns the rows list itself, so callers see rows added later through addRow.
        return rows;
    }

    @Override
    public boolean isInitiallyExpanded() {
        // Every section starts out expanded.
        return true;
    }
}
