package com.talrirex.uis.home;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazonaws.amplify.generated.graphql.GetHomeTemplateQuery;
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.fetcher.ResponseFetcher;
import com.talrirex.uis.App;
import com.talrirex.uis.BaseFragment;
import com.talrirex.uis.R;
import com.talrirex.uis.aws.AppSyncDataProvider;
import com.talrirex.uis.aboutus.AboutUsActivity;
import com.talrirex.uis.academicCalendar.AcademicCalenderActivity;
import com.talrirex.uis.attendance.AttendanceViewActivity;
import com.talrirex.uis.circular.DiaryListActivity;
import com.talrirex.uis.classTest.ClassTestActivity;
import com.talrirex.uis.examSchedule.ExamScheduleActivity;
import com.talrirex.uis.feeDue.FeeDueActivity;
import com.talrirex.uis.gallery.GalleryActivity;
import com.talrirex.uis.home.modal.Module;
import com.talrirex.uis.leaverequest.LeaveRequestActivity;
import com.talrirex.uis.messages.StudentTeacherListActivity;
import com.talrirex.uis.notifications.NotificationListActivity;
import com.talrirex.uis.progressReport.ProgressReportActivity;
import com.talrirex.uis.recognition.RecognitionListActivity;
import com.talrirex.uis.timetable.TimeTableActivity;
import com.talrirex.uis.transportation.BusServiceListActivity;
import com.talrirex.uis.userGroup.UserGroupActivity;
import com.talrirex.uis.userProfile.UserProfileActivity;
import com.talrirex.uis.webModule.FeedbackWebViewActivity;
import com.talrirex.uis.webModule.WebViewActivity;
import com.talrirex.uis.home.api.HomeRequest;
import com.talrirex.uis.home.api.UnreadMessageCountApi;
import com.talrirex.uis.home.modal.HomeLayout;
import com.talrirex.uis.home.modal.HomeTile;
import com.talrirex.uis.home.modal.ModuleUnreadMessageCount;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.splashscreen.SplashScreenActivity;
import com.talrirex.uis.utils.AppConfig;
import com.talrirex.uis.utils.FlashMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.annotation.Nonnull;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcels;

public class HomeListNewFragment extends BaseFragment {

    private static final String TAG = "HomeListFragment";

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    private RelativeLayout content;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View scrollView;
    private int viewWidth = -1;
    private int viewHeight = -1;
    private boolean isLoading = false;
    private ArrayList<HomeTile> moduleList = null;
    public HomeLayout homeLayout;

    public static final String PUSH_URL_KEY = "PUSH_URL_KEY";
    String templateId = "092c1bb7-6a68-4538-8246-4ddb8726c89c";
    private Float margin = 0.0f;
    private String bgImage = null;
    private ArrayList<TileSection> moduleSectionList = new ArrayList<>();
    private String bgColor = null;
    public ArrayList<ModuleUnreadMessageCount> moduleUnreadMessageCount = new ArrayList<>();

    public static void openModule(ModuleNew mn, Context context) {

        switch (mn.getType()) {
            case FEEDBACK:
                Intent feedbackIntent = new Intent(context, FeedbackWebViewActivity.class);
                feedbackIntent.putExtra("url", "https://web.schoolportal.example/sso_knowledge_centre/feeedback/feedback.php");
                context.startActivity(feedbackIntent);
                break;
            case HOMEWORK:
                Intent homeworkIntent = new Intent(context, DiaryListActivity.class);
                homeworkIntent.putExtra("TYPE", "homework");
                homeworkIntent.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, HomeListFragment.toModule(mn)));
                context.startActivity(homeworkIntent);
                break;
            case CLASS_NOTE:
                Intent classNoteIntent = new Intent(context, DiaryListActivity.class);
                classNoteIntent.putExtra("TYPE", "classwork");
                classNoteIntent.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, HomeListFragment.toModule(mn)));
                context.startActivity(classNoteIntent);
                break;
            case DIARY:
                Intent diaryIntent = new Intent(context, DiaryListActivity.class);
                diaryIntent.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, HomeListFragment.toModule(mn)));
                context.startActivity(diaryIntent);
                break;
            case NOTICE:
                Intent noticeIntent = new Intent(context, DiaryListActivity.class);
                noticeIntent.putExtra("TYPE", "notice");
                noticeIntent.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, HomeListFragment.toModule(mn)));
                context.startActivity(noticeIntent);
                break;
            case CIRULARS:
                Intent intent = new Intent(context, DiaryListActivity.class);
                intent.putExtra("TYPE", "circular");
                intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, HomeListFragment.toModule(mn)));
                context.startActivity(intent);
                break;
            case ATTENDANCE:
                Intent attendanceIntent = new Intent(context, AttendanceViewActivity.class);
                attendanceIntent.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, HomeListFragment.toModule(mn)));
                context.startActivity(attendanceIntent);
                break;
            case ACADEMIC_CALENDAR:
                Intent intent1 = new Intent(context, AcademicCalenderActivity.class);
                intent1.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, HomeListFragment.toModule(mn)));
                context.startActivity(intent1);
                break;
            case PROJECT:
                Intent projectIntent = new Intent(context, DiaryListActivity.class);
                projectIntent.putExtra("TYPE", "project");
                context.startActivity(projectIntent);
                break;
            case ASSIGNMENT:
                Intent assignmentIntent = new Intent(context, DiaryListActivity.class);
                assignmentIntent.putExtra("TYPE", "assignment");
                context.startActivity(assignmentIntent);
                break;
            case FEE_DUES:
                Intent feeDueIntent = new Intent(context, FeeDueActivity.class);
                feeDueIntent.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, HomeListFragment.toModule(mn)));
                context.startActivity(feeDueIntent);
                break;
            case TIMETABLE_VIEW:
                Intent intent2 = new Intent(context, TimeTableActivity.class);
                intent2.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, HomeListFragment.toModule(mn)));
                context.startActivity(intent2);
                break;
            case MESSAGES:
                Intent intent3 = new Intent(context, StudentTeacherListActivity.class);
                intent3.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, HomeListFragment.toModule(mn)));
                context.startActivity(intent3);
                break;
            case TRANSPORTATION:
                Intent intent4 = new Intent(context, BusServiceListActivity.class);
                intent4.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, HomeListFragment.toModule(mn)));
                context.startActivity(intent4);
                break;
            case ABOUT_US:
                Intent intent5 = new Intent(context, AboutUsActivity.class);
                intent5.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, HomeListFragment.toModule(mn)));
                context.startActivity(intent5);
                break;
            case WEB_VIEW:
                Intent intent6 = new Intent(context, WebViewActivity.class);
                intent6.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, HomeListFragment.toModule(mn)));
                context.startActivity(intent6);
                break;
            case EXAM_SCHEDULE:
                Intent intent7 = new Intent(context, ExamScheduleActivity.class);
                intent7.putExtra("TYPE", "exam_schedule");
                intent7.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, HomeListFragment.toModule(mn)));
                context.startActivity(intent7);
                break;
            case PROGRESS_REPORT:
                Intent intent8 = new Intent(context, ProgressReportActivity.class);
                intent8.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, HomeListFragment.toModule(mn)));
                context.startActivity(intent8);
                break;
            case EXTERNAL_LINK:
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mn.getWebViewUrl())));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mn.getWebViewUrl())));
                }
                break;
            case NOTIFICATIONS:
                Intent intent9 = new Intent(context, NotificationListActivity.class);
                intent9.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, HomeListFragment.toModule(mn)));
                context.startActivity(intent9);
                break;
            case USER_PROFILE:
                Intent intent10 = new Intent(context, UserProfileActivity.class);
                intent10.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, HomeListFragment.toModule(mn)));
                context.startActivity(intent10);
                break;
            case RECOGNITION:
                Intent intent11 = new Intent(context, RecognitionListActivity.class);
                intent11.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, HomeListFragment.toModule(mn)));
                context.startActivity(intent11);
                break;
            case CLASS_TEST:
                Intent intent12 = new Intent(context, ClassTestActivity.class);
                intent12.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, HomeListFragment.toModule(mn)));
                context.startActivity(intent12);
                break;
            case LEAVE_MANAGEMENT:
                Intent intent13 = new Intent(context, LeaveRequestActivity.class);
                intent13.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, HomeListFragment.toModule(mn)));
                context.startActivity(intent13);
                break;
            case GALLERY:
                Intent intent14 = new Intent(context, GalleryActivity.class);
                context.startActivity(intent14);
                break;
            case USER_GROUP:
                Intent intent15 = new Intent(context, UserGroupActivity.class);
                context.startActivity(intent15);
                break;
            default:
                HomeListFragment.openModule(HomeListFragment.toModule(mn), context);
        }
    }


    public static void openFacebookPage(Context context) {
        String FACEBOOK_ID = context.getString(R.string.fb_id);
        String FACEBOOK_URL = context.getString(R.string.fb_url);
        String facebookUrl = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                facebookUrl = "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else { //older versions of fb app
                facebookUrl = "fb://page/" + FACEBOOK_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            facebookUrl = FACEBOOK_URL; //normal web url
        }
        Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
        context.startActivity(facebookIntent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.home_activity, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("hasCredentials", "setContentView");
        moduleList = null;
        scrollView = view.findViewById(R.id.home_screen_scrollview);
        content = (RelativeLayout) view.findViewById(R.id.home_screen_content);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);

        setColorSchemeResources(swipeRefreshLayout);

        scrollView.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                viewWidth = scrollView.getMeasuredWidth();
                moduleSectionList.clear();
                fetchData(AppSyncResponseFetchers.NETWORK_ONLY);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.d(TAG, "refresh: didExpireUserSync is; " + AppConfig.didExpireUserSync());
                if (AppConfig.didExpireUserSync()) {
                    Log.d(TAG, "didExpireUserSync");
                    Intent intent = new Intent(getActivity(), SplashScreenActivity.class);
                    intent.putExtra("SplashScreenTask", SplashScreenActivity.SplashScreenTask.UserSync);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    moduleSectionList.clear();
                    swipeRefreshLayout.setRefreshing(true);
                    fetchData(AppSyncResponseFetchers.NETWORK_ONLY);
                }
            }
        });


        flashMessage = (FlashMessage) view.findViewById(R.id.flash_message);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, new IntentFilter("loadHome"));
    }

    private FlashMessage flashMessage;

    RPCRequest.OnResponseListener listener = new RPCRequest.OnResponseListener<HomeRequest>() {
        @Override
        public void onSuccessResponse(RPCRequest request, HomeRequest result) {

            moduleList = result.homeTiles;
            homeLayout = result.homeLayout;

            updateHomeScreen();
            swipeRefreshLayout.setRefreshing(false);
            Log.d(TAG, Student.getAllStudentForAPI().toString());

            getUnreadMessageCount();
            isLoading = false;
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
            swipeRefreshLayout.setRefreshing(false);
            Log.d(TAG, "error respoonse");

            flashMessage.setTitleText(error.getErrorTitle());
            flashMessage.setSubTitleText(error.getErrorSummary());
            flashMessage.setReTryButtonText("Try again");

            flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                @Override
                public void onClicked(FlashMessage message) {
                    swipeRefreshLayout.setRefreshing(true);
                    loadHomeScreen(true);
                    flashMessage.hide(true);
                }
            });
            flashMessage.present();
            isLoading = false;
        }
    };

    private void loadHomeScreen(final boolean force) {
        if (isLoading == true) return;
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                viewWidth = scrollView.getMeasuredWidth();
                viewHeight = scrollView.getMeasuredHeight();

                HomeRequest req = new HomeRequest(getActivity(), listener);
                req.addParam("w", viewWidth);
                req.addParam("h", viewHeight);
                req.setForceRequest(force);
                req.fire();
                isLoading = true;
            }
        });
    }


    public void getUnreadMessageCount() {
        UnreadMessageCountApi api = new UnreadMessageCountApi(getContext(), new RPCRequest.OnResponseListener<ArrayList<ModuleUnreadMessageCount>>() {
            @Override
            public void onSuccessResponse(RPCRequest request, ArrayList<ModuleUnreadMessageCount> result) {
                App.needToUpdateHome = false;
                moduleUnreadMessageCount = result;
                updateTagCount();
            }

            @Override
            public void onErrorResponse(RPCRequest request, ResponseError error) {

            }
        });
        api.setMethod("getTileNotifications");
        api.fire();
    }

    public void updateTagCount() {
        if (moduleUnreadMessageCount != null) {
            for (ModuleUnreadMessageCount count : moduleUnreadMessageCount) {
                try {
                    TileView view = content.findViewWithTag(count.getType().getValue());
                    if (view != null) {
                        // A count that fell to 0 hides the badge it showed before.
                        view.badgeCount.setText(String.valueOf(count.getUnreadCount()));
                        view.badgeCount.setVisibility(count.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
                    }
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public View getButtonView() {
        View btn = new View(getActivity());
        btn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        int[] attrs = new int[]{R.attr.selectableItemBackground};
        TypedArray ta = getActivity().obtainStyledAttributes(attrs);
        int x = ta.getResourceId(0, 0);
        btn.setBackgroundResource((x));

        btn.setClickable(true);
        btn.setFocusable(true);
        return btn;
    }

    private void updateHomeScreenOld() {
        if (moduleList == null) {
            Log.e(TAG, "Unable to update list without ModelHomeScreen instance!");
            return;
        }
        try {
            content.setBackgroundColor(homeLayout.getBgColor());
            scrollView.setBackgroundColor(homeLayout.getBgColor());
        } catch (NullPointerException e) {

        }

        content.removeAllViews();
        try {
            ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
            layoutParams.height = (int) homeLayout.getVisibleContentHeight();
            if (layoutParams.height < viewHeight) {
                layoutParams.height = viewHeight;
            }
        } catch (NullPointerException e) {

        }
        for (final HomeTile tile: moduleList) {
            if (!tile.visible) {
                continue;
            }
            try {

                final com.talrirex.uis.home.tile.AbstractTileView tileView = com.talrirex.uis.home.tile.AbstractTileView.createTileView(getActivity(), tile, viewWidth);

                if (tile.isSelectable()) {
                    View buttonView = getButtonView();
                    buttonView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            tile.getLinkedModule();
                        }
                    });
                    tileView.setTag(tile.getLinkedModule().getType().getValue());
                    tileView.addView(buttonView);
                }
                content.addView(tileView);
            } catch (OutOfMemoryError exception) {
                exception.printStackTrace();
            }
        }
    }

    private void updateHomeScreen() {
        try {
            if (bgColor != null) {
                content.setBackgroundColor(Color.parseColor("#" + bgColor));
                scrollView.setBackgroundColor(Color.parseColor("#" + bgColor));
            } else {
                content.setBackgroundColor(homeLayout.getBgColor());
                scrollView.setBackgroundColor(homeLayout.getBgColor());
            }

        } catch (Exception e) {

        }

        content.removeAllViews();
        try {
            ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
            layoutParams.height = (int) homeLayout.getVisibleContentHeight();
            if (layoutParams.height < viewHeight) {
                layoutParams.height = viewHeight;
            }
        } catch (NullPointerException e) {

        }
        int i = 100;
        for (final TileSection tileSection : moduleSectionList) {
            for (final HomeTileNew tile : tileSection.getTiles()) {
                Log.d("HomeTile", "HomeTile ......");
                tile.screenWidth = viewWidth;
                tile.margin = 0.01f;
                tile.setId(i);
                tile.setSectionId(100);
                try {
                    final AbstractTileView tileView = AbstractTileView.createTileView(getContext(), tile, viewWidth);
                    View buttonView = getButtonView();
                    buttonView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            ModuleNew tModuleNew = tile.getLinkedModule();
                            if (tModuleNew != null) {
                                openModule(tModuleNew, getActivity());
                            }
                        }
                    });
                    if (tile.getLinkedModule() != null) tileView.setTag(tile.getLinkedModule().getType().getValue());
                    tileView.addView(buttonView);
                    content.addView(tileView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                i++;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if (App.needToUpdateHome) {
            getUnreadMessageCount();
        }
    }

    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            moduleSectionList.clear();
            fetchData(AppSyncResponseFetchers.NETWORK_ONLY);
        }
    };

    private void fetchData(ResponseFetcher responseFetcher) {
        AWSAppSyncClient mAWSAppSyncClient = AppSyncDataProvider.getInstance().getAWSAppSyncClient();
        GetHomeTemplateQuery getHomeTemplateQuery = GetHomeTemplateQuery.builder().id(templateId).build();
        Log.d("HomeTileNew", templateId);
        mAWSAppSyncClient.query(getHomeTemplateQuery)
                .responseFetcher(responseFetcher)
                .enqueue(new GraphQLCall.Callback<GetHomeTemplateQuery.Data>() {
                    @Override
                    public void onResponse(@Nonnull Response<GetHomeTemplateQuery.Data> response) {
                        if (response.data() != null && response.data().getHomeTemplate() != null) {
                            Log.d("HomeTileNew", "prepareDataToLoad ..");
                            try {
                                String jsonString = response.data().getHomeTemplate().template();
                                Log.d("HomeTileNew", jsonString);
                                JSONObject root = new JSONObject(jsonString);
                                JSONArray jsonArray = root.getJSONArray("tiles");
                                margin = (float) root.getDouble("margin");
                                bgImage = root.optString("bgImage");
                                bgColor = root.optString("bgColor");
                                ArrayList<HomeTileNew> homeTileNewArrayList = new ArrayList<HomeTileNew>();
                                int count = jsonArray.length();
                                for (int i = 0; i < count; ++i) {
                                    JSONObject childObject = jsonArray.getJSONObject(i);
                                    HomeTileNew tileNew = new HomeTileNew(childObject);
                                    homeTileNewArrayList.add(tileNew);
                                }
                                prepareDataToLoad(homeTileNewArrayList);
                            } catch (Throwable t) {
                                t.printStackTrace();
                                Log.e("HomeTileNew", t.toString());
                            }

                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateHomeScreen();
                                    swipeRefreshLayout.setRefreshing(false);
                                    getUnreadMessageCount();
                                }
                            });
                            if (!response.fromCache() && moduleSectionList.size() == 0) {
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showTemplateError("The home screen has no tiles yet.");
                                    }
                                });
                            }
                        } else {
                            ThreadUtils.runOnUiThread(() -> showTemplateError("The home screen could not be found."));
                        }
                    }

                    @Override
                    public void onFailure(@Nonnull ApolloException e) {
                        Log.d("HomeTileNew", e.getMessage());
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showTemplateError(e.getMessage());
                            }
                        });
                    }
                });
    }

    /**
     * The template failed or came back empty: stop the spinner and show the banner with a retry.
     */
    private void showTemplateError(String message) {
        swipeRefreshLayout.setRefreshing(false);
        flashMessage.setTitleText("Home screen not loaded");
        flashMessage.setSubTitleText(message);
        flashMessage.setReTryButtonText("Try again");
        flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
            @Override
            public void onClicked(FlashMessage message) {
                flashMessage.hide(true);
                moduleSectionList.clear();
                swipeRefreshLayout.setRefreshing(true);
                fetchData(AppSyncResponseFetchers.NETWORK_ONLY);
            }
        });
        flashMessage.present();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
    }


    private void prepareDataToLoad(ArrayList<HomeTileNew> tiles) {
        Log.d("HomeTileNew..>", tiles.toString());
        for (HomeTileNew tile : tiles) {
            for (HomeTileNew temp : tiles) {
                if (tile.topTileId != 0 && tile.topTileId.equals(temp.id)) {
                    tile.topTile = new TileRelation(temp, tile.topTileRelation);
                }

                if (tile.leftTileId != 0 && tile.leftTileId.equals(temp.id)) {
                    tile.leftTile = new TileRelation(temp, TileRelation.RIGHT);
                }
            }
        }

        TileSection prevSection = null;
        for (HomeTileNew tile : tiles) {
            Log.d("HomeTileNew..>", tile.toJSON().toString());
            TileSection mySection = null;

            for (TileSection tileSection : moduleSectionList) {
                if (tileSection.getId().equals(tile.getSectionId())) {
                    mySection = tileSection;
                }
            }

            if (mySection == null) {
                mySection = new TileSection();
                mySection.setId(tile.getSectionId());
                moduleSectionList.add(mySection);
            }
            mySection.getTiles().add(tile);
        }
        Collections.sort(moduleSectionList, new Comparator<TileSection>() {
            @Override
            public int compare(TileSection tileSection, TileSection t1) {
                return tileSection.getId().compareTo(t1.getId());
            }
        });
        // Link each section to the last tile of the section sorted before it
        for (TileSection tileSection : moduleSectionList) {
            if (prevSection != null) tileSection.setPrevTile(prevSection.getLastTile());
            prevSection = tileSection;
        }
    }
}
