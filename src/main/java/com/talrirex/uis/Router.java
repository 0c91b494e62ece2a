/*
 * Maps a module type to an Intent that opens its screen. getModuleIntent picks the list or landing
 * screen for a module. getDetailIntent opens a single item, adding its id as "detailArticleId" for
 * article and route types. Several types share one activity and differ only in the "TYPE" string
 * extra they carry. Both methods are static and keep no state.
 */
package com.talrirex.uis;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talrirex.uis.aboutus.AboutUsActivity;
import com.talrirex.uis.academicCalendar.AcademicCalenderActivity;
import com.talrirex.uis.attendance.AttendanceViewActivity;
import com.talrirex.uis.circular.CircularDetailTimelineViewActivity;
import com.talrirex.uis.circular.DiaryListActivity;
import com.talrirex.uis.classTest.ClassTestActivity;
import com.talrirex.uis.examSchedule.ExamScheduleActivity;
import com.talrirex.uis.feeDue.FeeDueActivity;
import com.talrirex.uis.feedback.StudentListActivity;
import com.talrirex.uis.home.modal.Module;
import com.talrirex.uis.leaverequest.LeaveRequestActivity;
import com.talrirex.uis.messageCombined.ChatListActivity;
import com.talrirex.uis.notifications.NotificationListActivity;
import com.talrirex.uis.onlineExam.ExamsListActivity;
import com.talrirex.uis.onlineExam.ExamsListWebActivity;
import com.talrirex.uis.recognition.RecognitionListActivity;
import com.talrirex.uis.timetable.TimeTableActivity;
import com.talrirex.uis.transportation.MapsRouteActivity;
import com.talrirex.uis.userGroup.UserGroupActivity;
import com.talrirex.uis.userProfile.UserProfileActivity;
import com.talrirex.uis.webModule.WebViewActivity;

public class Router {
    /**
     * Returns a new Intent for the landing screen of type, or null when the switch has no case for
     * it, such as HOMEWORK, ASSIGNMENT, PROJECT or USER_GROUP, so callers need a null check before
     * starting it. A null type makes the enum switch throw NullPointerException.
     */
    public static Intent getModuleIntent(Context context, Module.ModuleType type) {
        Intent intent = null;
        switch (type) {
            case ABOUT_US:
                intent = new Intent(context, AboutUsActivity.class);
                break;
            case USER_PROFILE:
                intent = new Intent(context, UserProfileActivity.class);
                break;
            case WEB_VIEW:
                intent = new Intent(context, WebViewActivity.class);
                break;
            case NOTIFICATIONS:
                intent = new Intent(context, NotificationListActivity.class);
                break;
            // Circulars, diary, notice and class notes all open DiaryListActivity and differ only
            // in the "TYPE" extra: "circular", "diary", "notice" or "classwork".
            case CIRULARS:
                intent = new Intent(context, DiaryListActivity.class);
                intent.putExtra("TYPE","circular");
                break;
            // Exam schedule also carries a "TYPE" extra, "exam_schedule", although it has its own
            // activity.
            case EXAM_SCHEDULE:
                intent = new Intent(context, ExamScheduleActivity.class);
                intent.putExtra("TYPE","exam_schedule");
                break;
            case ACADEMIC_CALENDAR:
                intent = new Intent(context, AcademicCalenderActivity.class);
                break;
            case FEE_DUES:
                intent = new Intent(context, FeeDueActivity.class);
                break;
            case ATTENDANCE:
                intent = new Intent(context, AttendanceViewActivity.class);
                break;
            case LEAVE_MANAGEMENT:
                intent = new Intent(context, LeaveRequestActivity.class);
                break;
            case DIARY:
                Log.d("WWWWWWW","DiaryListActivity");
                intent = new Intent(context, DiaryListActivity.class);
                intent.putExtra("TYPE","diary");
                break;
            case NOTICE:
                intent = new Intent(context, DiaryListActivity.class);
                intent.putExtra("TYPE","notice");
                break;
            case CLASS_NOTE:
                intent = new Intent(context, DiaryListActivity.class);
                intent.putExtra("TYPE","classwork");
                break;
            case TIMETABLE_VIEW:
                intent = new Intent(context, TimeTableActivity.class);
                break;
            case RECOGNITION:
                intent = new Intent(context, RecognitionListActivity.class);
                break;
            // Here transportation opens the route screen without any id, unlike in
            // getDetailIntent.
            case  TRANSPORTATION:
                intent = new Intent(context,MapsRouteActivity.class);
                break;
            case  CLASS_TEST:
                intent = new Intent(context,ClassTestActivity.class);
                break;
            case MESSAGES:
                intent = new Intent(context, ChatListActivity.class);
                break;
            case FEEDBACK:
                intent = new Intent(context, StudentListActivity.class);
                break;
            case  ONLINE_EXAM:
                intent = new Intent(context,ExamsListActivity.class);
                break;
            case  ONLINE_EXAM_WEB:
                intent = new Intent(context,ExamsListWebActivity.class);
                break;
        }
        return intent;
    }

    /**
     * Like getModuleIntent but for one item. detailId is attached as "detailArticleId" only for
     * CIRULARS, DIARY, NOTICE, CLASS_NOTE, TRANSPORTATION, HOMEWORK, ASSIGNMENT and PROJECT. Most
     * other cases open the same screen as getModuleIntent and ignore detailId. For example,
     * getDetailIntent(context, NOTICE, 42) yields an Intent for CircularDetailTimelineViewActivity
     * with detailArticleId 42 and TYPE "notice". Any type without a case returns null.
     */
    public static Intent getDetailIntent(Context context, Module.ModuleType moduleType, int detailId) {
        Intent intent = null;
        switch (moduleType) {
            case ABOUT_US:
                intent = new Intent(context, AboutUsActivity.class);
                break;
            case USER_PROFILE:
                intent = new Intent(context, UserProfileActivity.class);
                break;
            case WEB_VIEW:
                intent = new Intent(context, WebViewActivity.class);
                break;
            case NOTIFICATIONS:
                intent = new Intent(context, NotificationListActivity.class);
                break;
            // Article types go to the detail timeline screen instead of the list, with the id and
            // the same "TYPE" value the list intent uses.
            case CIRULARS:
                intent = new Intent(context, CircularDetailTimelineViewActivity.class);
                intent.putExtra("detailArticleId",detailId);
                intent.putExtra("TYPE","circular");
                break;
            case EXAM_SCHEDULE:
                intent = new Intent(context, ExamScheduleActivity.class);
                intent.putExtra("TYPE","exam_schedule");
                break;
            case ACADEMIC_CALENDAR:
                intent = new Intent(context, AcademicCalenderActivity.class);
                break;
            case FEE_DUES:
                intent = new Intent(context, FeeDueActivity.class);
                break;
            case ATTENDANCE:
                intent = new Intent(context, AttendanceViewActivity.class);
                break;
            case LEAVE_MANAGEMENT:
                intent = new Intent(context, LeaveRequestActivity.class);
                break;
            case DIARY:
                intent = new Intent(context, CircularDetailTimelineViewActivity.class);
                intent.putExtra("detailArticleId",detailId);
                intent.putExtra("TYPE","diary");
                break;
            case NOTICE:
                intent = new Intent(context, CircularDetailTimelineViewActivity.class);
                intent.putExtra("detailArticleId",detailId);
                intent.putExtra("TYPE","notice");
                break;
            case CLASS_NOTE:
                intent = new Intent(context, CircularDetailTimelineViewActivity.class);
                intent.putExtra("detailArticleId",detailId);
                intent.putExtra("TYPE","classwork");
                break;
            case TIMETABLE_VIEW:
                intent = new Intent(context, TimeTableActivity.class);
                break;
            case RECOGNITION:
                intent = new Intent(context, RecognitionListActivity.class);
                break;
            // Transportation is the only non-article type that forwards detailId, still to
            // MapsRouteActivity.
            case  TRANSPORTATION:
                intent = new Intent(context,MapsRouteActivity.class);
                intent.putExtra("detailArticleId",detailId);
                Log.d("router", "intent created");
                break;
            case  CLASS_TEST:
                intent = new Intent(context,ClassTestActivity.class);
                break;
            case MESSAGES:
                intent = new Intent(context, ChatListActivity.class);
                break;
            case FEEDBACK:
                intent = new Intent(context, StudentListActivity.class);
                break;
            case  ONLINE_EXAM:
                intent = new Intent(context,ExamsListActivity.class);
                break;
            case  ONLINE_EXAM_WEB:
                intent = new Intent(context,ExamsListWebActivity.class);
                break;
            // Homework, assignment and project have detail intents only, because getModuleIntent
            // has no case for them.
            case HOMEWORK:
                intent = new Intent(context, CircularDetailTimelineViewActivity.class);
                intent.putExtra("detailArticleId",detailId);
                intent.putExtra("TYPE","homework");
                break;
            case ASSIGNMENT:
                intent = new Intent(context, CircularDetailTimelineViewActivity.class);
                intent.putExtra("detailArticleId",detailId);
                intent.putExtra("TYPE","assignment");
                break;
            case PROJECT:
                intent = new Intent(context, CircularDetailTimelineViewActivity.class);
                intent.putExtra("detailArticleId",detailId);
                intent.putExtra("TYPE","project");
                break;
            // USER_GROUP likewise appears only in this method.
            case USER_GROUP:
                intent = new Intent(context, UserGroupActivity.class);
                break;
        }
        return intent;
    }
}
