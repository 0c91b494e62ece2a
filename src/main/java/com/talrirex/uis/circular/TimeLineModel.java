/*
 * Holds one entry of a reply timeline: reply text, status code and label, submitted and updated
 * dates, teacher remark, mark, and its attachments as SpotLightImages. The JSON constructor reads
 * text fields with optString, so a missing key becomes "" rather than null, and TimeLineAdapter's
 * isEmpty checks treat "" as absent.
 */
package com.talrirex.uis.circular;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeLineModel {

    private String parentReply;
    private String status;
    private String submittedOn;
    private String TeacherRemark;
    private String obtainedMark;
    private String statusLabel;
    private String updatedOn;
    /**
     * Starts as an empty list, so from either constructor the list is non-null unless the setter
     * is given null.
     */
    private ArrayList<SpotLightImages> spotLightImages = new ArrayList<>();


    public TimeLineModel() {
    }

    public TimeLineModel(JSONObject jsonObject) {
        try {
            setParentReply(jsonObject.optString("parent_reply"));
            setStatus(jsonObject.optString("status"));
            setStatusLabel(jsonObject.optString("status_label"));
            // Reads the key "submited_on" exactly as spelled, so the JSON must use that name for
            // the date to appear.
            setSubmittedOn(jsonObject.optString("submited_on"));
            setUpdatedOn(jsonObject.optString("updated_on"));
            setTeacherRemark(jsonObject.optString("teacher_remark"));
            setObtainedMark(jsonObject.optString("obtained_mark"));
            try {
                // optJSONArray returns null when "attachments" is absent, and length() then
                // throws. The inner catch keeps the list empty in that case. A bad element stops
                // the loop but keeps the items added before it.
                JSONArray images = jsonObject.optJSONArray("attachments");
                int l = images.length();
                for (int i = 0; i < l; i++) {
                    JSONObject jsonObject1 = images.getJSONObject(i);
                    SpotLightImages spotLightImages = new SpotLightImages(jsonObject1);
                    this.spotLightImages.add(spotLightImages);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }

    }

    public ArrayList<SpotLightImages> getSpotLightImages() {
        return spotLightImages;
    }

    public void setSpotLightImages(ArrayList<SpotLightImages> spotLightImages) {
        this.spotLightImages = spotLightImages;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public String getParentReply() {
        return parentReply;
    }

    public void setParentReply(String parentReply) {
        this.parentReply = parentReply;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubmittedOn() {
        return submittedOn;
    }

    public void setSubmittedOn(String submittedOn) {
        this.submittedOn = submittedOn;
    }

    public String getTeacherRemark() {
        return TeacherRemark;
    }

    public void setTeacherRemark(String teacherRemark) {
        TeacherRemark = teacherRemark;
    }

    public String getObtainedMark() {
        return obtainedMark;
    }

    public void setObtainedMark(String obtainedMark) {
        this.obtainedMark = obtainedMark;
    }
}
