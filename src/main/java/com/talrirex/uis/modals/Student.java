/*
 * Defines a student record that Realm stores, with id as its primary key, and that Parceler copies
 * through its getters and setters. A student can be built from a server JSON object or left empty
 * for Realm and the parcel reader to fill. The name is kept in step with the first and last names:
 * each of the three name setters recomputes it whenever the first name is non-empty. The static
 * helpers query the default Realm, run the results through getAll sorted by name, and build the
 * JSON arrays and objects the API calls take, made mostly of id, school, academic year, class and
 * division ids.
 */
package com.talrirex.uis.modals;

import android.util.Log;

import com.talrirex.uis.App;
import com.talrirex.uis.R;
import com.talrirex.uis.circular.Acknowledgement;
import com.talrirex.uis.circular.Circular;
import com.talrirex.uis.circular.CustomOptions;
import com.talrirex.uis.school.modal.School;
import com.talrirex.uis.school.modal.SchoolClass;
import com.talrirex.uis.utils.Utils;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * Bean serialization has the parcel wrapper fill a Student through its setters, so the name and
 * image URL side effects in those setters apply when a Student is unparcelled, with imageUrl as
 * the one exception.
 */
@Parcel(Parcel.Serialization.BEAN)
@RealmClass
public class Student extends RealmObject {

    @Ignore
    public static final String PARCEL_KEY = "Student_PARCEL_KEY";
    @Ignore
    private static final String TAG = Student.class.getCanonicalName();
    @Ignore
    public long reachedTimeStamp;

    /**
     * Compared against the constants below, and reset to 0, NOT_BOARDED_YET, by both constructors;
     * like reachedTimeStamp, it is held only in memory.
     */
    @Ignore
    public int busCheckInStatus;
    @Ignore
    public static final int NOT_BOARDED_YET = 0;
    @Ignore
    public static final int BOARDED = 2;
    @Ignore
    public static final int GOT_DOWN = 3;
    @Ignore
    public static final int ABSENT = 4;

    /**
     * A boxed Long, so it can be null; getJsonObject then sends an empty string for "id", and the
     * for-API filters that unbox it throw.
     */
    @PrimaryKey
    private Long id;
    private Long studentId;
    private String name;
    private String gender;
    private Date birthday;
    private String emailAddress;
    private String admissionNo;
    private String firstNname;
    private String lastNname;
    private String imageUrl;
    private SchoolClass schoolClass;
    private School school;
    private Division division;
    private String mobileNo;
    private String displayMobileNo;
    private String bloodGroup;
    private String address;
    private String organization;
    private String designation;
    private String address1;
    private String address2;
    private String address3;
    private String motherOrg;
    private String motherDesig;
    private String motherAddress1;
    private String motherAddress2;
    private String motherAddress3;
    private String parentDetailsEditEnable;
    private String fatherAreaOfInterest;
    private String motherAreaOfInterest;
    private String fatherVolunteer;
    private String motherVolunteer;
    private String father_facebook;
    private String mother_facebook;
    private String father_instagram;
    private String mother_instagram;
    private String father_twitter;
    private String mother_twitter;
    private String place;
    private String origin;

    @Ignore
    private JSONObject jsonObject;

    /**
     * Realm builds instances through this constructor, and the parcel reader calls it before
     * filling each property in turn.
     */
    public Student() {
        parentDetailsEditEnable = "yes";
        busCheckInStatus = 0;
        reachedTimeStamp = 0;
    }

    /**
     * Each key is read inside its own try, so a missing or mistyped key leaves only that one
     * property unset. The order matters for the name: with first_name "A" and last_name "B", name
     * becomes "A", then "A B", and the "name" key is then discarded by setName. It is kept only
     * when first_name is absent or empty.
     */
    public Student(JSONObject StudentObject) {
        parentDetailsEditEnable = "yes";
        busCheckInStatus = 0;
        reachedTimeStamp = 0;
        try {
            this.setId(StudentObject.getLong("id"));
        } catch (JSONException e) {

        }
        try {
            this.setStudentId(StudentObject.getLong("student_id"));
        } catch (JSONException e) {

        }

        try {
            this.setFirstNname(StudentObject.getString("first_name"));
        } catch (JSONException e) {

        }
        try {
            this.setLastNname(StudentObject.getString("last_name"));
        } catch (JSONException e) {

        }
        try {
            this.setName(StudentObject.getString("name"));
        } catch (JSONException e) {

        }

        try {
            this.setEmailAddress(StudentObject.getString("email"));
        } catch (JSONException e) {

        }
        try {
            this.setGender(StudentObject.getString("gender"));
        } catch (JSONException e) {

        }
        try {
            this.setAdmissionNo(StudentObject.getString("admission_number"));
        } catch (JSONException e) {

        }
        try {
            // The photo goes through setImageUrl, so an HTTP URL is stored with a random fragment
            // attached.
            this.setImageUrl(StudentObject.getString("photo"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Any parse failure is caught by the broad catch, as is a missing "dob", leaving birthday
        // null; "2010-05-03" parses to midnight of that date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            this.setBirthday(simpleDateFormat.parse(StudentObject.getString("dob")));
        } catch (Exception e) {

        }

        try {
            // getJSONObject throws when "class" is missing or not an object, which leaves
            // schoolClass null through the catch.
            JSONObject schoolClassJson = StudentObject.getJSONObject("class");
            if (schoolClassJson != null) {
                this.setSchoolClass(new SchoolClass(schoolClassJson));
            }
        } catch (JSONException e) {

        }

        try {
            JSONObject division = StudentObject.getJSONObject("division");
            if (division != null) {
                this.setDivision(new Division(division));
            }
        } catch (JSONException e) {

        }
        try {
            // The same holds for "school": a missing or non-object value leaves school null.
            this.setSchool(new School(StudentObject.getJSONObject("school")));
        } catch (JSONException e) {

        }
        try {
            this.setDisplayMobileNo(StudentObject.getString("parent_display_mobile_no"));
        } catch (JSONException e) {

        }
        try {
            this.setMobileNo(StudentObject.getString("parent_mobile_no"));
        } catch (JSONException e) {

        }

        // optString returns an empty string for a missing key, so the properties set from here on
        // are "" rather than null when the server omits them.
        this.setBloodGroup(StudentObject.optString("blood_group"));
        this.setAddress(StudentObject.optString("address"));
        this.setOrganization(StudentObject.optString("father_organization"));
        this.setDesignation(StudentObject.optString("father_designation"));
        this.setAddress1(StudentObject.optString("father_address_line_1"));
        this.setAddress2(StudentObject.optString("father_address_line_2"));
        this.setAddress3(StudentObject.optString("father_address_line_3"));
        this.setFatherAreaOfInterest(StudentObject.optString("father_areas_of_interest"));
        this.setFatherVolunteer(StudentObject.optString("father_volunteer_interest"));

        this.setMotherOrg(StudentObject.optString("mother_organization"));
        this.setMotherDesig(StudentObject.optString("mother_designation"));
        this.setMotherAddress1(StudentObject.optString("mother_address_line_1"));
        this.setMotherAddress2(StudentObject.optString("mother_address_line_2"));
        this.setMotherAddress3(StudentObject.optString("mother_address_line_3"));
        this.setMotherAreaOfInterest(StudentObject.optString("mother_areas_of_interest"));
        this.setMotherVolunteer(StudentObject.optString("mother_volunteer_interest"));
        // This replaces the "yes" default from the constructor, so a response without
        // parent_address_flag leaves the flag as "".
        this.setParentDetailsEditEnable(StudentObject.optString("parent_address_flag"));

        try {
            this.setFather_instagram(StudentObject.optString("father_instagram"));
            this.setFather_facebook(StudentObject.optString("father_facebook"));
            this.setFather_twitter(StudentObject.optString("father_twitter"));
            this.setMother_instagram(StudentObject.optString("mother_instagram"));
            this.setMother_facebook(StudentObject.optString("mother_facebook"));
            this.setMother_twitter(StudentObject.optString("mother_twitter"));
            this.setPlace(StudentObject.optString("place"));
            this.setOrigin(StudentObject.optString("origin"));
        } catch (Exception e) {

        }
    }

    public String getFather_instagram() {
        return father_instagram;
    }

    public void setFather_instagram(String father_instagram) {
        this.father_instagram = father_instagram;
    }

    public String getFather_facebook() {
        return father_facebook;
    }

    public void setFather_facebook(String father_facebook) {
        this.father_facebook = father_facebook;
    }

    public String getFather_twitter() {
        return father_twitter;
    }

    public void setFather_twitter(String father_twitter) {
        this.father_twitter = father_twitter;
    }

    public String getMother_instagram() {
        return mother_instagram;
    }

    public void setMother_instagram(String mother_instagram) {
        this.mother_instagram = mother_instagram;
    }

    public String getMother_facebook() {
        return mother_facebook;
    }

    public void setMother_facebook(String mother_facebook) {
        this.mother_facebook = mother_facebook;
    }

    public String getMother_twitter() {
        return mother_twitter;
    }

    public void setMother_twitter(String mother_twitter) {
        this.mother_twitter = mother_twitter;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getParentDetailsEditEnable() {
        return parentDetailsEditEnable;
    }

    public void setParentDetailsEditEnable(String parentDetailsEditEnable) {
        this.parentDetailsEditEnable = parentDetailsEditEnable;
    }

    public String getOrganization() {
        return organization;
    }

    public String getFatherAreaOfInterest() {
        return fatherAreaOfInterest;
    }

    public void setFatherAreaOfInterest(String fatherAreaOfInterest) {
        this.fatherAreaOfInterest = fatherAreaOfInterest;
    }

    public String getMotherAreaOfInterest() {
        return motherAreaOfInterest;
    }

    public void setMotherAreaOfInterest(String motherAreaOfInterest) {
        this.motherAreaOfInterest = motherAreaOfInterest;
    }

    public String getMotherOrg() {
        return motherOrg;
    }

    public void setMotherOrg(String motherOrg) {
        this.motherOrg = motherOrg;
    }

    public String getMotherDesig() {
        return motherDesig;
    }

    public void setMotherDesig(String motherDesig) {
        this.motherDesig = motherDesig;
    }

    public String getMotherAddress1() {
        return motherAddress1;
    }

    public void setMotherAddress1(String motherAddress1) {
        this.motherAddress1 = motherAddress1;
    }

    public String getMotherAddress2() {
        return motherAddress2;
    }

    public void setMotherAddress2(String motherAddress2) {
        this.motherAddress2 = motherAddress2;
    }

    public String getMotherAddress3() {
        return motherAddress3;
    }

    public void setMotherAddress3(String motherAddress3) {
        this.motherAddress3 = motherAddress3;
    }

    public String getFatherVolunteer() {
        return fatherVolunteer;
    }

    public void setFatherVolunteer(String fatherVolunteer) {
        this.fatherVolunteer = fatherVolunteer;
    }

    public String getMotherVolunteer() {
        return motherVolunteer;
    }

    public void setMotherVolunteer(String motherVolunteer) {
        this.motherVolunteer = motherVolunteer;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress3() {
        return address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    /**
     * When no name is stored, one is composed on the fly: first "A" with last "B" gives "A B",
     * first "A" with last null gives "A", and a null first name gives null whatever the last name
     * is.
     */
    public String getName() {
        if (this.name == null) {
            if (this.firstNname != null && this.lastNname != null) {
                return this.firstNname + " " + this.lastNname;
            }
            return this.firstNname;
        } else {
            return this.name;
        }
    }

    /**
     * The name argument is discarded whenever a non-empty first name is already set. For example,
     * first "X" and last "Y" give "X Y". With last still null, it gives "X".
     */
    public void setName(String name) {
        // The argument is stored only when the first name is null or "": with first "" and
        // argument "Z", name stays "Z".
        this.name = name;
        if (!"".equals(this.firstNname) && this.firstNname != null)
            this.name = this.lastNname == null ? this.firstNname : this.firstNname + " " + this.lastNname;
    }

    public String getDisplayMobileNo() {
        return displayMobileNo;
    }

    public void setDisplayMobileNo(String displayMobileNo) {
        this.displayMobileNo = displayMobileNo;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public School getSchool() {
        return school;
    }

    public void setSchool(School school) {
        this.school = school;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFirstNname() {
        return firstNname;
    }

    /**
     * Setting the first name to null or "" leaves the previously composed name in place, so first
     * "A" then last "B" then first "" still reads "A B".
     */
    public void setFirstNname(String firstNname) {
        this.firstNname = firstNname;
        if (!"".equals(this.firstNname) && this.firstNname != null)
            this.name = this.lastNname == null ? this.firstNname : this.firstNname + " " + this.lastNname;
    }

    public String getLastNname() {
        return lastNname;
    }

    /**
     * Nothing is recomputed while the first name is null or "", so setting the last name first has
     * no effect on name until a first name arrives.
     */
    public void setLastNname(String lastNname) {
        this.lastNname = lastNname;
        if (!"".equals(this.firstNname) && this.firstNname != null)
            this.name = this.lastNname == null ? this.firstNname : this.firstNname + " " + this.lastNname;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }


    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getAdmissionNo() {
        String what = admissionNo;
        return admissionNo;
    }

    public void setAdmissionNo(String admissionNo) {
        this.admissionNo = admissionNo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        if (Utils.isAHttpUrl(imageUrl)) {
            Random random = new Random();
            int randInt = random.nextInt(191) + 10;
            this.imageUrl = imageUrl + "#" + Integer.toString(randInt);
        } else
            this.imageUrl = imageUrl;
    }

    public static Student getById(Long student_id) {
        Realm realm = Realm.getDefaultInstance();
        // Returns the first Realm object with a matching primary key, or null when none is stored.
        return realm.where(Student.class).equalTo("id", student_id).findFirst();
    }

    public static Student getByName(String student_name) {
        Realm realm = Realm.getDefaultInstance();
        // Matches the stored name field exactly, which holds the composed "first last" whenever a
        // first name was set, not the fallback that getName computes.
        return realm.where(Student.class).equalTo("name", student_name).findFirst();
    }

    /**
     * Builds a request body from the student: "id" is "" when unset, student_id and dob appear
     * only when present, and dob is formatted with Locale.US. The country code comes from app
     * resources and the email is sent as "username". Any JSONException makes the method return
     * null rather than a partial object.
     */
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            if (getId() != null) {
                object.put("id", getId());
            } else {
                object.put("id", "");
            }

            if (getStudentId() != null) {
                object.put("student_id", getStudentId());
            }

            object.put("name", getName());
            object.put("gender", getGender());
            object.put("country_code", App.instance().getResources().getString(R.string.country_code));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            if (getBirthday() != null) {
                object.put("dob", format.format(getBirthday()));
            }
            if (getSchool() != null) {
                object.put("school_id", getSchool().getId());
            }
            object.put("username", getEmailAddress());
        } catch (JSONException e) {
            return null;
        }
        return object;
    }

    public SchoolClass getSchoolClass() {
        return schoolClass;
    }

    public void setSchoolClass(SchoolClass schoolClass) {
        this.schoolClass = schoolClass;
    }

    public Division getDivision() {
        return division;
    }

    public void setDivision(Division division) {
        this.division = division;
    }


    /**
     * Copies the Realm results into a plain list, then sorts them by name in reverse
     * case-insensitive order because s2 is compared to s1: "Anna" and "bob" come out as "bob",
     * "Anna". A student whose getName() returns null makes the sort throw NullPointerException.
     */
    public static ArrayList<Student> getAll() {
        RealmResults<Student> allStudents = Realm.getDefaultInstance().where(Student.class).findAll();
        ArrayList<Student> result = new ArrayList<>();
        for (int i = 0; i < allStudents.size(); i++) {
            result.add(allStudents.get(i));
        }
        Collections.sort(result, (Student s1, Student s2) -> s2.getName().compareToIgnoreCase(s1.getName()));
        return result;
    }

    /**
     * Duplicates are judged by List.contains, so by School.equals; schools keep the order in which
     * they first appear in the query results, and a null school is added at most once.
     */
    public static ArrayList<School> getAllSchools() {
        RealmResults<Student> allStudents = Realm.getDefaultInstance().where(Student.class).findAll();
        ArrayList<School> result = new ArrayList<>();
        for (int i = 0; i < allStudents.size(); i++) {
            if (!result.contains(allStudents.get(i).getSchool())) {
                result.add(allStudents.get(i).getSchool());
            }
        }
        return result;
    }

    /**
     * Each student must have a school, a class and a division. A missing one throws
     * NullPointerException, which the JSONException catch does not stop. The Log.d after the try
     * is skipped when the division or its title is missing.
     */
    public static JSONArray getAllStudentForAPI() {
        JSONArray result = new JSONArray();
        // Students are visited in getAll's reverse name order, so the array follows that order.
        for (Student student : Student.getAll()) {
            JSONObject item = new JSONObject();
            try {
                item.put("id", student.getId());
                item.put("school_id", student.getSchool().getId());
                item.put("academic_year_id", student.getSchool().getAcademicYearId());
                item.put("class_id", student.getSchoolClass().getId());
                item.put("division_id", student.getDivision().getId());
                result.put(item);
            } catch (JSONException e) {
                // silent. not the best practice. best to only continue with successful PUTs
            }
            if (student.getDivision() != null && student.getDivision().getTitle() != null)
                Log.d(TAG, student.getDivision().getTitle());
        }
        return result;
    }

    /**
     * Only students whose admission number matches, ignoring case, are added. A null admission
     * number throws, and the log line runs for every student, so any student without a division
     * throws even when it does not match.
     */
    public static JSONArray getDefaultStudentForAPI(String admissionNo) {
        JSONArray result = new JSONArray();
        for (Student student : Student.getAll()) {
            JSONObject item = new JSONObject();
            try {
                if (student.getAdmissionNo().equalsIgnoreCase(admissionNo)) {
                    item.put("id", student.getId());
                    item.put("school_id", student.getSchool().getId());
                    item.put("academic_year_id", student.getSchool().getAcademicYearId());
                    item.put("class_id", student.getSchoolClass().getId());
                    item.put("division_id", student.getDivision().getId());
                    result.put(item);
                }
            } catch (JSONException e) {
                // silent. not the best practice. best to only continue with successful PUTs
            }
            Log.d(TAG, student.getDivision().getTitle());
        }
        return result;
    }

    public static JSONArray getSelectedStudentForAPI(long id) {
        JSONArray result = new JSONArray();
        for (Student student : Student.getAll()) {
            JSONObject item = new JSONObject();
            try {
                // getId() is unboxed for the comparison, so a student with a null id throws
                // NullPointerException.
                if (student.getId() == id) {
                    item.put("id", student.getId());
                    item.put("school_id", student.getSchool().getId());
                    item.put("academic_year_id", student.getSchool().getAcademicYearId());
                    item.put("class_id", student.getSchoolClass().getId());
                    item.put("division_id", student.getDivision().getId());
                    result.put(item);
                }
            } catch (JSONException e) {
                // silent. not the best practice. best to only continue with successful PUTs
            }
            Log.d(TAG, student.getDivision().getTitle());
        }
        return result;
    }

    /**
     * Every stored student gets the same circular block, with the circular's id, the status
     * "acknowledged", the options built from the selected custom options, and the remarks.
     */
    public static JSONArray getAllStudentForAcknowledge(Circular circular, ArrayList<CustomOptions> selectedCustomOptions, String remarks) {
        JSONArray result = new JSONArray();
        for (Student student : Student.getAll()) {
            JSONObject item = new JSONObject();
            try {
                item.put("id", student.getId());
                item.put("school_id", student.getSchool().getId());
                item.put("academic_year_id", student.getSchool().getAcademicYearId());
                item.put("class_id", student.getSchoolClass().getId());
                item.put("division_id", student.getDivision().getId());

                JSONObject acknowledgeObj = new JSONObject();
                acknowledgeObj.put("id", circular.getId());
                acknowledgeObj.put("status", "acknowledged");
                acknowledgeObj.put("options", Acknowledgement.getCustomOptionsForApi(selectedCustomOptions));
                acknowledgeObj.put("remarks", remarks);

                item.put("circular", acknowledgeObj);
                result.put(item);
            } catch (JSONException e) {
                // silent. not the best practice. best to only continue with successful PUTs
            }
            Log.d(TAG, student.getDivision().getTitle());
        }
        return result;
    }


    /**
     * The name match is exact and case-sensitive against getName(), so the composed "first last"
     * form is what must be passed.
     */
    public static JSONArray getStudentByNameForAPI(String studentName) {
        JSONArray result = new JSONArray();
        for (Student student : Student.getAll()) {
            JSONObject item = new JSONObject();
            try {
                if (student.getName().equals(studentName)) {
                    item.put("id", student.getId());
                    item.put("school_id", student.getSchool().getId());
                    item.put("academic_year_id", student.getSchool().getAcademicYearId());
                    item.put("class_id", student.getSchoolClass().getId());
                    item.put("division_id", student.getDivision().getId());
                    result.put(item);
                }
            } catch (JSONException e) {
                // silent. not the best practice. best to only continue with successful PUTs
            }
            Log.d(TAG, student.getDivision().getTitle());
        }
        return result;
    }


    public static Student getStudentById(long sId) {
        Realm realm = Realm.getDefaultInstance();
        // Same query as getById, but takes a primitive long, so it cannot be called with null.
        return realm.where(Student.class).equalTo("id", sId).findFirst();
    }

    /**
     * Returns null when no stored student has this id; otherwise returns the ids object built by
     * toJson.
     */
    public static JSONObject getStudentByIdForAPI(long sId) {
        Realm realm = Realm.getDefaultInstance();
        Student student = realm.where(Student.class).equalTo("id", sId).findFirst();
        if (student != null) {
            return student.toJson();
        }
        return null;
    }


    /**
     * Each put has its own catch, but only JSONException is caught: a missing school, class or
     * division throws NullPointerException out of the method. With org.json, putting a null id
     * leaves "id" out of the object.
     */
    public JSONObject toJson() {
        JSONObject item = new JSONObject();
        try {
            item.put("id", getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            item.put("school_id", getSchool().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            item.put("academic_year_id", getSchool().getAcademicYearId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            item.put("class_id", getSchoolClass().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            item.put("division_id", this.getDivision().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }


    /**
     * Class "5" and division "A" give "5 (A )", with a space before the closing bracket; if either
     * object or either title is missing, the result is null.
     */
    public String getFullDivisionToDisplay() {
        if (getDivision() != null && getDivision().getTitle() != null &&
                getSchoolClass() != null && getSchoolClass().getTitle() != null) {
            return getSchoolClass().getTitle() + " (" + getDivision().getTitle() + " )";
        }
        return null;
    }

    public static void removeAll() {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Deletes every stored Student inside one transaction on the default Realm;
                // delete(Class) removes only Student rows, not the School, SchoolClass or Division
                // objects they link to.
                realm.delete(Student.class);
            }
        });
    }

}
