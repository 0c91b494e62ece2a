/*
 * Centralizes app configuration from two sources. The static helpers read and write flags and sync
 * timestamps in the shared preferences obtained through Utils, and read the app code from
 * DeveloperPreferencesUtils. The instance methods, reached through the lazily created singleton,
 * read keys from a JSON section. That section is parsed once from the raw "appconfig" resource,
 * selected by build type and then cached. Sync timestamps are stored in seconds, so the expiry
 * checks compare seconds.
 */
package com.talrirex.uis.utils;

import android.util.Log;

import com.talrirex.uis.App;
import com.talrirex.uis.BuildConfig;
import com.talrirex.uis.school.modal.School;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig {

    /**
     * Holds the parsed section for the current build type, filled on the first successful
     * getConfigJson call and reused afterwards.
     */
    private JSONObject configJson = null;
    private static AppConfig instance = null;

    /**
     * Creates the single instance on first use; every later call returns that same object.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public static String getAppId() {
        return  DeveloperPreferencesUtils.getAppCode(App.instance().getApplicationContext());
    }
    /**
     * Records the current time in seconds, which didExpireConfig later compares against.
     */
    public static void updateConfigLastSync() {
        try {
            Utils.getSharedPreferenceEdit().putLong("lastConfigSync", System.currentTimeMillis() / 1000);
            // getSharedPreferenceEdit returns the same editor, so this commit holds the put above;
            // any failure is swallowed.
            Utils.getSharedPreferenceEdit().commit();

            // This logs milliseconds, while the stored value is in seconds.
            Log.d("AppConfig", "updateConfigLastSync time is: " + System.currentTimeMillis());
        } catch (Exception ex) {
        }
    }
    /**
     * Stores the given status string under "emptyStudent", which didHaveStudents reads back.
     */
    public static void updateSyncUserState(String status){
        try {
            Utils.getSharedPreferenceEdit().putString("emptyStudent", status);
            Utils.getSharedPreferenceEdit().commit();
        } catch (Exception ex) {
        }
    }

    /**
     * Returns true only when the stored "emptyStudent" text equals "true" in any letter case. A
     * missing key falls back to "false", and any exception also gives false.
     */
    public static boolean didHaveStudents() {
        try {
            String state = Utils.getSharedPreference().getString("emptyStudent", "false");
            if (state.equalsIgnoreCase("true")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when more than 3000 seconds have passed since updateConfigLastSync. For example, a last
     * sync at 1000 and a current time of 4001 give 3001, which counts as expired, while 4000 does
     * not. A missing timestamp reads as 0, so a config that was never synced counts as expired.
     */
    public static boolean didExpireConfig() {
        Long currentTime = System.currentTimeMillis() / 1000;
        Long lastSync = Utils.getSharedPreference().getLong("lastConfigSync", 0);

        return (currentTime - lastSync) > 3000;
    }

    public static boolean didExpireUserSync() {
        Long currentTime = System.currentTimeMillis() / 1000;
        Long lastSync = Utils.getSharedPreference().getLong("lastUserSync", 0);

        if((currentTime - lastSync) > (3)) {
            return false;
        }
        return false;
    }

    /**
     * Unlike updateConfigLastSync, this has no try/catch, so any failure in the preference calls
     * reaches the caller.
     */
    public static void updateUserLastSync() {
        Utils.getSharedPreferenceEdit().putLong("lastUserSync", System.currentTimeMillis() / 1000);
        Utils.getSharedPreferenceEdit().commit();

        Log.d("AppConfig", "updatedUserLastSync time is: " + System.currentTimeMillis());
    }

    public static boolean isSingleSchool() {
        Boolean singleSchool = Utils.getSharedPreference().getBoolean("singleSchool", false);

        Log.d("AppConfigClas....", "isSingleSchool value is: " + singleSchool);

        return  singleSchool;
    }

    public static boolean isStudentListDisplayed() {
        Boolean isDsplayed = Utils.getSharedPreference().getBoolean("DONT_DISPLAY_STUDENT_LIST", false);

        Log.d("AppConfigClas....", "isStudentListDisplayed value is: " + isDsplayed);

        return  isDsplayed;
    }

    /**
     * Returns null unless the singleSchool flag is set. When it is set, the school is looked up by
     * "singleSchoolId", which reads as 0 if the key is missing.
     */
    public static School getSingleSchool() {
        Boolean singleSchool = isSingleSchool();
        School school = null;

        if(singleSchool) {
            int schoolID = Utils.getSharedPreference().getInt("singleSchoolId", 0);

            school = School.getById(schoolID);
        }

        return school;
    }

    public static String getUserTypeString() {
        return "parent";
    }

    /**
     * Returns an empty string when the key is absent, after printing the JSONException.
     */
    public String studentPhotoBucketName() {
        JSONObject config = getConfigJson();
        String bn = "";
        try {
            bn = config.getString("student_photo_bucket");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bn;
    }

    /**
     * Returns the APP_CODE preference through getAppId, which falls back to the app_code string
     * resource, rather than the SCHOOL_CODE preference.
     */
    public String getSchoolCode() {
        // read from the preferences instead of the json, so it picks the latest value each time
        String schoolCode = getAppId();
        return schoolCode;
    }

    public String galleryBaseUrl() {
        JSONObject config = getConfigJson();
        String bn = "";
        try {
            bn = config.getString("gallery_base_url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bn;
    }

    /**
     * returns the base url for retrieving any student photos based on the school code.
     */
    public String getStudentProfilePicBaseUrl() {
        JSONObject config = getConfigJson();
        String bn = "";
        try {
            // The result is the configured base followed by the code and a slash. For example, a
            // base of "B/" and the code "ABC" give "B/ABC/". A missing key leaves "" instead.
            bn = config.getString("student_profile_pic_base_url") + getInstance().getSchoolCode() + "/";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bn;
    }

    public boolean canUploadStudentImage() {

        return true;
    }

    /**
     * Any failure while loading or parsing throws a RuntimeException, so callers never receive
     * null from here. A failed load is not cached, so the next call tries again.
     */
    private JSONObject getConfigJson() {

       if(configJson != null) {
            return configJson;
        }

        try {
            String rawResName = "appconfig";

            // The resource is looked up by name at runtime, so "appconfig" must exist under
            // res/raw.
            int JSONRee = App.instance().getResources().getIdentifier(rawResName, "raw", App.instance().getApplicationContext().getPackageName());

            InputStream inputStream = App.instance().getResources().openRawResource(JSONRee);

            // Lines are joined without separators. This is enough for JSON, where line breaks are
            // only whitespace.
            Scanner scanner = new Scanner(inputStream);
            StringBuilder stringBuilder = new StringBuilder();
            while (scanner.hasNextLine()) {
                stringBuilder.append(scanner.nextLine());
            }
            scanner.close();
            JSONObject json = new JSONObject(stringBuilder.toString());

            JSONObject cmmConfig = json.getJSONObject("AppConfig");
            String env = BuildConfig.BUILD_TYPE;
            String pool;
            // "debug" selects Development and "staging" selects Staging. "release", and any other
            // build type, falls through to Default.
            switch (env) {
                case "debug":
                    pool = "Development";
                    break;
                case "staging":
                    pool = "Staging";
                    break;
                case "release":
                default:
                    pool = "Default";
            }

            // Throws, and so takes the catch below, if the chosen section is missing from
            // "AppConfig".
            configJson = cmmConfig.getJSONObject(pool);

        } catch (Exception e) {
            throw new RuntimeException("Failed to read awsconfiguration.json please check that it is correctly formed.", e);
        }

        return configJson;
    }
}
