package com.talrirex.uis.home;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.talrirex.uis.home.modal.Module;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

/**
 * The home screen: the AppSync tile template of HomeListNewFragment (same screen, joined here), and
 * the one place that opens a module's screen, for the tiles, the drawer, the notification lists and
 * the calendar tab. A screen gets the Module under Module_PARCEL_KEY, which BaseActivity.getModule()
 * reads. Screens are named by class name, so home does not depend on every module being built; a
 * screen that is not there shows a toast.
 */
public class HomeListFragment extends HomeListNewFragment {

    private static final String PKG = "com.talrirex.uis.";

    public static void openModule(Module module, Context context) {
        String screen = null;
        String type = null;
        Intent intent = new Intent();
        switch (module.getType()) {
            case CIRULARS: screen = "circular.DiaryListActivity"; type = "circular"; break;
            case DIARY: screen = "circular.DiaryListActivity"; type = "diary"; break;
            case NOTICE: screen = "circular.DiaryListActivity"; type = "notice"; break;
            case CLASS_NOTE: screen = "circular.DiaryListActivity"; type = "classwork"; break;
            case HOMEWORK: screen = "circular.DiaryListActivity"; type = "homework"; break;
            case PROJECT: screen = "circular.DiaryListActivity"; type = "project"; break;
            case ASSIGNMENT: screen = "circular.DiaryListActivity"; type = "assignment"; break;
            case EXAM_SCHEDULE: screen = "examSchedule.ExamScheduleActivity"; type = "exam_schedule"; break;
            case ATTENDANCE: screen = "attendance.AttendanceViewActivity"; break;
            case SUBJECTWISE_ATTENDANCE_REPORT: screen = "subjectwiseAttendance.SubjectwiseAttendanceViewActivity"; break;
            case ACADEMIC_CALENDAR: screen = "academicCalendar.AcademicCalenderActivity"; break;
            case ELC_CALENDAR: screen = "elcActivityCalendar.ActivityCalenderActivity"; break;
            case FEE_DUES: screen = "feeDue.FeeDueActivity"; break;
            case TIMETABLE_VIEW: screen = "timetable.TimeTableActivity"; break;
            case MESSAGES: screen = "messageCombined.ChatListActivity"; break;
            case FEEDBACK: screen = "feedback.StudentListActivity"; break;
            case TRANSPORTATION: screen = "transportation.BusServiceListActivity"; break;
            case ABOUT_US: screen = "aboutus.AboutUsActivity"; break;
            case WEB_VIEW: screen = "webModule.WebViewActivity"; break;
            case PROGRESS_REPORT: screen = "progressReport.ProgressReportActivity"; break;
            case CLASS_TEST: screen = "classTest.ClassTestActivity"; break;
            case UNIT_TEST_REPORT: screen = "unitTestReport.UnitTestReportActivity"; break;
            case ONLINE_EXAM_REPORT: screen = "onlineExamReport.ExamReportActivity"; break;
            case ONLINE_EXAM: screen = "onlineExam.ExamsListActivity"; break;
            case ONLINE_EXAM_WEB: screen = "onlineExam.ExamsListWebActivity"; break;
            case NOTIFICATIONS: screen = "notifications.NotificationListActivity"; break;
            case USER_PROFILE: screen = "userProfile.UserProfileActivity"; break;
            case RECOGNITION: screen = "recognition.RecognitionListActivity"; break;
            case LEAVE_MANAGEMENT: screen = "leaverequest.LeaveRequestActivity"; break;
            case GALLERY: screen = "gallery.GalleryActivity"; break;
            case USER_GROUP: screen = "userGroup.UserGroupActivity"; break;
            case E_ID:
                screen = "userProfile.IDCardActivity";
                Student student = User.getInstance().getDefaultStudet();
                if (student != null) intent.putExtra(Student.PARCEL_KEY, Parcels.wrap(Student.class, student));
                break;
            case FACEBOOK:
                openFacebookPage(context);
                return;
            case EXTERNAL_LINK:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(module.getWebViewUrl())));
                break;
            default:
                return;
        }
        if (screen != null) {
            intent.setClassName(context, PKG + screen);
            intent.putExtra(Module.PARCEL_KEY, Parcels.wrap(Module.class, module));
        }
        if (type != null) intent.putExtra("TYPE", type);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "This module is not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The template's module (ModuleNew) as the Module every screen reads; the JSON constructor also
     * fills the WEB_VIEW URL placeholders.
     */
    static Module toModule(ModuleNew moduleNew) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", moduleNew.getId());
            json.put("name", moduleNew.getName());
            json.put("type", moduleNew.getType().getValue());
            json.put("url", moduleNew.getWebViewUrl());
        } catch (JSONException e) {
        }
        return new Module(json);
    }
}
