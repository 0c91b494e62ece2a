/*
 * Reads the school's profile fields once from a JSON object into final fields that are exposed by
 * getters.
 */
package com.talrirex.uis.aboutus.api;

import org.json.JSONObject;

/** The school's details from getAboutUs. */
public class AboutUsModel {
    private final String school;
    private final String coverPhoto;
    private final String aboutUs;
    private final String phone;
    private final String mobile;
    private final String email;
    private final String website;
    private final double latitude;
    private final double longitude;

    /**
     * optString yields an empty string for a missing key, so no text getter returns null.
     * optDouble falls back to 0 when latitude or longitude is missing or not a number; for
     * example, {"latitude":"x"} gives 0.0.
     */
    public AboutUsModel(JSONObject json) {
        school = json.optString("school");
        coverPhoto = json.optString("cover_photo");
        aboutUs = json.optString("about_us");
        phone = json.optString("phone");
        mobile = json.optString("mobile");
        email = json.optString("email");
        website = json.optString("website");
        latitude = json.optDouble("latitude", 0);
        longitude = json.optDouble("longitude", 0);
    }

    public String getSchool() {
        return school;
    }

    public String getCoverPhoto() {
        return coverPhoto;
    }

    public String getAboutUs() {
        return aboutUs;
    }

    public String getPhone() {
        return phone;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
