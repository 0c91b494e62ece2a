/*
 * Keeps endpoint base URLs, the school and app codes, and the last staff-login timestamp in a
 * private preferences file named "DEVELOPER_PREFERENCES". Each getter falls back to a string
 * resource, or 0, when its key has never been set. Setters write with apply(), which updates the
 * in-memory values at once and writes to disk in the background. AppConfig.getAppId reads the app
 * code from here.
 */
package com.talrirex.uis.utils;

import android.content.Context;

import com.talrirex.uis.R;

public class DeveloperPreferencesUtils {

    /**
     * Shared by every getBaseUrlKnowledgeCentre call, and kept between calls.
     */
    private static String url = "";
    private static final String KEY_DEVELOPER_PREFERENCES = "DEVELOPER_PREFERENCES";
    private static final String KEY_BASE_URL_KNOWLEDGE_CENTRE = "BASE_URL_KNOWLEDGE_CENTRE";
    private static final String KEY_BASE_URL_ACCOUNT_MANAGER = "BASE_URL_ACCOUNT_MANAGER";
    private static final String KEY_BASE_URL_TRACKING = "BASE_URL_TRACKING";
    private static final String KEY_SCHOOL_CODE = "SCHOOL_CODE";
    private static final String KEY_APP_CODE = "APP_CODE";
    private static final String KEY_LOGIN_TYPE = "LOGIN";
    private static final String KEY_LAST_STAFF_LOGIN_TIME_STAMP = "KEY_LAST_STAFF_LOGIN_TIME_STAMP";

    /**
     * If the lookup throws, the value from the last successful call is returned, or "" when no
     * call has succeeded yet.
     */
    public static String getBaseUrlKnowledgeCentre(Context context) {
        try {
           url  = context.getSharedPreferences(KEY_DEVELOPER_PREFERENCES, Context.MODE_PRIVATE).getString(KEY_BASE_URL_KNOWLEDGE_CENTRE, context.getString(R.string.knowledge_centre_api));
        } catch (Exception e) {  }

        return url;
    }


    public static void setBaseUrlKnowledgeCentre(Context context, String value) {
        context.getSharedPreferences(KEY_DEVELOPER_PREFERENCES, Context.MODE_PRIVATE).edit().putString(KEY_BASE_URL_KNOWLEDGE_CENTRE, value).apply();
    }

    public static String getBaseUrlAccountManager(Context context) {
        return context.getSharedPreferences(KEY_DEVELOPER_PREFERENCES, Context.MODE_PRIVATE).getString(KEY_BASE_URL_ACCOUNT_MANAGER, context.getString(R.string.account_manager_api));
    }

    public static void setBaseUrlAccountManager(Context context, String value) {
        context.getSharedPreferences(KEY_DEVELOPER_PREFERENCES, Context.MODE_PRIVATE).edit().putString(KEY_BASE_URL_ACCOUNT_MANAGER, value).apply();
    }

    public static String getBaseUrlTracking(Context context) {
        return context.getSharedPreferences(KEY_DEVELOPER_PREFERENCES, Context.MODE_PRIVATE).getString(KEY_BASE_URL_TRACKING, context.getString(R.string.tracking_api));
    }

    public static void setBaseUrlTracking(Context context, String value) {
        context.getSharedPreferences(KEY_DEVELOPER_PREFERENCES, Context.MODE_PRIVATE).edit().putString(KEY_BASE_URL_TRACKING, value).apply();
    }

    public static String getSchoolCode(Context context) {
        return context.getSharedPreferences(KEY_DEVELOPER_PREFERENCES, Context.MODE_PRIVATE).getString(KEY_SCHOOL_CODE, context.getString(R.string.school_code));
    }

    public static void setSchoolCode(Context context, String value) {
        context.getSharedPreferences(KEY_DEVELOPER_PREFERENCES, Context.MODE_PRIVATE).edit().putString(KEY_SCHOOL_CODE, value).apply();
    }

    /**
     * This is the value that AppConfig.getAppId and AppConfig.getSchoolCode return.
     */
    public static String getAppCode(Context context) {
        return context.getSharedPreferences(KEY_DEVELOPER_PREFERENCES, Context.MODE_PRIVATE).getString(KEY_APP_CODE, context.getString(R.string.app_code));
    }

    public static void setAppCode(Context context, String value) {
        context.getSharedPreferences(KEY_DEVELOPER_PREFERENCES, Context.MODE_PRIVATE).edit().putString(KEY_APP_CODE, value).apply();
    }

    public static void setLastStaffLoginTimeStamp(Context context, long value) {
        context.getSharedPreferences(KEY_DEVELOPER_PREFERENCES, Context.MODE_PRIVATE).edit().putLong(KEY_LAST_STAFF_LOGIN_TIME_STAMP, value).apply();
    }

    /**
     * Returns 0 until setLastStaffLoginTimeStamp has stored a value.
     */
    public static long getLastStaffLoginTimeStamp(Context context) {
        return context.getSharedPreferences(KEY_DEVELOPER_PREFERENCES, Context.MODE_PRIVATE).getLong(KEY_LAST_STAFF_LOGIN_TIME_STAMP, 0);
    }

}
