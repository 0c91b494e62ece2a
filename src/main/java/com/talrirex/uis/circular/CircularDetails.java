/*
 * Holds one circular as shown in the app: a title, description, class and subject, a date range,
 * its creator, an acknowledgement, attached images or videos, and the students it concerns. The
 * JSON constructor fills it from a server object and reads each key on its own, so a missing or
 * mistyped key leaves only that field at its default. The getters turn raw values into display
 * text: HTML line breaks, formatted dates, and a list section id and title derived from
 * createdDate. Because of the @Parcel field serialization, the Parcelable wrapper reads and writes
 * these fields directly by name.
 */
package com.talrirex.uis.circular;

import android.text.format.DateFormat;

import com.talrirex.uis.modals.Student;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel(Parcel.Serialization.FIELD)
public class CircularDetails {

    public static final String KEY_CREATED_BY = "created_by",

    KEY_NAME = "name", PARCEL_KEY = "Circular_PARCEL_KEY";
    /**
     * The Parcelable wrapper reaches these private fields by reflection using these exact names,
     * so renaming one breaks parceling.
     */
    private String acknowledged, createdBy, name, className, subjectName;
    private Long id, createdDate;
    private Date fromDate, toDate;


    public Acknowledgement getAcknowledgement() {
        return acknowledgement;
    }

    public void setAcknowledgement(Acknowledgement acknowledgement) {
        this.acknowledgement = acknowledgement;
    }

    private Acknowledgement acknowledgement;
    private String description = null;
    /**
     * Starts as an empty list, so the JSON constructor can append to it straight away.
     */
    private ArrayList<SpotLightImages> articleAssets = new ArrayList<>();
    private boolean viewStatus = false;
    private Student student;

    public String getParentRemarks() {
        return parentRemarks;
    }

    public void setParentRemarks(String parentRemarks) {
        this.parentRemarks = parentRemarks;
    }

    /**
     * parentRemarks and students are public, and the Parcelable wrapper assigns them directly.
     */
    public String parentRemarks;
    public ArrayList<Student> students = new ArrayList<>();

    /**
     * The Parcelable read path calls this no-argument constructor and then fills each field.
     */
    public CircularDetails() {
    }

    public CircularDetails(JSONObject circularJson) {
        try {
            setId(circularJson.getLong("id"));
        } catch (JSONException e) {

        }
        try {
            setName(circularJson.getString("title"));

        } catch (JSONException e) {

        }

        try {
            setClassName(circularJson.getString("class_name"));

        } catch (JSONException e) {

        }
        try {
            setDescription(circularJson.getString("description"));
        } catch (JSONException e) {

        }

        // Only the exact value "read" marks the circular as viewed; any other string sets it to
        // unread.
        try {
            String viewStatusString = circularJson.getString("view_status");
            if (viewStatusString.equals("read")) {
                setViewStatus(true);
            } else {
                setViewStatus(false);
            }
        } catch (JSONException e) {

        }

        try {
            setSubjectName(circularJson.getString("subject_name"));
        } catch (JSONException e) {

        }


        // from_date and to_date must be in year-month-day form such as 2-digit day and month with
        // a 4-digit year, separated by hyphens. A date that will not parse leaves the field null;
        // for fromDate the stack trace is printed as well.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            fromDate = df.parse(circularJson.getString("from_date"));
        } catch (JSONException e) {
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // optString gives an empty string when the key is absent, so these two fields become ""
        // rather than null.
        setAcknowledgedStatus(circularJson.optString("acknowledged"));
        setParentRemarks(circularJson.optString("parent_remarks"));

        try {
            toDate = df.parse(circularJson.getString("to_date"));
        } catch (JSONException | ParseException e) {
        }

        try {
            setCreatedDate(circularJson.getLong("created_date"));
        } catch (NullPointerException | JSONException e) {
        }

        // With no fromDate, toDate is cleared too, so the display methods never see an end date
        // without a start date.
        if (fromDate == null)
            toDate = fromDate;

        try {
            SpotLightImages articleAsset;
            JSONArray articleAssetObjectsJsonArray = circularJson.getJSONArray("spotlight");


            for (int k = 0, size = articleAssetObjectsJsonArray.length(); k < size; k++) {
                JSONObject articleAssetJsonObject = articleAssetObjectsJsonArray.getJSONObject(k);
                articleAsset = new SpotLightImages(articleAssetJsonObject);

                // Only IMAGE and VIDEO assets are kept; assets of any other type are parsed and
                // then dropped.
                if (articleAsset.getType() ==
                        SpotLightImages.ArticleAssetTypes.IMAGE | articleAsset.getType() ==
                        SpotLightImages.ArticleAssetTypes.VIDEO) {
                    articleAssets.add(articleAsset);
                }

            }

        } catch (JSONException | NullPointerException e) {

        }

        try {
            JSONObject acknowledgementJson = circularJson.getJSONObject("acknowledgement");
            setAcknowledgement(new Acknowledgement(acknowledgementJson));
        } catch (JSONException e) {
        }

        // optJSONObject gives null when the key is absent or not an object, and the JSONObject
        // overload then leaves createdBy unchanged.
        setCreatedBy(circularJson.optJSONObject(KEY_CREATED_BY));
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

    public String getDescription() {
        // Newlines become HTML breaks for display; for example "a\nb" comes back as "a<br>b". The
        // stored text itself is left unchanged.
        return description == null ? null : description.replace("\n", "<br>");
    }

    public void setDescription(String description) {
        // The literal string "null" is ignored, and the previous value is kept.
        if (description.equals("null"))
            return;
        this.description = description;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public ArrayList<SpotLightImages> getArticleAssets() {
        return articleAssets;
    }

    public void setArticleAssets(ArrayList<SpotLightImages> articleAssets) {
        this.articleAssets = articleAssets;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        // Null and the literal "null" are ignored, so the earlier className stays.
        if (className != null && !className.equals("null"))
            this.className = className;
    }

    /**
     * Any formatting failure returns null instead of throwing.
     */
    public String getListDisplayDate() {
        try  {
            return DateFormat.format("dd-MMM-yyyy", fromDate).toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uses the hyphenated format when there is no end date and the spaced format when there is
     * one, presumably so it can sit beside getDetailDisplayToDate.
     */
    public String getDetailDisplayDate() {
        try  {
            if (toDate == null)
                return DateFormat.format("dd-MMM-yyyy", fromDate).toString();

            return DateFormat.format("dd MMM yyyy", fromDate).toString();
        } catch (Exception e) {
            return null;
        }
    }

    public String getDetailDisplayToDate() {
        try  {
            return DateFormat.format("dd MMM yyyy", toDate).toString();
        } catch (Exception e) {
            return null;
        }
    }

    public Student getStudent() {
        return student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    public boolean getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(boolean viewStatus) {
        this.viewStatus = viewStatus;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        if (subjectName != null && !subjectName.equals("null"))
            this.subjectName = subjectName;
    }

    public Long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Long createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * createdDate is taken as seconds and multiplied by 1000 to get milliseconds. The pattern
     * "yyM" gives a two-digit year followed by an unpadded month, so month 3 adds one digit and
     * month 10 adds two. A null createdDate fails on unboxing and returns 0.
     */
    public long getListSectionId() {

        Calendar c = Calendar.getInstance(Locale.ENGLISH);

        try {
            c.setTimeInMillis(createdDate * 1000L);
            return Long.valueOf(DateFormat.format("yyM", c).toString());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Gives the full month name of createdDate for a section header, or "" when createdDate is
     * null or formatting fails.
     */
    public String getSectionTitle() {

        Calendar c = Calendar.getInstance(Locale.ENGLISH);

        try {
            c.setTimeInMillis(createdDate * 1000L);
            return DateFormat.format("MMMM", c).toString();
        } catch (Exception e) {
            return "";
        }
    }

    public String getCreatedBy() {
        return createdBy;
    }

    /**
     * Takes only the "name" entry of the creator object; a null argument leaves the field
     * unchanged.
     */
    public void setCreatedBy(JSONObject createdBy) {

        if (createdBy != null)
        this.createdBy = createdBy.optString(KEY_NAME);
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public ArrayList<Student> getStudents() {
        return students;
    }

    public void setStudents(ArrayList<Student> students) {
        this.students = students;
    }

    public String getAcknowledgedStatus() {
        return acknowledged;
    }

    public void setAcknowledgedStatus(String acknowledged) {
        this.acknowledged = acknowledged;
    }
}
