/*
 * Holds one academic calendar: a syllabus name, an academic year name and a list of month
 * sections. The JSON constructor builds an AcademicCalenderEvent from each "details" entry and
 * adds it to the section whose title equals the event's start month, creating sections in order of
 * first appearance. Each top-level field is parsed in its own try, so a missing key leaves only
 * that field unset. The class is parcelled through AcademicCalendar$$Parcelable using the
 * no-argument constructor and setters.
 */
package com.talrirex.uis.elcActivityCalendar.modal;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class AcademicCalendar  implements ParentListItem {
    public static final String PARCEL_KEY = "AcademicCalendar_PARCEL_KEY";
    private String syllabusName;
    private String academicYearName;
    /**
     * Starts as an empty list, so a calendar built without "details" returns a non-null list.
     * setSection can still set it to null, as the Parcel reader does for a list written as null.
     */
    private ArrayList<AcademicCalenderSection> sections = new ArrayList<>();
    public AcademicCalendar() {
    }

    public AcademicCalendar(JSONObject mObject) {
        try {
            setSyllabusName(mObject.getString("syllabus_name"));
        }catch (JSONException ignored){

        }
        try {
            setAcademicYearName(mObject.getString("academic_year_name"));
        }catch (JSONException ignored){

        }
        try {
            JSONArray mArray = mObject.getJSONArray("details");
            int arrayLength = mArray.length();

            for(int arrayCounter = 0;arrayCounter< arrayLength;arrayCounter++){

                AcademicCalenderSection academicCalenderSection = null;

                JSONObject jsonObject = mArray.getJSONObject(arrayCounter);

                AcademicCalenderEvent academicCalenderEvent = new AcademicCalenderEvent(jsonObject);
                // Grouping uses only the "MMM" month text, so the same month in different years
                // lands in one section. For example, entries starting in Jan, Feb, Jan give two
                // sections: Jan with two events and Feb with one.
                for (AcademicCalenderSection temp: sections) {
                    if(temp.getTitle().equals(academicCalenderEvent.getMonth())){
                        academicCalenderSection = temp;
                    }
                }
                if(academicCalenderSection == null) {
                    academicCalenderSection = new AcademicCalenderSection();
                    academicCalenderSection.setTitle(academicCalenderEvent.getMonth());
                    sections.add(academicCalenderSection);
                }
                academicCalenderSection.addRow(academicCalenderEvent);
            }
        } catch (JSONException | NullPointerException e) {

        }
    }

    public String getSyllabusName() {
        return syllabusName;
    }

    public void setSyllabusName(String syllabusName) {
        this.syllabusName = syllabusName;
    }

    public String getAcademicYearName() {
        return academicYearName;
    }

    public void setAcademicYearName(String academicYearName) {
        this.academicYearName = academicYearName;
    }

    /**
     * For example, year "Year A" and syllabus "Syllabus B" give "Year A (Syllabus B)". A null
     * field shows as the text null.
     */
    public String getSectionTitle(){
        return academicYearName+" ("+syllabusName+")";
    }

    public ArrayList<AcademicCalenderSection> getSection() {
        return sections;
    }

    public void setSection(ArrayList<AcademicCalenderSection> section) {
        this.sections = section;
    }

    @Override
    public List<AcademicCalenderEvent> getChildItemList() {
        return null;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
