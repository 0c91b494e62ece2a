/*
 * Holds the signed-in user's profile and keeps most fields in a private SharedPreferences store so
 * they persist across launches; the default-student id is kept in the shared store from Utils.
 * Most getters reread their preference on every call and refresh the field, and setters update the
 * field and then commit at once. Registration step, phone code and the staff-login flag live only
 * in memory. getInstance hands out one process-wide instance, and clearUser drops it after wiping
 * both preference stores and the Realm student and notification tables. The JSON constructor
 * writes the server profile through those setters and syncs families and students into the default
 * Realm.
 */
package com.talrirex.uis.modals;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import com.talrirex.uis.App;
import com.talrirex.uis.notifications.Notification;
import com.talrirex.uis.utils.Utils;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.exceptions.RealmException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class User {

    /**
     * Name of the private preference file that holds the profile; data saved under a different
     * name is not seen by these getters.
     */
    private static final String MY_SCHOOL_USER_SHARED_PREFERENCE = "MY_UIS_SCHOOL_USER_SHARED_PREFERENCE";

    /**
     * Shared instance handed out by getInstance; clearUser sets it to null so the next call builds
     * a fresh object.
     */
    private static User instance = null;
    /**
     * Log tag set to the runtime class name and used by addStudent.
     */
    private String TAG = getClass().getName();

    public enum RegistrationSteps {
        USER_REGISTRATION,
        CHILD_REGISTERING
    }

    private int id;
    private String firstName;
    private String lastName;
    private String password;
    private String dateOfBirth;
    private String sex;
    private UserType userType;
    private Country country;
    private State state;
    private District district;
    private Country nationality;
    private RegistrationSteps registrationStep;
    private RegistrationStatus registrationStatus;
    private Student defaultStudet;
    /**
     * Both are created lazily on first use; every setter then reuses the one cached editor for its
     * commit.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor sharedPreferencesEditor;
    private String pushToken;
    private String phoneCode;
    private String emailId;
    private String phoneNumber;

    /**
     * Held only in memory and never persisted, so a new instance starts as false.
     */
    boolean isStaffLogin = false;

    /**
     * Lazily created on first call. Because the data lives in preferences, a new instance still
     * sees the saved profile through its getters.
     */
    public static User getInstance() {
        if (instance == null) {
            instance = new User();
        }

        return instance;
    }

    public User() {

    }

    /**
     * Each field is read in its own try block, so a missing or mistyped key skips only that field;
     * every setter that succeeds commits to preferences at once.
     */
    public User(JSONObject jsonObject) {
        try {
            setId(jsonObject.getInt("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            setFirstName(jsonObject.getString("first_name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            setLastName(jsonObject.getString("last_name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            setPhoneNumber(jsonObject.getString("mobile_number"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            setDateOfBirth(jsonObject.getString("date_of_birth"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            setEmailId(jsonObject.getString("email"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            setSex(jsonObject.getString("gender"));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // One Realm instance serves both syncs and is closed at the end. Each record gets its own
        // begin and commit, so records saved before an error stay saved.
        Realm realm = Realm.getDefaultInstance();

        try {
            // A missing family_members array skips the family sync but does not stop the student
            // sync below.
            JSONArray familyJsonArray = jsonObject.getJSONArray("family_members");
            int family_size = familyJsonArray.length();
            for (int i = 0; i < family_size; i++) {
                Family family = new Family(familyJsonArray.getJSONObject(i));
                realm.beginTransaction();
                realm.copyToRealmOrUpdate(family);
                realm.commitTransaction();
            }

        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        /* Handling removed student situation*/
        try {
            JSONArray studentsJsonArray = jsonObject.getJSONArray("students");
            int student_size = studentsJsonArray.length();
            List<Student> studentList = new ArrayList<>();
            for (int i = 0; i < student_size; i++) {

                Student student = new Student(studentsJsonArray.getJSONObject(i));
                // Students whose school has a null code are neither saved nor added to
                // studentList, so the pruning below also deletes any stored copy of them.
                if (student.getSchool().getCode() != null) {
                    studentList.add(student);
                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(student);
                    realm.commitTransaction();
                }
            }


            // Deletes each stored student whose id is absent from the accepted list; for example,
            // stored ids 3, 5 and 8 with accepted 3 and 8 delete 5. If the students key is
            // missing, getJSONArray throws first and nothing is deleted.
            ArrayList<Student> students = Student.getAll();
            for (Student student : students) {
                Log.d("Studens in json is: ", student.getId().toString());
                boolean findStudent = false;
                for (Student s : studentList) {
                    if (s.getId().equals(student.getId())) {
                        findStudent = true;
                        break;
                    }
                }
                if(!findStudent) {
                    realm.beginTransaction();
                    student.deleteFromRealm();
                    realm.commitTransaction();
                }
            }

        } catch (JSONException | NullPointerException | RealmException e) {
            e.printStackTrace();
        }
        realm.close();

    }

    /**
     * getUserPin falls back to a default string when no pin is saved, so in practice the result
     * turns on whether a non-zero id is stored.
     */
    public boolean hasCredentials() {

        return !(getUserPin() == null) && !(getId() == 0);
    }

    /**
     * Reads the Utils preference store, not this class's store, and returns 1 when no default has
     * been saved.
     */
    public static long getDefaultStudentId() {

        return Utils.getSharedPreference().getLong("defaultStudentId", 1);
    }

    /**
     * All setters share this one editor and call commit, which writes synchronously on the calling
     * thread.
     */
    private SharedPreferences.Editor getSharedPreferenceEdit() {
        if (sharedPreferencesEditor == null) {
            sharedPreferencesEditor = getSharedPreference().edit();
        }
        return sharedPreferencesEditor;
    }


    public void setPinCode(String pinCode) {
        getSharedPreferenceEdit().putString("smUserPin", pinCode);
        getSharedPreferenceEdit().commit();
    }

    /**
     * The pin sits in the same preference store as the profile, so clearUser removes it too.
     */
    public String getUserPin() {
        return getSharedPreference().getString("smUserPin", "123");
    }

    /**
     * MODE_PRIVATE makes the file readable only by this app.
     */
    private SharedPreferences getSharedPreference() {
        if (sharedPreferences == null) {
            sharedPreferences = App.instance().getSharedPreferences(MY_SCHOOL_USER_SHARED_PREFERENCE, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /**
     * Login state is inferred only from a stored email, so clearing preferences logs the user out.
     */
    public boolean isLogin() {
        return getEmailId() != null;
    }


    public enum UserType {
        STUDENT(0),
        TEACHER(1),
        PARENT(2),
        TEACHER_PARENT(3),
        NONE(4);

        private final int value;

        UserType(int value) {
            this.value = value;
        }

        /**
         * Maps a stored int back to its constant; any value outside 0 to 4 gives NONE, which is
         * also the default used by getUserType.
         */
        public static UserType fromInteger(int x) {
            switch (x) {
                case 0:
                    return UserType.STUDENT;
                case 1:
                    return UserType.TEACHER;
                case 2:
                    return UserType.PARENT;
                case 3:
                    return UserType.TEACHER_PARENT;
                case 4:
                    return UserType.NONE;
            }

            return NONE;
        }

        public int getValue() {
            return value;
        }

        public String getString() {
            return "parent";
        }
    }


    /**
     * Saves the student only when its school has a non-null code, the same filter the JSON
     * constructor uses. copyToRealmOrUpdate replaces an existing record that has the same primary
     * key.
     */
    public void addStudent(Student student) {

        Realm realm = Realm.getDefaultInstance();

        Log.d(TAG, "FeeStudent object is: " + student);
        Log.d(TAG, "FeeStudent school object is: " + student.getSchool());

        Log.d(TAG, "FeeStudent school code is: " + student.getSchool().getCode());

        if(student.getSchool().getCode() != null) {

            realm.beginTransaction();
            realm.copyToRealmOrUpdate(student);
            realm.commitTransaction();
        }
    }

    /**
     * True only for COMPLETED; COMPLETED_STEPS and ACTIVE_USER do not count.
     */
    public boolean isRegistrationCompleted() {
        return getRegistrationStatus() == RegistrationStatus.COMPLETED;
    }

    /**
     * Both preference stores are cleared with apply, which writes in the background, whereas the
     * setters use commit.
     */
    public void clearUser() {

        getSharedPreference().edit().clear().apply();
        Utils.getSharedPreference().edit().clear().apply();

        Realm realm = Realm.getDefaultInstance();
        RealmResults<Student> students = realm.where(Student.class).findAll();
        realm.beginTransaction();
        students.deleteAllFromRealm();
        realm.commitTransaction();

        RealmResults<Notification> simpleObjects = realm.where(Notification.class).findAll();
        realm.beginTransaction();
        simpleObjects.deleteAllFromRealm();
        realm.commitTransaction();

        realm.close();

        // The next getInstance builds a new object, so values held only in the old object's
        // memory, such as phoneCode or isStaffLogin, are not carried over.
        instance = null;

    }

    /**
     * Rereads the stored id on every call and returns 0 when none has been saved; the field only
     * mirrors the last read.
     */
    public int getId() {

        id = getSharedPreference().getInt("id", 0);
        return id;
    }

    public void setId(int id) {
        this.id = id;
        getSharedPreferenceEdit().putInt("id", this.id);
        getSharedPreferenceEdit().commit();
    }

    public String getPassword() {
        password = getSharedPreference().getString("password", null);
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
        getSharedPreferenceEdit().putString("password", this.password);
        getSharedPreferenceEdit().commit();
    }

    public String getFirstName() {

        firstName = getSharedPreference().getString("firstName", null);
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
        getSharedPreferenceEdit().putString("firstName", this.firstName);
        getSharedPreferenceEdit().commit();
    }

    public String getLastName() {
        lastName = getSharedPreference().getString("lastName", null);
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
        getSharedPreferenceEdit().putString("lastName", this.lastName);
        getSharedPreferenceEdit().commit();
    }

    public String getEmailId() {
        emailId = getSharedPreference().getString("emailId", null);
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
        getSharedPreferenceEdit().putString("emailId", this.emailId);
        getSharedPreferenceEdit().commit();
    }

    /**
     * Returns the stored value. getDisplayDate() calls this getter, so it also sees the stored
     * value.
     */
    String getDateOfBirth() {
        dateOfBirth = getSharedPreference().getString("dateOfBirth", null);
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
        getSharedPreferenceEdit().putString("dateOfBirth", this.dateOfBirth);
        getSharedPreferenceEdit().commit();
    }

    public String getSex() {
        sex = getSharedPreference().getString("sex", null);
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
        getSharedPreferenceEdit().putString("sex", this.sex);
        getSharedPreferenceEdit().commit();
    }

    /**
     * Read from preferences on every call; setUserType stores the constant's int value, not its
     * name.
     */
    public UserType getUserType() {
        userType = UserType.fromInteger(getSharedPreference().getInt("userType", UserType.NONE.getValue()));

        return userType;
    }

    void setUserType(UserType userType) {
        this.userType = userType;
        getSharedPreferenceEdit().putInt("userType", this.userType.getValue());
        getSharedPreferenceEdit().commit();
    }

    /**
     * Unlike the other getters, this reads the preference only while the field is null, so once
     * loaded or set on this instance it ignores later changes saved through another instance.
     */
    public String getPhoneNumber() {
        if (phoneNumber == null) {
            phoneNumber = getSharedPreference().getString("phoneNumber", null);
        }
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        getSharedPreferenceEdit().putString("phoneNumber", this.phoneNumber);
        getSharedPreferenceEdit().commit();
    }

    /**
     * Always returns a new Country built from the stored id (0 if unset) and name (null if unset),
     * so the result is never null and changes made to it are not saved.
     */
    public Country getCountry() {
        Country tempCountry = new Country();
        tempCountry.setId(getSharedPreference().getInt("countryId", 0));
        tempCountry.setCountryName(getSharedPreference().getString("countryName", null));
        country = tempCountry;
        return country;
    }

    /**
     * Only the name and id are persisted; anything else on the Country stays in the field until
     * getCountry replaces it with a rebuilt copy.
     */
    public void setCountry(Country country) {
        this.country = country;
        getSharedPreferenceEdit().putString("countryName", this.country.getCountryName());
        getSharedPreferenceEdit().putInt("countryId", this.country.getId());
        getSharedPreferenceEdit().commit();

    }

    /**
     * Built the same way as getCountry, from stateId and stateName.
     */
    public State getState() {
        State tempState = new State();
        tempState.setId(getSharedPreference().getInt("stateId", 0));
        tempState.setName(getSharedPreference().getString("stateName", null));
        state = tempState;
        return state;
    }

    public void setState(State state) {
        this.state = state;
        getSharedPreferenceEdit().putString("stateName", this.state.getName());
        getSharedPreferenceEdit().putInt("stateId", this.state.getId());
        getSharedPreferenceEdit().commit();
    }

    District getDistrict() {
        District tempDistrict = new District();
        tempDistrict.setId(getSharedPreference().getInt("districtId", 0));
        tempDistrict.setName(getSharedPreference().getString("districtName", null));
        district = tempDistrict;
        return district;
    }

    void setDistrict(District district) {
        this.district = district;
        getSharedPreferenceEdit().putString("districtName", this.district.getName());
        getSharedPreferenceEdit().putInt("districtId", this.district.getId());
        getSharedPreferenceEdit().commit();
    }

    /**
     * The registration step is held only in memory and is lost when the instance is replaced.
     */
    RegistrationSteps getRegistrationStep() {
        return registrationStep;
    }

    public void setRegistrationStep(RegistrationSteps registrationStep) {
        this.registrationStep = registrationStep;
    }

    /**
     * Built from preferences once, and only when a non-zero nationality id is stored; until then
     * it returns null, unlike getCountry.
     */
    Country getNationality() {
        if (nationality == null && getSharedPreference().getInt("nationalityId", 0) != 0) {
            Country tempCountry = new Country();
            tempCountry.setId(getSharedPreference().getInt("nationalityId", 0));
            tempCountry.setCountryName(getSharedPreference().getString("nationalityName", null));
            nationality = tempCountry;
        }

        return nationality;
    }

    void setNationality(Country nationality) {
        this.nationality = nationality;
        getSharedPreferenceEdit().putString("nationalityName", this.nationality.getCountryName());
        getSharedPreferenceEdit().putInt("nationalityId", this.nationality.getId());
        getSharedPreferenceEdit().commit();
    }


    /**
     * The int values, not ordinals or names, are what the registration-status getter and setter
     * store, so reordering the constants keeps saved data valid but changing a value alters its
     * meaning.
     */
    public enum RegistrationStatus {
        STARTED(0),
        WAITING_FOR_VERIFICATION(1),
        COMPLETED(2),
        NONE(3),
        COMPLETED_STEPS(4),
        ACTIVE_USER(5),
        UPDATE_USER(6);

        private final int value;

        RegistrationStatus(int value) {
            this.value = value;
        }

        /**
         * Unknown values fall back to NONE; for example, 9 gives NONE.
         */
        public static RegistrationStatus fromInteger(int x) {
            switch (x) {
                case 0:
                    return RegistrationStatus.STARTED;
                case 1:
                    return RegistrationStatus.WAITING_FOR_VERIFICATION;
                case 2:
                    return RegistrationStatus.COMPLETED;
                case 3:
                    return RegistrationStatus.NONE;
                case 4:
                    return RegistrationStatus.COMPLETED_STEPS;
                case 5:
                    return RegistrationStatus.ACTIVE_USER;
                case 6:
                    return RegistrationStatus.UPDATE_USER;
            }
            return RegistrationStatus.NONE;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * With nothing stored, the default NONE value 3 maps back to NONE.
     */
    public RegistrationStatus getRegistrationStatus() {
        registrationStatus = RegistrationStatus.fromInteger(getSharedPreference().getInt("registrationStatus", RegistrationStatus.NONE.getValue()));
        return registrationStatus;
    }

    public void setRegistrationStatus(RegistrationStatus registrationStatus) {
        this.registrationStatus = registrationStatus;
        Log.d("WWWWWW", this.registrationStatus.toString());
        getSharedPreferenceEdit().putInt("registrationStatus", this.registrationStatus.getValue());
        getSharedPreferenceEdit().commit();
    }


    /**
     * Takes the saved default id (1 if unset) and keeps the stored student with that id; failing
     * that, it uses the first stored student and saves its id. For example, with saved id 7, no
     * student 7 found, and stored students 3 and 5, it returns student 3 and saves 3. Returns null
     * only when no student is found and none are stored.
     */
    public Student getDefaultStudet() {

        long studentId = Utils.getSharedPreference().getLong("defaultStudentId", 1);
        defaultStudet = Student.getById(studentId);

        Log.d("User.Java", "Setting first student as default student as student was not in preference");
        ArrayList<Student> students = Student.getAll();
        if (students.size() > 0) {
            for (Student student : students) {
                if (student.getId() == studentId) {
                    defaultStudet = student;
                }
            }
        }
        // Saving the chosen id again keeps the stored default in step with the student actually
        // returned.
        if (defaultStudet != null) {
            setDefaultStudet(defaultStudet);
        } else {
            if (students.size() > 0) {
                // setDefaultStudet also assigns the field, so the return below gives this first
                // student.
                setDefaultStudet(students.get(0));
            }
        }

        return defaultStudet;
    }

    /**
     * With a null student, getId() throws; the exception is caught and printed, which leaves the
     * field null and the saved id unchanged.
     */
    public void setDefaultStudet(Student defaultStudet) {
        try {
            this.defaultStudet = defaultStudet;
            Utils.getSharedPreferenceEdit().putLong("defaultStudentId", this.defaultStudet.getId());
            Utils.getSharedPreferenceEdit().commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the saved default student, falling back to the first stored student as
     * getDefaultStudet() does. Returns an empty array when there are no students.
     */
    public JSONArray getDefaultStudentForApi() {
        long studentId = Utils.getSharedPreference().getLong("defaultStudentId", 1);
        defaultStudet = Student.getById(studentId);
        JSONArray jsonArray = new JSONArray();

        Log.d("User.Java", "Setting first student as default student as student was not in preference");
        ArrayList<Student> students = Student.getAll();
        if (students.isEmpty()) {
            return jsonArray;
        }
        // getDefaultStudet redoes the lookup and the fallback, so the getById result above is
        // replaced.
        defaultStudet = getDefaultStudet();
        setDefaultStudet(defaultStudet);

        try {
            // Only ids are sent: the student's own id and the ids of its school, academic year,
            // class and division.
            JSONObject studentJsonObject = new JSONObject();
            studentJsonObject.put("id", defaultStudet.getId());
            studentJsonObject.put("school_id", defaultStudet.getSchool().getId());
            studentJsonObject.put("academic_year_id", defaultStudet.getSchool().getAcademicYearId());
            studentJsonObject.put("class_id", defaultStudet.getSchoolClass().getId());
            studentJsonObject.put("division_id", defaultStudet.getDivision().getId());
            jsonArray.put(studentJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonArray;
    }

    public String getPushToken() {
        pushToken = getSharedPreference().getString("pushToken", null);
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
        getSharedPreferenceEdit().putString("pushToken", this.pushToken);
        getSharedPreferenceEdit().commit();
    }

    /**
     * The phone code is kept only in memory, not in preferences.
     */
    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    /**
     * Expects a year-month-day string and returns it as day, abbreviated month name and year, with
     * the month name in the device's language; an empty or unparseable value gives an empty
     * string.
     */
    public String getDisplayDate() {
        if (TextUtils.isEmpty(getDateOfBirth())) {
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date date = simpleDateFormat.parse(dateOfBirth);
            CharSequence sdf = DateFormat.format("dd-MMM-yyyy", date);
            return sdf.toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Not persisted; the flag comes only from a parcel or an explicit setter call.
     */
    public boolean isStaffLogin() {
        return isStaffLogin;
    }

    public void setStaffLogin(boolean staffLogin) {
        isStaffLogin = staffLogin;
    }
}
