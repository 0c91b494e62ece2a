package com.talrirex.uis.home;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.talrirex.uis.aboutus.AboutUsActivity;
import com.talrirex.uis.academicCalendar.AcademicCalenderActivity;
import com.talrirex.uis.attendance.AttendanceViewActivity;
import com.talrirex.uis.circular.DiaryListActivity;
import com.talrirex.uis.classTest.ClassTestActivity;
import com.talrirex.uis.elcActivityCalendar.ActivityCalenderActivity;
import com.talrirex.uis.examSchedule.ExamScheduleActivity;
import com.talrirex.uis.feeDue.FeeDueActivity;
import com.talrirex.uis.feedback.StudentListActivity;
import com.talrirex.uis.gallery.GalleryActivity;
import com.talrirex.uis.leaverequest.LeaveRequestActivity;
import com.talrirex.uis.messageCombined.ChatListActivity;
import com.talrirex.uis.notifications.NotificationListActivity;
import com.talrirex.uis.onlineExam.ExamsListActivity;
import com.talrirex.uis.onlineExam.ExamsListWebActivity;
import com.talrirex.uis.onlineExamReport.ExamReportActivity;
import com.talrirex.uis.progressReport.ProgressReportActivity;
import com.talrirex.uis.recognition.RecognitionListActivity;
import com.talrirex.uis.subjectwiseAttendance.SubjectwiseAttendanceViewActivity;
import com.talrirex.uis.timetable.TimeTableActivity;
import com.talrirex.uis.transportation.BusServiceListActivity;
import com.talrirex.uis.unitTestReport.UnitTestReportActivity;
import com.talrirex.uis.userGroup.UserGroupActivity;
import com.talrirex.uis.userProfile.IDCardActivity;
import com.talrirex.uis.userProfile.UserProfileActivity;
import com.talrirex.uis.webModule.WebViewActivity;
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
 * reads.
 */
public class HomeListFragment extends HomeListNewFragment {

    public static void openModule(Module module, Context context) {
        Class<?> screen = null;
        String type = null;
        Intent intent = new Intent();
        switch (module.getType()) {
            case CIRULARS: screen = DiaryListActivity.class; type = "circular"; break;
            case DIARY: screen = DiaryListActivity.class; type = "diary"; break;
            case NOTICE: screen = DiaryListActivity.class; type = "notice"; break;
            case CLASS_NOTE: screen = DiaryListActivity.class; type = "classwork"; break;
            case HOMEWORK: screen = DiaryListActivity.class; type = "homework"; break;
            case PROJECT: screen = DiaryListActivity.class; type = "project"; break;
            case ASSIGNMENT: screen = DiaryListActivity.class; type = "assignment"; break;
            case EXAM_SCHEDULE: screen = ExamScheduleActivity.class; type = "exam_schedule"; break;
            case ATTENDANCE: screen = AttendanceViewActivity.class; break;
            case SUBJECTWISE_ATTENDANCE_REPORT: screen = SubjectwiseAttendanceViewActivity.class; break;
            case ACADEMIC_CALENDAR: screen = AcademicCalenderActivity.class; break;
            case ELC_CALENDAR: screen = ActivityCalenderActivity.class; break;
            case FEE_DUES: screen = FeeDueActivity.class; break;
            case TIMETABLE_VIEW: screen = TimeTableActivity.class; break;
            case MESSAGES: screen = ChatListActivity.class; break;
            case FEEDBACK: screen = StudentListActivity.class; break;
            case TRANSPORTATION: screen = BusServiceListActivity.class; break;
            case ABOUT_US: screen = AboutUsActivity.class; break;
            case WEB_VIEW: screen = WebViewActivity.class; break;
            case PROGRESS_REPORT: screen = ProgressReportActivity.class; break;
            case CLASS_TEST: screen = ClassTestActivity.class; break;
            case UNIT_TEST_REPORT: screen = UnitTestReportActivity.class; break;
            case ONLINE_EXAM_REPORT: screen = ExamReportActivity.class; break;
            case ONLINE_EXAM: screen = ExamsListActivity.class; break;
            case ONLINE_EXAM_WEB: screen = ExamsListWebActivity.class; break;
            case NOTIFICATIONS: screen = NotificationListActivity.class; break;
            case USER_PROFILE: screen = UserProfileActivity.class; break;
            case RECOGNITION: screen = RecognitionListActivity.class; break;
            case LEAVE_MANAGEMENT: screen = LeaveRequestActivity.class; break;
            case GALLERY: screen = GalleryActivity.class; break;
            case USER_GROUP: screen = UserGroupActivity.class; break;
            case E_ID:
                screen = IDCardActivity.class;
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
            intent.setClass(context, screen);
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
