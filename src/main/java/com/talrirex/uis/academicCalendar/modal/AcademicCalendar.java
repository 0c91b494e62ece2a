/*
 * Holds one academic calendar (syllabus name and academic year name) and groups its detail events
 * into month sections, acting as a parent item of an expandable list. The JSON constructor parses
 * each field on its own. It then turns every details element into an AcademicCalenderEvent and
 * files it under the section whose title equals that event's start month, creating sections in
 * first-seen order. The BEAN serialization setting means parceling goes through the getters and
 * setters.
 */
package com.talrirex.uis.academicCalendar.modal;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class AcademicCalendar implements ParentListItem {

    public static final String PARCEL_KEY = "AcademicCalendar_PARCEL_KEY";

    private String syllabusName;
    private String academicYearName;

    private ArrayList<AcademicCalenderSection> sections = new ArrayList<>();

    public AcademicCalendar() {
    }

    public AcademicCalendar(JSONObject jsonObject) {

        // Each field has its own try, so a missing name leaves only that field null and the rest
        // of the parse still runs.
        try {
            setSyllabusName(jsonObject.getString("syllabus_name"));
        } catch (JSONException e) {
        }

        try {
            setAcademicYearName(jsonObject.getString("academic_year_name"));
        } catch (JSONException e) {
        }

        try {
            // A JSON or null failure partway through the array keeps the sections built so far and
            // drops the remaining events.
            JSONArray detailArray = jsonObject.getJSONArray("details");
            int count = detailArray.length();
            for (int i = 0; i < count; i++){
                JSONObject event = detailArray.getJSONObject(i);
                AcademicCalenderEvent model = new AcademicCalenderEvent(event);

                //get section for current event
                AcademicCalenderSection currentSection = null;
                // Matching uses the abbreviated month name alone, so events from the same month in
                // different years share a section. For example, 2023-03-05 and 2024-03-10 both
                // land under the March section.
                for (AcademicCalenderSection section : sections){
                    if(section.getTitle().equals(model.getMonth())){
                        currentSection = section;
                    }
                }

                //if not created then create new
                if(currentSection == null){
                    currentSection = new AcademicCalenderSection();
                    currentSection.setTitle(model.getMonth());
                    sections.add(currentSection);
                }
                currentSection.addRow(model);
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
     * For example, academicYearName "2023-2024" and syllabusName "Science" give "2023-2024
     * (Science)"; a null field is printed as "null".
     */
    public String getSectionTitle(){
        return academicYearName + " (" + syllabusName +")";
    }

    @Override
    public List<AcademicCalenderEvent> getChildItemList() {
        return null;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

    public ArrayList<AcademicCalenderSection> getSection() {
        return sections;
    }

    public void setSection(ArrayList<AcademicCalenderSection> sections) {
        this.sections = sections;
    }
}
