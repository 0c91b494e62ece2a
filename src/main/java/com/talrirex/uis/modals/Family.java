/*
 * Stores a family member in Realm, and the Parceler BEAN strategy parcels it through its getters
 * and setters. It also converts to and from a JSON shape with snake_case keys. The JSONObject
 * constructor reads each key in its own try block, so a missing or malformed key leaves only that
 * field at its default. getJsonObject builds the reverse shape and adds a country code taken from
 * app resources. getAll returns every stored Family from the default Realm.
 */
package com.talrirex.uis.modals;

import android.text.format.DateFormat;

import com.talrirex.uis.App;
import com.talrirex.uis.R;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class Family extends RealmObject {


    /**
     * This is the Realm primary key. It is a Long so that an unknown id can stay null, and
     * getJsonObject then leaves out "id".
     */
    @PrimaryKey
    private Long id;
    private String name;
    private String relation;
    private String bloodGroup;
    private Date birthday;
    private boolean donateBlood;
    @Ignore
    private JSONObject jsonObject;

    /**
     * Realm does not store this field and Family$$Parcelable does not write it, so it reads false
     * after a parcel round trip.
     */
    @Ignore
    public boolean isSelected=false;

    /**
     * The default instance stays open, since the returned results are live and read from it.
     */
    public static RealmResults<Family> getAll()
    {
        Realm realm = Realm.getDefaultInstance();
        // findAll returns every Family row, and gives empty results when there are none.
        RealmResults<Family> families = realm.where(Family.class).findAll();
        return families;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public boolean isDonateBlood() {
        return donateBlood;
    }

    public void setDonateBlood(boolean donateBlood) {
        this.donateBlood = donateBlood;
    }

    /**
     * Each key is read on its own. For example, an object without "relation" still sets id, name,
     * blood group and the rest.
     */
    public Family(JSONObject object){
        try {
            setId(object.getLong("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            setName(object.getString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            setRelation(object.getString("relation"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            setBloodGroup(object.getString("blood_group"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The value must be in year-month-day form. A ParseException is caught silently, which
            // leaves birthday null.
            String dateAsString = object.getString("date_of_birth");
            SimpleDateFormat dateFormat;
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = dateFormat.parse(dateAsString);
            setBirthday(date);

        } catch (JSONException e) {
            e.printStackTrace();
        }catch (ParseException e) {

        }
        try {
            // Only the exact string "yes" sets true, so "Yes" or "no" gives false. A missing key
            // throws, is caught, and leaves the default false.
            if(object.getString("donate_blood").equals("yes"))
                setDonateBlood(true);
            else
                setDonateBlood(false);
        } catch (Exception e) {

        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Builds a new JSONObject on each call, using the same keys the constructor reads. It returns
     * null only if a put throws JSONException.
     */
    public JSONObject getJsonObject() {

        JSONObject object = new JSONObject();
        try {
            // The id is left out when null, so the output has no "id" key.
            if(getId() != null)
                object.put("id",getId());
            object.put("name",getName());
            object.put("relation",getRelation());
            object.put("blood_group",getBloodGroup());
            object.put("donate_blood",isDonateBlood() ? "yes" : "no");
            // country_code has no field of its own and is read from a string resource through the
            // App singleton, so App must already be initialised.
            object.put("country_code",App.instance().getResources().getString(R.string.country_code));
            if(getBirthday() != null) {
                // The birthday is written in the same yyyy-MM-dd form that the JSON constructor
                // parses, and is left out when null.
                object.put("date_of_birth", DateFormat.format("yyyy-MM-dd", getBirthday()).toString());
            }

            return object;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The no-argument constructor is used by Realm and by Family$$Parcelable.read, which then
     * fills the fields through setters.
     */
    public Family(){

    }

}
