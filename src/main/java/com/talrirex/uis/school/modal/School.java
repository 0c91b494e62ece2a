/*
 * Holds one school both as a Realm-stored record and as a Parceler bean, built from a JSON object
 * or from plain values. Static helpers open the Realm instance from App.getRealmInstance to save,
 * look up, list and delete School rows. The id field is the primary key, so saving a School with
 * an existing id replaces that row.
 */
package com.talrirex.uis.school.modal;

import com.talrirex.uis.App;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
@RealmClass
public class School extends RealmObject {

    /**
     * Marked Ignore so Realm stores no column for this constant.
     */
    @Ignore
    public static final String PARCEL_KEY = "School_PARCEL_KEY";

    @PrimaryKey
    private int id;
    private String name;
    private String image;
    private String address;
    private String code;
    private String currencyCode;

    private int countryId;
    private double latitude, longitude;
    private String shortName;
    private String academicYearId;
    /**
     * searchIndex and selected are kept in memory only. selected still goes through the parcel,
     * but searchIndex has no accessors and is not parcelled.
     */
    @Ignore
    public int searchIndex;
    @Ignore
    private boolean selected;

    public School() {

    }

    /**
     * Each key is read in its own try block, so a missing or mistyped key leaves only that field
     * at its default while the rest are still filled. For example, an object lacking "latitude"
     * gives latitude 0.0, but name and id still load.
     */
    public School(JSONObject school) {
        try {
            this.setId(school.getInt("id"));
        } catch (JSONException e) {
        }
        try {
            this.setName(school.getString("name"));
        } catch (JSONException e) {
        }
        try {
            this.setCode(school.getString("code"));
        } catch (JSONException e) {
        }
        try {
            // The JSON uses snake_case keys such as school_short_name, country_id and
            // academic_year_id, which map onto the camel-case setters.
            this.setShortName(school.getString("school_short_name"));
        } catch (JSONException e) {
        }
        try {
            // getString throws when the key is absent, which the catch absorbs. The isNull check
            // skips a JSON null, so image keeps its previous value instead of being set from it.
            if (school.getString("logo") != null && !school.isNull("logo")) {
                this.setImage(school.getString("logo"));
            }
        } catch (JSONException e) {
        }
        try {
            if (school.getString("address") != null && !school.isNull("address")) {
                this.setAddress(school.getString("address"));
            }
        } catch (JSONException e) {
        }
        try {
            this.setCountryId(school.getInt("country_id"));
        } catch (JSONException e) {
        }

        try {
            this.setCurrencyCode(school.getString("currency_code"));
        } catch (JSONException e) {
        }
        try {
            this.setLatitude(school.getDouble("latitude"));
        } catch (JSONException e) {
        }
        try {
            this.setLongitude(school.getDouble("longitude"));
        } catch (JSONException e) {
        }
        try {
            this.setAcademicYearId(school.getString("academic_year_id"));
        } catch (JSONException e) {
        }


    }

    public School(int id, String name, String address) {
        this.id = id;
        this.name = name;
        this.address = address;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAcademicYearId() {
        return academicYearId;
    }

    public void setAcademicYearId(String academicYearId) {
        this.academicYearId = academicYearId;
    }

    /**
     * Inserts or replaces the row keyed by org's id inside its own write transaction.
     */
    public static void addSchool(School org) {
        Realm realm = App.getRealmInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(org);
        realm.commitTransaction();
    }

    /**
     * Does the same upsert as addSchool; nothing here marks the School as default beyond storing
     * it.
     */
    public static void setAsDefaultClub(School org) {
        Realm realm = App.getRealmInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(org);
        realm.commitTransaction();
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Returns the managed School whose primary key equals id, or null when Realm finds none.
     */
    public static School getById(int id) {
        Realm realm = App.getRealmInstance();
        School program = realm.where(School.class).equalTo("id", id).findFirst();
        return program;
    }

    /**
     * sort returns a new sorted result, so it is reassigned, and the copy into the ArrayList keeps
     * name order from A to Z. A NullPointerException during the loop stops it, and the schools
     * gathered so far are returned.
     */
    public static ArrayList<School> getAll() {
        Realm realm = App.getRealmInstance();
        RealmResults<School> result = realm.where(School.class).findAll();
        result = result.sort("name", Sort.ASCENDING);
        ArrayList<School> schools = new ArrayList<School>();
        try {
            for (School school : result) {
                schools.add(school);
            }
        } catch (NullPointerException e) {

        }
        return schools;
    }

    /**
     * Because id is the primary key, the returned list is either empty or holds exactly one
     * School, the one whose id equals schoolId.
     */
    public static ArrayList<School> getRecentSchools(int schoolId) {
        Realm realm = App.getRealmInstance();
        RealmResults<School> result = realm.where(School.class).findAll();
        result.sort("name", Sort.DESCENDING);
        ArrayList<School> stories = new ArrayList<School>();
        try {
            for (School school : result) {
                if (school.getId() == schoolId) {
                    stories.add(school);
                }
            }
        } catch (NullPointerException e) {

        }
        return stories;

    }

    /**
     * Returns whichever School Realm yields first with no sort applied, or null when none is
     * stored.
     */
    public static School getDefaultSchool() {
        Realm realm = App.getRealmInstance();
        return realm.where(School.class).findFirst();
    }

    /**
     * Removes every stored School. deleteAllFromRealm must run inside a write transaction, so the
     * caller must already have one open on this Realm.
     */
    public static void deleteSchools() {
        Realm realm = App.getRealmInstance();
        RealmResults<School> result = realm.where(School.class).findAll();
        result.deleteAllFromRealm();
    }
}
