/*
 * Describes one module: an integer-coded type, a name, an id, an optional web address and a list
 * of spotlight image strings. It is built from a JSON object or restored from a Parcel by the
 * companion Parcelable class. The JSON constructor fills each field independently, then, for
 * web-view modules, substitutes user, app and school ids into placeholders in the address. The
 * nested ModuleType enum maps integer codes to constants and turns each constant into a colour, a
 * label, an icon and an event label. getDetailViewActivity chooses the activity class for a
 * module's type.
 */
package com.talrirex.uis.home.modal;

import com.talrirex.uis.App;
import com.talrirex.uis.R;
import com.talrirex.uis.circular.CircularDetailTimelineViewActivity;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.school.modal.School;
import com.talrirex.uis.utils.AppConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class Module {

    public String name;
    public Long id;
    /**
     * Defaults to NONE, so a JSON object with no usable "type" still yields a non-null type, and
     * the no-argument constructor keeps this default too; reading a parcel with a null name sets
     * it to null.
     */
    public ModuleType type = ModuleType.NONE;
    public static final String PARCEL_KEY = "Module_PARCEL_KEY";
    public static final String PARCEL_KEY_NEW = "Module_PARCEL_KEY_NEW";
    /**
     * Private, so the Parcelable class reads and sets it through InjectionUtil by the string
     * "webViewUrl"; renaming the field needs those strings changed as well, and the same holds for
     * modulePartOfApp and spotlightImages.
     */
    private String webViewUrl;

    public Module(){
        super();
    }

    public Module(ModuleType type){
        super();
        this.type = type;
    }

    /**
     * Field initializers run before any constructor body even though these fields are declared
     * after the constructors, so spotlightImages is already an empty list when the JSON
     * constructor appends to it, and modulePartOfApp starts true because no JSON key sets it.
     */
    private boolean modulePartOfApp = true;
    private ArrayList<String> spotlightImages = new ArrayList<>();

    /**
     * Each key is read in its own try block, so a missing or mistyped value leaves that field at
     * its default and the remaining keys still load.
     */
    public Module(JSONObject json){
        super();
        try {
            this.id = json.getLong("id");
        } catch (JSONException e) {}
        try {
            this.setName(json.getString("name"));
        } catch (JSONException e) {}
        try {
            // An unrecognised code becomes NONE through fromInt, which also means the web-view
            // placeholder step below is skipped.
            this.setType(ModuleType.fromInt(json.getInt("type")));
        } catch (JSONException e) {}
        try {
            this.setWebViewUrl(json.getString("webViewUrl"));
        } catch (JSONException e) {}
        // Read after "webViewUrl", so when both keys are present the value from "url" wins.
        try {
            this.setWebViewUrl(json.getString("url"));
        } catch (JSONException e) {}
        // Images are appended one at a time; if reading an element throws, the images before it
        // stay in the list and the rest are skipped.
        try {
            JSONObject moduleDataObj = json.getJSONObject("moduleData");
            JSONArray spotlightArray = moduleDataObj.getJSONArray("spotlight");
            int spotiteCount = spotlightArray.length();
            for(int i = 0; i < spotiteCount; i++){
                String imageString = spotlightArray.getString(i);
                this.spotlightImages.add(imageString);
            }

        } catch (JSONException e) {}
        // Placeholders are replaced only for WEB_VIEW modules with a non-null address; for
        // example, "page?u=[USER_ID]" with user id 42 becomes "page?u=42", and "[APP_CODE]"
        // becomes the value of AppConfig.getAppId().
        if(this.getType() == ModuleType.WEB_VIEW){
            if(this.webViewUrl != null){
                this.webViewUrl = this.webViewUrl.replace("[USER_ID]", Integer.toString(User.getInstance().getId()));
                this.webViewUrl = this.webViewUrl.replace("[APP_CODE]", AppConfig.getAppId());
                // The school id is filled in only when the default student has a school; otherwise
                // the text "[SCHOOL_ID]" stays in the address.
                School school = User.getInstance().getDefaultStudet().getSchool();
                if(school != null){
                    this.webViewUrl = this.webViewUrl.replace("[SCHOOL_ID]", Integer.toString(school.getId()));
                }
            }
        }
    }

    public ModuleType getType() {
        return type;
    }


    public void setType(ModuleType type) {
        this.type = type;
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public void setWebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public static Module getModule(JSONObject json) {
        return new Module(json);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the field itself, not a copy, so changes made by callers show up in this Module and
     * in anything later written to a parcel.
     */
    public ArrayList<String> getSpotlightImages() {
        return spotlightImages;
    }

    public void setSpotlightImages(ArrayList<String> spotlightImages) {
        this.spotlightImages = spotlightImages;
    }

    public boolean isModulePartOfApp() {
        return modulePartOfApp;
    }

    public void setModulePartOfApp(boolean modulePartOfApp) {
        this.modulePartOfApp = modulePartOfApp;
    }

    /**
     * Only the seven listed types map to CircularDetailTimelineViewActivity; every other type,
     * NONE included, returns null, so callers must check the result before using it.
     */
    public static Class getDetailViewActivity(Module module) {
        if(module.type == ModuleType.DIARY
                || module.type == ModuleType.CIRULARS
                || module.type == ModuleType.CLASS_NOTE
                || module.type == ModuleType.HOMEWORK
                || module.type == ModuleType.NOTICE
                || module.type == ModuleType.ASSIGNMENT
                || module.type == ModuleType.PROJECT){
            return CircularDetailTimelineViewActivity.class;
        }
        return null;
    }

    /**
     * Each constant carries the integer code used in JSON. The codes are not in declaration order,
     * but all are distinct, so fromInt maps a code to at most one constant.
     */
    public static enum ModuleType {
        NONE (0),
        WEB_VIEW (1),
        NOTIFICATIONS (2),
        USER_PROFILE (3),
        EXTERNAL_LINK (4),

        ABOUT_US (201),
        PROFILE (100),
        LOGOUT (101),
        FACEBOOK (202),
        CIRULARS (203),
        EXAM_SCHEDULE (204),
        ACADEMIC_CALENDAR (205),
        ELC_CALENDAR (229),
        FEE_DUES (206),
        FEE_DUES_WEB (233),
        SUBJECTWISE_ATTENDANCE_REPORT (235),
        TRANSPORTATION (207),
        ATTENDANCE (208),
        LEAVE_MANAGEMENT (209),
        TIMETABLE_VIEW (211),
        DIARY (212),
        NOTICE (213),
        CLASS_NOTE (214),
        HOMEWORK (215),
        CLASS_TEST (216),
        PROGRESS_REPORT_VAM (230),
        ONLINE_EXAM (231),
        ONLINE_EXAM_WEB (236),
        UNIT_TEST_REPORT (238),
        VIRTUAL_CLASS (232),
        RECOGNITION (217),
        PROGRESS_REPORT (218),
        MESSAGES (220),
        FEEDBACK (221),
        PROJECT (222),
        ASSIGNMENT (223),
        USER_GROUP (226),
        GALLERY(225),
        E_ID(234),
        ONLINE_EXAM_REPORT(237);


        private final int value;

        ModuleType(int value){
            this.value = value;
        }

        /**
         * Linear scan over values(): for example, 212 returns DIARY, while a code with no
         * constant, such as 5, returns NONE rather than null.
         */
        public static ModuleType fromInt(int value){
            for(ModuleType moduleType : ModuleType.values()){
                if(moduleType.getValue() == value){
                    return moduleType;
                }
            }
            return ModuleType.NONE;
        }

        public int getValue(){
            return this.value;
        }

        /**
         * The initial value is always replaced because the default branch covers every constant
         * without a case; CIRULARS and ONLINE_EXAM share the circular colour, and all other
         * constants without a case get accent_color.
         */
        public int getColor() {
            int color = R.color.module_circular;

            switch (this) {
                case DIARY:
                    color = R.color.module_diary;
                    break;
                case CIRULARS:
                    color = R.color.module_circular;
                    break;
                case NOTICE:
                    color = R.color.module_notice;
                    break;
                case ONLINE_EXAM:
                    color = R.color.module_circular;
                    break;
                case VIRTUAL_CLASS:
                    color = R.color.black_light;
                    break;
                case CLASS_NOTE:
                    color = R.color.module_class_note;
                    break;
                case HOMEWORK:
                    color = R.color.module_home_work;
                    break;
                default:
                    color = R.color.accent_color;
            }

            return color;
        }

        /**
         * Picks a string resource id and resolves it through the application instance, so the text
         * follows the app's current resources. A case that breaks without assigning, such as
         * ATTENDANCE, keeps the initial student_attendance id. ONLINE_EXAM and ONLINE_EXAM_WEB
         * share one string, and any constant without a case gets module_none.
         */
        public String getLabel() {
            int id = R.string.student_attendance;

            switch (this) {
                case DIARY:
                    id = R.string.module_diary;
                    break;
                case CIRULARS:
                    id = R.string.module_circular;
                    break;
                case NOTICE:
                    id = R.string.module_notice;
                    break;
                case VIRTUAL_CLASS:
                    id = R.string.virtual_class;
                    break;
                case ONLINE_EXAM:
                    id = R.string.online_exam;
                    break;
                case CLASS_NOTE:
                    id = R.string.module_class_note;
                    break;
                case HOMEWORK:
                    id = R.string.module_home_work;
                    break;
                case CLASS_TEST:
                    id = R.string.class_test;
                    break;
                case RECOGNITION:
                    id = R.string.recognition;
                    break;
                case EXAM_SCHEDULE:
                    id = R.string.exam_schedule;
                    break;
                case ATTENDANCE:
                    break;
                case LEAVE_MANAGEMENT:
                    id = R.string.leave_request;
                    break;
                case TRANSPORTATION:
                    id = R.string.transportation;
                    break;
                case PROJECT:
                    id = R.string.project;
                    break;
                case ASSIGNMENT:
                    id = R.string.assignment;
                    break;
                case FEEDBACK:
                    id = R.string.feedback;
                    break;
                case USER_GROUP:
                    id = R.string.user_group;
                    break;
                case MESSAGES:
                    id = R.string.message;
                    break;
                case FEE_DUES_WEB:
                    break;
                case ONLINE_EXAM_WEB:
                    id = R.string.online_exam;
                    break;
                case E_ID:
                    id = R.string.e_id;
                    break;
                case ONLINE_EXAM_REPORT:
                    id = R.string.exam_report;
                    break;
                default:
                    id = R.string.module_none;
                    break;
            }

            return App.instance().getString(id);
        }

        /**
         * Each case returns a drawable resource id directly; constants without a case, NONE
         * included, get ic_assignment_white_48dp.
         */
        public int getIcon48() {
            switch (this) {
                case FEE_DUES:
                    return R.drawable.ic_fee_dues;
                case DIARY:
                    return R.drawable.ic_diary;
                case NOTICE:
                    return R.drawable.ic_notice_board;
                case VIRTUAL_CLASS:
                    return R.drawable.ic_virtual_class;
                case CIRULARS:
                    return R.drawable.ic_circular;
                case CLASS_NOTE:
                    return R.drawable.ic_notebook;
                case HOMEWORK:
                    return R.drawable.ic_homework;
                case ONLINE_EXAM:
                    return R.drawable.ic_online_exam;
                case USER_GROUP:
                    return R.drawable.ic_group_white_24dp;
                case PROJECT:
                    return R.drawable.ic_project;
                case ASSIGNMENT:
                    return R.drawable.ic_assignment;
                case ONLINE_EXAM_WEB:
                    return R.drawable.ic_exam;
                default:
                    return R.drawable.ic_assignment_white_48dp;
            }
        }

        /**
         * Returns fixed text rather than a resource, so the result does not depend on the locale.
         * With no default branch, constants without a case, such as PROFILE, LOGOUT and
         * CLASS_NOTE, return the initial "NONE".
         */
        public String getEventLabel() {
            String label = "NONE";

            switch (this) {
                case DIARY:
                    label = "DIARY";
                    break;
                case CIRULARS:
                    label = "CIRULARS";
                    break;
                case NOTICE:
                    label = "NOTICE";
                    break;
                case VIRTUAL_CLASS:
                    label = "VIRTUAL_CLASS";
                    break;
                case ONLINE_EXAM:
                    label = "ONLINE_EXAM";
                    break;
                case HOMEWORK:
                    label = "HOMEWORK";
                    break;
                case CLASS_TEST:
                    label = "CLASS_TEST";
                    break;
                case RECOGNITION:
                    label = "RECOGNITION";
                    break;
                case EXAM_SCHEDULE:
                    label = "EXAM_SCHEDULE";
                    break;
                case ATTENDANCE:
                    label = "ATTENDANCE";
                    break;
                case LEAVE_MANAGEMENT:
                    label = "LEAVE_MANAGEMENT";
                    break;
                case TRANSPORTATION:
                    label = "TRANSPORTATION";
                    break;
                case ASSIGNMENT:
                    label = "ASSIGNMENT";
                    break;
                case FEEDBACK:
                    label = "FEEDBACK";
                    break;
                case USER_GROUP:
                    label = "GALLERY";
                    break;
                case GALLERY:
                    label = "GALLERY";
                    break;
                case MESSAGES:
                    label = "MESSAGES";
                    break;
                case FEE_DUES:
                    label = "FEE_DUES";
                    break;
                case FEE_DUES_WEB:
                    label = "FEE_DUES_WEB";
                    break;
                case E_ID:
                    label = "E_ID";
                    break;
                case ONLINE_EXAM_WEB:
                    // ONLINE_EXAM_WEB reports the same text as ONLINE_EXAM.
                    label = "ONLINE_EXAM";
                    break;
                case WEB_VIEW:
                    label = "WEB_VIEW";
                    break;
                case PROGRESS_REPORT:
                    label = "PROGRESS_REPORT";
                    break;
                case NOTIFICATIONS:
                    label = "NOTIFICATIONS";
                    break;
                case USER_PROFILE:
                    label = "USER_PROFILE";
                    break;
                case EXTERNAL_LINK:
                    label = "EXTERNAL_LINK";
                    break;
                case ABOUT_US:
                    label = "ABOUT_US";
                    break;
                case FACEBOOK:
                    label = "FACEBOOK";
                    break;
                case ACADEMIC_CALENDAR:
                    label = "ACADEMIC_CALENDAR";
                    break;
                case ONLINE_EXAM_REPORT:
                    label = "ONLINE EXAM REPORT";
                    break;
                case TIMETABLE_VIEW:
                    label = "TIMETABLE_VIEW";
                    break;
            }

            return label;
        }
    }
}
