/*
 * Holds the settings for one online exam: ids, start and current times, start delay, remaining
 * duration, question and answer types, and rules HTML. It is filled either by setters or from a
 * JSON object by the second constructor. That constructor sets only some fields; studentId, qHtml
 * and startFlag keep their defaults until set.
 */
package com.talrirex.uis.onlineExam.modal;

import org.json.JSONException;
import org.json.JSONObject;

public class Rules {
    int examId;
    int startIn;
    int studentId;
    String examType;
    String ansType;
    int balanceDuration;
    String examStartTime;
    String currentTime;
    String rulesHtml;
    String qHtml;

    public String getAnsType() {
        return ansType;
    }

    public void setAnsType(String ansType) {
        this.ansType = ansType;
    }

    public String getqHtml() {
        return qHtml;
    }

    public void setqHtml(String qHtml) {
        this.qHtml = qHtml;
    }

    public String getExamType() {
        return examType;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public int getBalanceDuration() {
        return balanceDuration;
    }

    public void setBalanceDuration(int balanceDuration) {
        this.balanceDuration = balanceDuration;
    }

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getStartIn() {
        return startIn;
    }

    public void setStartIn(int startIn) {
        this.startIn = startIn;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getExamStartTime() {
        return examStartTime;
    }

    public void setExamStartTime(String examStartTime) {
        this.examStartTime = examStartTime;
    }

    public String getRulesHtml() {
        return rulesHtml;
    }

    public void setRulesHtml(String rulesHtml) {
        this.rulesHtml = rulesHtml;
    }

    public boolean isStartFlag() {
        return startFlag;
    }

    public void setStartFlag(boolean startFlag) {
        this.startFlag = startFlag;
    }

    /**
     * Changed only through setStartFlag; false until then.
     */
    boolean startFlag;


    public Rules() {

    }

    /**
     * Keys are read in order with getInt and getString, which throw on a missing or wrong-typed
     * key. The catch only prints the error, so every later field keeps its default. For example,
     * without current_date_time, examId and examStartTime are set, but startIn stays 0 and
     * rulesHtml stays null.
     */
    public Rules(JSONObject jsonObject) {
        try {

            setExamId(jsonObject.getInt("exam_id"));
            setExamStartTime(jsonObject.getString("exam_date_time"));
            setCurrentTime(jsonObject.getString("current_date_time"));
            setStartIn(jsonObject.getInt("start_in"));
            setRulesHtml(jsonObject.getString("rules_html"));
            // optString does not throw: a missing question_type or answer_type becomes an empty
            // string instead of null.
            setExamType(jsonObject.optString("question_type"));
            setAnsType(jsonObject.optString("answer_type"));
            setBalanceDuration(jsonObject.getInt("balance_duration_min"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
