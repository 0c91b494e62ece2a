/*
 * Describes one home-screen module: its id, name, ModuleType, web address, spotlight images and
 * whether it is part of the app. Instances are built from a JSON object in which every key is
 * optional. toJSON exports only the type code and the minimum build numbers. The nested ModuleType
 * maps integer codes to constants and to localized labels.
 */
package com.talrirex.uis.home;

import com.talrirex.uis.App;
import com.talrirex.uis.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel(Parcel.Serialization.FIELD)
public class ModuleNew {

    public static final String PARCEL_KEY = "Module_PARCEL_KEY";

    public Long id;
    public String name;
    /**
     * Defaults to NONE, so an object made with the no-argument constructor has a type that
     * getLabel and toJSON can use.
     */
    public ModuleType type = ModuleType.NONE;
    private boolean modulePartOfApp = true;
    private ArrayList<String> spotlightImages = new ArrayList<String>();
    private String webViewUrl;

    public ModuleNew() {
    }

    public ModuleNew(ModuleType type) {
        this.type = type;
    }

    /**
     * Each key is read in its own try block, so a missing or mistyped key leaves that field at its
     * default and the other keys still load.
     */
    public ModuleNew(JSONObject job) {
        try {
            this.id = job.getLong("id");
        } catch (JSONException ex) {
        }
        try {
            this.setName(job.getString("name"));
        } catch (JSONException ex) {
        }
        try {
            // An unknown code falls back to NONE through fromInt rather than failing.
            this.setType(ModuleType.fromInt(job.getInt("type")));
        } catch (JSONException ex) {
        }
        try {
            this.setWebViewUrl(job.getString("webViewUrl"));
        } catch (JSONException ex) {
        }
        // This runs after the webViewUrl key, so when both keys are present the value under url is
        // the one kept.
        try {
            this.setWebViewUrl(job.getString("url"));
        } catch (JSONException ex) {
        }
    }

    public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;

    }

    public ModuleType getType() {
        return type;
    }

    public void setType(ModuleType type) {
        this.type = type;

    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public void setWebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
    }

    public static ModuleNew getModule(JSONObject jmodule) {

        return new ModuleNew(jmodule);
    }


    /**
     * Only the type code and the two build minimums are written, and id, name and the web address
     * are left out. A JSONException leaves the object partly filled.
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", getType().getValue());
            jsonObject.put("androidMinBuild", getType().androidMinBuild());
            jsonObject.put("iosMinBuild", getType().iosMinBuild());
        } catch (JSONException ex) {
        }
        return jsonObject;

    }

    /**
     * Codes do not follow declaration order; for example, ELC_CALENDAR is 229 yet sits between 205
     * and 206. Look a type up by its code with fromInt, not by its ordinal.
     */
    public enum ModuleType {
        NONE(0), WEB_VIEW(1), NOTIFICATIONS(2), USER_PROFILE(3), EXTERNAL_LINK(4),
        ABOUT_US(201), FACEBOOK(202),CIRULARS(203), EXAM_SCHEDULE(204), ACADEMIC_CALENDAR(205),
        ELC_CALENDAR(229), FEE_DUES(206), TRANSPORTATION(207), ATTENDANCE(208), LEAVE_MANAGEMENT(209), TIMETABLE_VIEW(211),
        DIARY(212), NOTICE(213), CLASS_NOTE(214), HOMEWORK(215), CLASS_TEST(216),PROGRESS_REPORT_VAM(230),
        RECOGNITION(217),PROGRESS_REPORT(218), MESSAGES(220),FEEDBACK(221),PROJECT(222),
        ASSIGNMENT(223),USER_GROUP(226),GALLERY(225);

        private final int value;

        ModuleType(int value) {
            this.value = value;
        }

        /**
         * Scans all constants in order and returns the first one with a matching code; a code with
         * no match, such as 210, gives NONE.
         */
        public static ModuleType fromInt(int value) {
            ModuleType types[] = ModuleType.values();
            for (ModuleType type : types) {
                if (type.getValue() == value)
                    return type;
            }
            return NONE;
        }

        public int getValue() {
            return value;
        }

        public String getLabel() {
            // Starts at the feedback string, so ASSIGNMENT and FEEDBACK, whose cases only break,
            // keep that label. Types without a case, such as WEB_VIEW, fall to default and get the
            // none label.
            int labelId = R.string.feedback;

            switch (this) {
                case DIARY:
                    labelId = R.string.module_diary;
                    break;
                case CIRULARS:
                    labelId = R.string.module_circular;
                    break;
                case CLASS_NOTE:
                    labelId = R.string.module_class_note;
                    break;
                case CLASS_TEST:
                    labelId = R.string.class_test;
                    break;
                case ASSIGNMENT:
                    break;
                case EXAM_SCHEDULE:
                    labelId = R.string.exam_schedule;
                    break;
                case HOMEWORK:
                    labelId = R.string.module_home_work;
                    break;
                case LEAVE_MANAGEMENT:
                    labelId = R.string.leave_request;
                    break;
                case NOTICE:
                    labelId = R.string.module_notice;
                    break;
                case TRANSPORTATION:
                    labelId = R.string.transportation;
                    break;
                case ATTENDANCE:
                    labelId = R.string.student_attendance;
                    break;
                case PROJECT:
                    labelId = R.string.project;
                    break;
                case FEEDBACK:
                    break;
                case USER_GROUP:
                    labelId = R.string.user_group;
                    break;
                case MESSAGES:
                    labelId = R.string.message;
                    break;
                case RECOGNITION:
                    labelId = R.string.recognition;
                    break;

                default:
                    labelId = R.string.module_none;

            }
            // Resolves the string through the application singleton, so App.instance() has to be
            // available when this is called.
            return App.instance().getString(labelId);
        }

    /*
     * Defines minimum App build needed to run this module
     */
        public int androidMinBuild() {
            // Every type returns 1, so toJSON reports the same minimum for all modules.
            return 1;
        }

        public int iosMinBuild() {
            return 1;
        }

    }
}
