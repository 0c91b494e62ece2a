/*
 * A notification record that Realm can store and Parceler can serialise: title, message, module
 * and article ids, an optional creation time, a URL, and package and target-app names. BEAN
 * serialisation goes through the getters and setters, which Notification$$Parcelable calls field
 * by field.
 */
package com.talrirex.uis.notifications;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class Notification extends RealmObject {
    @Ignore
    public static final String PARCEL_KEY ="Notification_PARCEL_KEY";

    private String title;
    private String message;
    private int moduleId;
    private int articleId;
    /**
     * Boxed so it can be absent; the parcel writes a marker int before it to carry null.
     */
    private Long createdDate;
    private String url;
    private String packageName, targetApp;


    /**
     * The no-argument constructor is what Realm uses, and what Notification$$Parcelable.read calls
     * before setting each field.
     */
    public Notification() {
    }

    public Notification(JSONObject data) {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public Long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Long createdDate) {
        this.createdDate = createdDate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTargetApp() {
        return targetApp;
    }

    public void setTargetApp(String targetApp) {
        this.targetApp = targetApp;
    }
}
