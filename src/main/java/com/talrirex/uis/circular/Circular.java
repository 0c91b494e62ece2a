/*
 * Holds one circular: text, dates, class and subject, chapters, assets, acknowledgement, students
 * and creator. It is filled either from a server JSON object or, field by field, by
 * Circular$$Parcelable. The JSON constructor reads each key independently through the setters, so
 * a missing or mistyped key leaves only that field at its default. Several getters turn the raw
 * values into display text: formatted dates, a month title, a numeric section id and HTML line
 * breaks in the description.
 */
package com.talrirex.uis.circular;

import android.text.TextUtils;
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

/**
 * FIELD serialization makes the parcel code set fields directly by name. Setter rules, such as
 * ignoring the text "null", are therefore not applied when unparcelling, and renaming a field
 * breaks the parcel mapping.
 */
@org.parceler.Parcel(org.parceler.Parcel.Serialization.FIELD)
public class Circular {
    public static final String PARCEL_KEY = "Circular_PARCEL_KEY";
    public static final String KEY_NAME = "name";
    /**
     * Key of the nested JSON object whose KEY_NAME value becomes createdBy.
     */
    public static final String KEY_CREATED_BY = "created_by";
    /**
     * Starts empty, but can become null after unparcelling, because a null list is written as
     * count -1.
     */
    public ArrayList<Student> students = new ArrayList<>();
    public String parentRemarks;
    private String workStatus;
    private String workStatusColor;
    private Long id;
    private String name;
    private String description = null;
    private Date fromDate;
    private Date toDate;
    private ArrayList<SpotLightImages> articleAssets = new ArrayList<>();
    private String className;
    private String subjectName;
    private Student student;
    private Acknowledgement acknowledgement;
    private boolean viewStatus = false;
    /**
     * Treated as seconds: the section getters multiply it by 1000 to get milliseconds.
     */
    private Long createdDate;
    private String createdBy;
    private String qnRequired;
    private ArrayList<SpotLightImages> replyAssets = new ArrayList<>();
    private String replyRequired;
    private String attachmentFlag;
    private String chapter;
    private String acknowledged;

    public Circular() {
    }

    /**
     * getString, getLong and getJSONArray throw JSONException for a missing key, and each such
     * call is wrapped in its own try. optString returns an empty string for a missing key, so
     * those fields are never null after this constructor.
     */
    public Circular(JSONObject circularObject) {
        try {
            setId(circularObject.getLong("id"));
        } catch (JSONException e) {
        }
        try {
            setName(circularObject.getString("title"));
        } catch (JSONException e) {
        }
        try {
            setClassName(circularObject.getString("class_name"));
        } catch (JSONException e) {
        }
        try {
            setDescription(circularObject.getString("description"));
        } catch (JSONException e) {
        }
        setAttachmentFlag(circularObject.optString("attachment_flag"));
        try {
            // Only the exact value "read" marks the circular as viewed. Any other string gives
            // false, and a missing key leaves the default false.
            if (circularObject.getString("view_status").equals("read")) {
                setViewStatus(true);
            } else {
                setViewStatus(false);
            }
        } catch (JSONException e) {
        }
        try {
            setSubjectName(circularObject.getString("subject_name"));
        } catch (JSONException e) {
        }
        setQnRequired(circularObject.optString("question_required"));
        setReplyRequired(circularObject.optString("reply_required"));
        try {
            // Joins the chapter names with ", ". [{"name":"Algebra"},{"name":"Geometry"}] gives
            // "Algebra, Geometry". If any element fails, chapter is left unset.
            JSONArray chapters = circularObject.getJSONArray("chapters");
            String values = "";
            for (int k = 0; k < chapters.length(); k++) {
                JSONObject jsonObject1 = chapters.getJSONObject(k);
                if (TextUtils.isEmpty(values)) {
                    values = jsonObject1.getString("name");
                } else {
                    values = values + ", " + jsonObject1.getString("name");
                }
            }
            setChapter(values);
        } catch (JSONException j) {
        }
        // Dates are parsed as year-month-day. A missing key or a parse failure leaves the Date
        // null.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            fromDate = simpleDateFormat.parse(circularObject.getString("from_date"));
        } catch (JSONException e1) {
        } catch (ParseException e) {
            e.printStackTrace();
        }
        setAcknowledgedStatus(circularObject.optString("acknowledged"));
        setParentRemarks(circularObject.optString("parent_remarks"));
        try {
            toDate = simpleDateFormat.parse(circularObject.getString("to_date"));
        } catch (JSONException e1) {
        } catch (ParseException e) {
        }
        try {
            setCreatedDate(circularObject.getLong("created_date"));
        } catch (NullPointerException e) {
        } catch (JSONException e) {
        }
        // If from_date was absent or unparseable, toDate is also set to null, so the date getters
        // never see a toDate without a fromDate.
        if (fromDate == null) {
            toDate = fromDate;
        }
        try {
            JSONArray articleAssetsArray = circularObject.getJSONArray("spotlight");
            int objectSize = articleAssetsArray.length();
            for (int i = 0; i < objectSize; i++) {
                JSONObject assetsObject = articleAssetsArray.getJSONObject(i);
                SpotLightImages articleAssets = new SpotLightImages(assetsObject);
                // Only IMAGE and VIDEO assets are kept; other types are dropped. If an element
                // throws, the assets added before it remain.
                boolean valid = articleAssets.getType() == SpotLightImages.ArticleAssetTypes.IMAGE | articleAssets.getType() == SpotLightImages.ArticleAssetTypes.VIDEO;
                if (valid) {
                    this.articleAssets.add(articleAssets);
                }
            }
        } catch (JSONException e) {
        } catch (NullPointerException e) {
        }
        try {
            JSONObject acknowledgement = circularObject.getJSONObject("acknowledgement");
            setAcknowledgement(new Acknowledgement(acknowledgement));
        } catch (JSONException ignored) {
        }
        // Takes only the "name" of the created_by object. If the object is absent, createdBy stays
        // null.
        setCreatedBy(circularObject.optJSONObject(Circular.KEY_CREATED_BY));
        setWorkStatus(circularObject.optString("work_status"));
        setWorkStatusColor(circularObject.optString("work_color"));
    }

    public String getWorkStatus() {
        return workStatus;
    }

    public String getWorkStatusColor() {
        return workStatusColor;
    }

    public void setWorkStatusColor(String workStatusColor) {
        this.workStatusColor = workStatusColor;
    }

    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }

    public String getAttachmentFlag() {
        return attachmentFlag;
    }

    public void setAttachmentFlag(String attachmentFlag) {
        this.attachmentFlag = attachmentFlag;
    }

    public String getQnRequired() {
        return qnRequired;
    }

    public void setQnRequired(String qnRequired) {
        this.qnRequired = qnRequired;
    }

    public String getReplyRequired() {
        return replyRequired;
    }

    public void setReplyRequired(String replyRequired) {
        this.replyRequired = replyRequired;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getParentRemarks() {
        return parentRemarks;
    }

    public void setParentRemarks(String parentRemarks) {
        this.parentRemarks = parentRemarks;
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

    /**
     * Converts newlines to HTML breaks for display: "a\nb" becomes "a<br>b". The stored text is
     * unchanged.
     */
    public String getDescription() {
        if (description == null) return null;
        return description.replace("\n", "<br>");
    }

    public void setDescription(String description) {
        // The literal text "null" is ignored and the previous value is kept. org.json returns that
        // text from getString for a JSON null.
        if (description.equals("null")) return;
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
        // Both null and the text "null" leave the previous value in place.
        if (className == null || className.equals("null")) return;
        this.className = className;
    }

    /**
     * Any failure while formatting, for example when fromDate is unset, gives null instead of an
     * exception.
     */
    public String getListDisplayDate() {
        try {
            return DateFormat.format("dd-MMM-yyyy", fromDate).toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uses the dashed pattern when there is no toDate and the spaced pattern when a range exists.
     * Only fromDate is formatted here; getDetailDisplayToDate formats the end of the range.
     */
    public String getDetailDisplayDate() {
        try {
            if (toDate == null) {
                return DateFormat.format("dd-MMM-yyyy", fromDate).toString();
            }
            return DateFormat.format("dd MMM yyyy", fromDate).toString();
        } catch (Exception e) {
            return null;
        }
    }

    public String getDetailDisplayToDate() {
        try {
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

    public Acknowledgement getAcknowledgement() {
        return acknowledgement;
    }

    public void setAcknowledgement(Acknowledgement acknowledgement) {
        this.acknowledgement = acknowledgement;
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
        if (subjectName == null || subjectName.equals("null")) return;
        this.subjectName = subjectName;
    }

    public Long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Long createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * Builds a grouping key from the created date: "yyM" joins the two-digit year with the
     * unpadded month number, and the result is parsed as a long. Two circulars from the same month
     * get the same id. If formatting or parsing fails, the result is 0.
     */
    public long getListSectionId() {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(createdDate * 1000L);
        try {
            return Long.valueOf(DateFormat.format("yyM", calendar).toString());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Full month name of the created date, used as the group title paired with getListSectionId. A
     * formatting failure gives an empty string.
     */
    public String getSectionTitle() {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(createdDate * 1000L);
        try {
            return DateFormat.format("MMMM", calendar).toString();
        } catch (Exception e) {
            return "";
        }
    }

    public String getCreatedBy() {
        return createdBy;
    }

    /**
     * Extracts the creator's name from the JSON object. A null object leaves createdBy unchanged,
     * and a missing name gives an empty string.
     */
    public void setCreatedBy(JSONObject createdBy) {
        if (createdBy != null)
            this.createdBy = createdBy.optString(Circular.KEY_NAME);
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

    /**
     * Reads the acknowledged field, which the JSON constructor fills from the "acknowledged" key
     * as text.
     */
    public String getAcknowledgedStatus() {
        return acknowledged;
    }

    public void setAcknowledgedStatus(String acknowledged) {
        this.acknowledged = acknowledged;
    }
}
