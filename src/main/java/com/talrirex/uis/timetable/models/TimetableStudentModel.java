/*
 * Models one child's timetable reply: the child id, class and division, the lists of days and
 * periods, and the timetable entries. It is parsed from one JSON object or supplied directly. The
 * JSON constructor reads each key once and hands the arrays to two helpers that build fresh lists,
 * skipping anything that is not an object. getTimetablePeriods flattens the periods of every
 * timetable entry into one list, and equals treats two models as the same child when their ids
 * match. Getters return the stored lists themselves, so callers that change them change this
 * model.
 */
package com.talrirex.uis.timetable.models;

import androidx.annotation.NonNull;

import com.talrirex.uis.modals.BaseModal;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimetableStudentModel {

    private static final String KEY_CHILD_ID = "child_id";
    private static final String KEY_CLASS = "class";
    private static final String KEY_DIVISION = "division";
    private static final String KEY_DAYS = "days";
    private static final String KEY_PERIODS = "periods";
    private static final String KEY_TIMETABLE = "timetable";

    /**
     * Zero when the JSON has no child_id or it is not a number, since optLong falls back to 0.
     */
    private long childId;

    /**
     * Stays null when the JSON lacks a class object; the same holds for the division below.
     */
    private BaseModal classModel;
    private BaseModal divisionModel;

    /**
     * These start empty, but the six-argument constructor overwrites them with whatever lists it
     * is given, null included.
     */
    private ArrayList<BaseModal> days = new ArrayList<>();
    private ArrayList<BaseModal> periods = new ArrayList<>();
    private ArrayList<TimetableModel> timetable = new ArrayList<>();

    public TimetableStudentModel(long childId,
                                 BaseModal classModel,
                                 BaseModal divisionModel,
                                 ArrayList<BaseModal> days,
                                 ArrayList<BaseModal> periods,
                                 ArrayList<TimetableModel> timetable) {
        this.childId = childId;
        this.classModel = classModel;
        this.divisionModel = divisionModel;
        this.days = days;
        this.periods = periods;
        this.timetable = timetable;
    }

    public TimetableStudentModel(@NonNull JSONObject timetableStudentObject) {

        childId = timetableStudentObject.optLong(KEY_CHILD_ID);

        JSONObject classObject = timetableStudentObject.optJSONObject(KEY_CLASS);
        if(classObject != null) {
            classModel = new BaseModal(classObject);
        }

        JSONObject divisionObject = timetableStudentObject.optJSONObject(KEY_DIVISION);
        if(divisionObject != null) {
            divisionModel = new BaseModal(divisionObject);
        }

        // Both helpers return a new list even for a missing array, so after this constructor days,
        // periods and timetable are never null.
        days =
                getBaseModels(timetableStudentObject.optJSONArray(KEY_DAYS));

        periods =
                getBaseModels(timetableStudentObject.optJSONArray(KEY_PERIODS));

        timetable =
                getTimetable(timetableStudentObject.optJSONArray(KEY_TIMETABLE));
    }

    /**
     * A null array gives an empty list, and entries that are not objects are skipped.
     */
    private ArrayList<TimetableModel> getTimetable(JSONArray timetableJSONArray) {

        ArrayList<TimetableModel> timetableModels = new ArrayList<>();

        if(timetableJSONArray != null) {
            for (int i = 0; i < timetableJSONArray.length(); i++) {

                JSONObject timetableObject = timetableJSONArray.optJSONObject(i);
                if(timetableObject != null) {
                    TimetableModel timetableModel = new TimetableModel(timetableObject);

                    timetableModels.add(timetableModel);
                }
            }
        }

        return timetableModels;
    }

    /**
     * Turns each object in the array into a BaseModal. A null array gives an empty list and
     * non-object entries are skipped, so an array holding an object, the number 5 and another
     * object yields two items. It serves both days and periods.
     */
    private ArrayList<BaseModal> getBaseModels(JSONArray jsonDaysArray) {

        ArrayList<BaseModal> baseModals = new ArrayList<>();

        if(jsonDaysArray != null) {
            for (int i = 0; i < jsonDaysArray.length(); i++) {

                JSONObject dayObject = jsonDaysArray.optJSONObject(i);
                if(dayObject != null) {
                    BaseModal baseModal = new BaseModal(dayObject);

                    baseModals.add(baseModal);
                }
            }
        }

        return baseModals;
    }

    public long getChildId() {
        return childId;
    }

    public void setChildId(long childId) {
        this.childId = childId;
    }

    public BaseModal getClassModel() {
        return classModel;
    }

    public void setClassModel(BaseModal classModel) {
        this.classModel = classModel;
    }

    public BaseModal getDivisionModel() {
        return divisionModel;
    }

    public void setDivisionModel(BaseModal divisionModel) {
        this.divisionModel = divisionModel;
    }

    public ArrayList<BaseModal> getDays() {
        return days;
    }

    public void setDays(ArrayList<BaseModal> days) {
        this.days = days;
    }

    public ArrayList<BaseModal> getPeriods() {
        return periods;
    }

    public void setPeriods(ArrayList<BaseModal> periods) {
        this.periods = periods;
    }

    public ArrayList<TimetableModel> getTimetable() {
        return timetable;
    }

    public void setTimetable(ArrayList<TimetableModel> timetable) {
        this.timetable = timetable;
    }

    /**
     * Two models are equal when their child ids match, regardless of class, days or timetable. Any
     * other type falls back to Object identity.
     */
    @Override
    public boolean equals(Object object) {

        if(object instanceof TimetableStudentModel) {
            TimetableStudentModel student2 = (TimetableStudentModel) object;

            return student2.getChildId() == getChildId();
        } else {
            return super.equals(object);
        }
    }

    /**
     * Concatenates the periods of each timetable entry in order, skipping null entries; two
     * entries with 4 and 5 periods give a list of 9.
     */
    public ArrayList<PeriodModel> getTimetablePeriods() {
        ArrayList<PeriodModel> periodModels = new ArrayList<>();

        for(TimetableModel timetableModel : getTimetable()) {

            if(timetableModel != null) {

                for (PeriodModel periodModel : timetableModel.getPeriods()) {

                    periodModels.add(periodModel);
                }
            }
        }

        return periodModels;
    }
}
