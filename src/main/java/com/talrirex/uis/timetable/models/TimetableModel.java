/*
 * Builds one timetable row from JSON without throwing on missing keys. A missing "day" leaves the
 * day null, and TimeTableActivity then falls back to the day at the same index. A missing
 * "periods" array gives an empty list. The list is created once and filled only here, so
 * getPeriods returns that same list every time.
 */
package com.talrirex.uis.timetable.models;

import androidx.annotation.NonNull;

import com.talrirex.uis.modals.BaseModal;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One timetable row: a day and its periods in order. Entries of "periods" that are not objects
 * are skipped.
 */
public class TimetableModel {

    private BaseModal day;
    private final ArrayList<PeriodModel> periods = new ArrayList<>();

    public TimetableModel(@NonNull JSONObject jsonObject) {
        JSONObject dayObject = jsonObject.optJSONObject("day");
        if (dayObject != null) {
            day = new BaseModal(dayObject);
        }
        JSONArray periodArray = jsonObject.optJSONArray("periods");
        if (periodArray != null) {
            for (int i = 0; i < periodArray.length(); i++) {
                JSONObject periodObject = periodArray.optJSONObject(i);
                if (periodObject != null) {
                    periods.add(new PeriodModel(periodObject));
                }
            }
        }
    }

    public BaseModal getDay() {
        return day;
    }

    public ArrayList<PeriodModel> getPeriods() {
        return periods;
    }
}
