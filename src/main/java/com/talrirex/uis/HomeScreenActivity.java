/*
 * Hosts the signed-in home screen: a navigation drawer with a server-supplied menu and a student
 * picker, a three-tab bottom bar, and one fragment container that every screen change replaces.
 * onCreate first checks a staff-login timeout, then sends the user to email verification or to the
 * splash sync screen until an account, its registration and at least one student all exist. Only
 * then does it build the drawer and bottom bar and show the home list. Opening the drawer,
 * choosing a student or finishing setup reloads the menu from the server. Each creation and each
 * resume also asks the server whether the academic year changed, and a positive answer restarts
 * the user sync through the splash screen.
 */
package com.talrirex.uis;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talrirex.uis.academicCalendar.BottomAcademicCalenderFragment;
import com.talrirex.uis.developerOption.DeveloperOptionActivity;
import com.talrirex.uis.home.HomeListFragment;
import com.talrirex.uis.home.api.AcademicYearSync;
import com.talrirex.uis.home.modal.HomeLayout;
import com.talrirex.uis.home.modal.Module;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.notifications.NotificationTabFragment;
import com.talrirex.uis.registration.EmailVerificationActivity;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.school.modal.School;
import com.talrirex.uis.splashscreen.SplashScreenActivity;
import com.talrirex.uis.userProfile.UserProfileActivity;
import com.talrirex.uis.userProfile.UserProfileFragment;
import com.talrirex.uis.utils.DeveloperPreferencesUtils;
import com.talrirex.uis.utils.FlashMessage;
import com.talrirex.uis.utils.KinesisEventLog;
import com.talrirex.uis.utils.KinesisEventType;
import com.talrirex.uis.utils.MyStyle;
import com.talrirex.uis.utils.Utils;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listens both to the drawer's framework menu (onNavigationItemSelected) and to clicks on the
 * custom recycler menu (onClick with a string code); both routes end in one of the two
 * changeFragment overloads.
 */
public class HomeScreenActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, SideMenuClickListener {
    private static final String TAG = "HomeScreenActivity";
    private static final String KEY_DEVELOPER_PASSWORD = "DEVELOPER_PASSWORD";
    private Handler mHandler;
    /**
     * Counts taps toward the developer prompt; a timer in enableDeveloperOption sets it back to
     * zero.
     */
    private int mEnableDeveloperMode;
    private Toolbar toolbar;
    private NavigationView navigationView;
    private FlashMessage flashMessage;
    /**
     * Module id taken from the launch intent's "module" extra; zero means the activity was not
     * opened for a particular module.
     */
    private int pushMenu = 0;
    protected DrawerLayout drawer;
    public HomeLayout homeLayout;
    private Timer updateLocationTimer = null;

    private boolean didLoadConfig = false;
    private boolean didLoadUserSync = false;
    private Spinner studentSpinner;
    private LinearLayout studentSpinnerLL;
    private LinearLayout studentDetailLL;
    private CircleImageView studentImg;
    private TextView studentName;
    private TextView studentClass, studentDivision, studentRollNumber;
    private LinearLayout headerLayout;
    private NavigationView navigationViewNew;
    private RecyclerView navigationRecycler;
    private Switch switchLayout;
    private TextView versionNumber;
    /**
     * Backs the drawer recycler; every menu response replaces it outright, and the adapter then
     * gets the new list.
     */
    private ArrayList<HomeMenuItem> homeMenuItems = new ArrayList<>();
    private HomeNavigationMenuAdapter navigationMenuAdapter;
    private AHBottomNavigation bottomNavigation;
    /**
     * Armed by a first back press on a home-type screen and disarmed two seconds later; a second
     * press while armed leaves the activity.
     */
    private boolean doubleBackToExitPressedOnce;
    /**
     * True while a tab or the home list is showing; false after changeFragment has shown any other
     * screen.
     */
    private boolean mHomeFragmentOnScreen;
    AppUpdateManager appUpdateManager;
    Task<AppUpdateInfo> appUpdateInfoTask;
    private Handler handler;


    /**
     * Order matters: the layout and views are bound before the routing checks so the adapter and
     * toolbar exist, and each redirect calls finish and returns so no drawer, sync request or
     * fragment is set up for a user who can't stay here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        long lastLoginTimeStamp = DeveloperPreferencesUtils.getLastStaffLoginTimeStamp(getBaseContext());
        long currentTime = System.currentTimeMillis() / 1000;


        // A staff login expires after five minutes
        if (lastLoginTimeStamp != 0) {
            // The stored value is in milliseconds, so it is turned into seconds to match
            // currentTime. A login stored as 1,000,000,000 ms becomes 1,000,000 s and expires
            // after 1,000,300 s; a current time of 1,000,301 s clears the stamp to 0 and logs out.
            // A stamp of 0 means no staff login is recorded and skips the check.
            lastLoginTimeStamp = lastLoginTimeStamp / 1000;
            long tempTime = lastLoginTimeStamp + 60 * 5;
            if (currentTime > tempTime) {
                DeveloperPreferencesUtils.setLastStaffLoginTimeStamp(getBaseContext(), 0);
                UserProfileActivity.LogoutConfirmDialogFragment.logout();
            }
        }
        setContentView(R.layout.home_screen_activity);
        toolbar = findViewById(R.id.toolbar);
        drawer = findViewById(R.id.drawer_layout);
        navigationViewNew = findViewById(R.id.nav_view_home);
        navigationRecycler = navigationViewNew.findViewById(R.id.navigation_menu);
        studentImg = navigationViewNew.findViewById(R.id.student_image);
        studentName = navigationViewNew.findViewById(R.id.student_name);
        studentClass = navigationViewNew.findViewById(R.id.student_class);
        studentDivision = navigationViewNew.findViewById(R.id.student_division);
        studentRollNumber = navigationViewNew.findViewById(R.id.student_roll_no);
        switchLayout = navigationViewNew.findViewById(R.id.switch_layout);
        studentSpinnerLL = navigationViewNew.findViewById(R.id.student_spinner_ll);
        studentDetailLL = navigationViewNew.findViewById(R.id.student_detail_ll);
        versionNumber = navigationViewNew.findViewById(R.id.version);
        studentSpinner = navigationViewNew.findViewById(R.id.students);
        headerLayout = navigationViewNew.findViewById(R.id.header_ll);
        flashMessage = findViewById(R.id.flash_message);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            Student student = User.getInstance().getDefaultStudet();
            if (student != null) {
                if (student.getSchool() != null) {
                    School schools = student.getSchool();
                    if (schools != null) {
                        getSupportActionBar().setTitle(schools.getName());
                    }
                }
            }
            toolbar.setBackgroundColor(MyStyle.getInstance().getPrimaryColor());


        }
        navigationMenuAdapter = new HomeNavigationMenuAdapter(homeMenuItems, this);
        navigationRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        navigationRecycler.setAdapter(navigationMenuAdapter);

        Log.d(TAG, "Current user id is: " + User.getInstance().getId());
        // if user is not logged in
        if (!User.getInstance().hasCredentials()) {
            Log.d(TAG, "No user");
            // CLEAR_TOP with finish keeps this activity off the back stack, so back from
            // verification can't return to a home screen with no user.
            Intent intent = new Intent(this, EmailVerificationActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        // An account that has credentials but has not finished registration goes to the same
        // verification screen as one with none.
        if (User.getInstance().getRegistrationStatus() != User.RegistrationStatus.COMPLETED_STEPS) {
            Intent intent = new Intent(this, EmailVerificationActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intent);
            finish();
            return;
        }
        // With no stored students there is nothing for the drawer or the home list to show, so the
        // splash screen runs a user sync and will start the home screen again.
        if (Student.getAll().size() == 0) {
            System.out.println("splash switch::::");
            Intent intent = new Intent(this, SplashScreenActivity.class);
            intent.putExtra("SplashScreenTask", SplashScreenActivity.SplashScreenTask.UserSync);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }

        // Called here and again in onResume, so a fresh start sends the check twice.
        academicYearSync();
        Log.d(TAG, "Number of school is " + School.getAll().size());

        ViewGroup myView = findViewById(R.id.view_container);

        if (myView != null) {
            myView.setBackgroundColor(MyStyle.getInstance().getPrimaryColor());
        }

        // Each time the drawer opens, the student list and the server menu are rebuilt, so they
        // follow any change to the stored students or to the default student since the last
        // opening.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

                loadStudentSpinner();
                loadMenuItems();
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // setupDrawer also fires the first menu request and commits the first fragment, so it has
        // to run after the routing checks.
        setupDrawer(toolbar);
        setupBottomDrawer();

    }


    /**
     * Builds the bottom bar and maps each tab position to a screen; every tab sets
     * mHomeFragmentOnScreen, so back from any tab arms the double-press exit.
     */
    private void setupBottomDrawer() {
        bottomNavigation = findViewById(R.id.bottom_navigation);

        // Create items
        AHBottomNavigationItem item1 = new AHBottomNavigationItem(R.string.tab_home, R.drawable.ic_bnd_house, R.color.white);
        AHBottomNavigationItem item2 = new AHBottomNavigationItem(R.string.tab_notification, R.drawable.ic_bnd_bell, R.color.white);
        AHBottomNavigationItem item3 = new AHBottomNavigationItem(R.string.tab_calendar, R.drawable.ic_bnd_calendar, R.color.white);

        // Add items
        bottomNavigation.addItem(item1);
        // Items go in as home, calendar, notifications, so position 1 is the calendar and position
        // 2 is notifications, the order the tab listener below relies on.
        bottomNavigation.addItem(item3);
        bottomNavigation.addItem(item2);

        // Set background color
        bottomNavigation.setDefaultBackgroundColor(Color.parseColor("#FFFFFF"));

        // Disable the translation inside the CoordinatorLayout
        bottomNavigation.setBehaviorTranslationEnabled(false);

        // Change colors
        bottomNavigation.setAccentColor(MyStyle.getInstance().getPrimaryColor());
        bottomNavigation.setInactiveColor(Color.parseColor("#000000"));

        // Force to tint the drawable (useful for font with icon for example)
        bottomNavigation.setForceTint(true);

        // Display color under navigation bar
        bottomNavigation.setTranslucentNavigationEnabled(true);

        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.SHOW_WHEN_ACTIVE);


        bottomNavigation.setColored(false);
        bottomNavigation.setCurrentItem(0);
        bottomNavigation.setNotificationBackgroundColor(Color.parseColor("#F63D2B"));
        bottomNavigation.setItemDisableColor(Color.parseColor("#3A000000"));

// Set listeners
        bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                // Home goes through changeFragment, which also closes the drawer and fades the
                // change; the other two tabs replace the container directly, with no animation.
                if (position == 0) {
                    mHomeFragmentOnScreen = true;
                    changeFragment(R.id.nav_home);
                } else if (position == 2) {
                    mHomeFragmentOnScreen = true;
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(
                                    R.id.fragment_container,
                                    new NotificationTabFragment(HomeScreenActivity.this)
                            )
                            .commit();
                } else if (position == 1) {
                    mHomeFragmentOnScreen = true;
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(
                                    R.id.fragment_container,
                                    new BottomAcademicCalenderFragment(HomeScreenActivity.this)
                            )
                            .commit();
                }
                return true;
            }
        });

        bottomNavigation.setOnNavigationPositionListener(new AHBottomNavigation.OnNavigationPositionListener() {
            @Override
            public void onPositionChange(int y) {

            }
        });
    }

    public void updateDrawer() {
        changeFragment(R.id.nav_home);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed, and that is all the press does.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }
        // The flag is only armed in the branch below, so the first press on a home-type screen
        // shows the toast and only a second press within two seconds reaches the default back
        // handling.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            // Every back press that does not exit also moves the bottom bar to the home tab.
            bottomNavigation.setCurrentItem(0);
            // From a non-home screen such as the profile, back first shows the home list and does
            // not arm the exit.
            if (mHomeFragmentOnScreen) {
                doubleBackToExitPressedOnce = true;
                Toast.makeText(this, getResources().getString(R.string.exit_toast), Toast.LENGTH_SHORT).show();
                if (mHandler == null)
                    mHandler = new Handler();

                // Two seconds after the first press the flag drops again, so a later press starts
                // the sequence over.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2 * 1000);

            } else
                changeFragment(R.id.nav_home);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the screen, so a change of academic year made elsewhere is
        // picked up without a restart.
        academicYearSync();

        // The bottom bar is returned to the home tab only when something other than the home list
        // was showing, except on the first resume after a push opened its screen.
        if (pushMenu != 0) {
            // The push module is opened in setupDrawer before the first resume; clearing pushMenu
            // here keeps that screen, and later resumes follow the usual rule.
            pushMenu = 0;
        } else if (!mHomeFragmentOnScreen) {
            bottomNavigation.setCurrentItem(0);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        changeFragment(item.getItemId());
        // After the screen changes, each drawer choice is logged with its title; save is called
        // before submit.
        KinesisEventLog kel = new KinesisEventLog();
        kel.addHeaderParam("eventType", KinesisEventType.DrawerItemClick);
        kel.addBodyParam("title", item.getTitle());
        kel.save();
        kel.submit();
        return true;
    }

    /**
     * An id with no case of its own, like an unknown one, falls to the default branch and still
     * shows a new home list, but with mHomeFragmentOnScreen left false.
     */
    private void changeFragment(int id) {
        Fragment fragment = new HomeListFragment();
        Bundle bundle = new Bundle();

        // Cleared first so that only the nav_home case marks the home list as showing.
        mHomeFragmentOnScreen = false;
        switch (id) {
            case R.id.nav_user_profile:
                fragment = new UserProfileFragment();
                break;

            // Logout, developer options, version and change school return before the drawer closes
            // and before any transaction, so the current fragment stays in place.
            case R.id.nav_logout:
                UserProfileActivity.LogoutConfirmDialogFragment dialog = new UserProfileActivity.LogoutConfirmDialogFragment();
                dialog.show(getSupportFragmentManager(), "logout");
                return;

            case R.id.action_developer_option:
                Intent intent = new Intent(this, DeveloperOptionActivity.class);
                startActivity(intent);
                return;

            case R.id.nav_version:
                return;

            case R.id.nav_change_school:
                return;

            case R.id.nav_home:
                fragment = new HomeListFragment();
                mHomeFragmentOnScreen = true;
                setTitle("Home");
                break;
            // The home list made at the top is kept, with an empty argument bundle.
            default:

                break;
        }

        // The bundle is always empty, since no case puts anything in it.
        fragment.setArguments(bundle);
        drawer.closeDrawer(GravityCompat.START);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }


    /**
     * Reads the school list that was stored as JSON under "all_school_data" and turns it into
     * School objects with Gson; when the key is missing, the empty default string makes Gson
     * return null instead of a list.
     */
    public ArrayList<School> getArrayList() {
        SharedPreferences sharedPreferences = Utils.getSharedPreference();
        Gson gson = new Gson();
        String json = sharedPreferences.getString("all_school_data", "");
        Type type = new TypeToken<ArrayList<School>>() {
        }.getType();
        // The type token keeps the element type, so Gson builds School objects rather than generic
        // maps.
        ArrayList<School> list = gson.fromJson(json, type);
        return list;
    }

    /**
     * Shows the stored schools in a picker; a choice saves its id as the default school and
     * restarts the user sync, which rebuilds the home screen for that school.
     */
    private void schoolSwitchAlert() {


        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        NameAdapter dataAdapter = new NameAdapter(this,
                R.layout.student_list_item, getArrayList());

        alertDialog.setTitle("Select school");
        alertDialog.setAdapter(dataAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                // The list is read and parsed again here, so the index refers to the list as
                // stored when the row was tapped.
                Utils.getSharedPreferenceEdit().putLong("defaultSchoolId", getArrayList().get(which).getId());
                Utils.getSharedPreferenceEdit().apply();
                // CLEAR_TOP and finish remove this screen so its old school data is not reachable
                // with back.
                Intent intent = new Intent(HomeScreenActivity.this, SplashScreenActivity.class);
                intent.putExtra("SplashScreenTask", SplashScreenActivity.SplashScreenTask.UserSync);
                intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        alertDialog.show();
    }

    /**
     * Handles clicks from the custom drawer menu: the three fixed codes choose profile, logout or
     * home, and any other non-empty code is read as a numeric module type and opened like a tile
     * on the home list.
     */
    @Override
    public void onClick(String position) {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        // A null or empty code only closes the drawer.
        if (!TextUtils.isEmpty(position)) {
            switch (position) {
                case "100":
                    mHomeFragmentOnScreen = false;
                    changeFragment(new UserProfileFragment());
                    break;

                case "101":
                    UserProfileActivity.LogoutConfirmDialogFragment dialogFragment = new UserProfileActivity.LogoutConfirmDialogFragment();
                    dialogFragment.show(getSupportFragmentManager(), "logout");
                    break;

                case "102":
                    HomeListFragment fragment = new HomeListFragment();
                    mHomeFragmentOnScreen = true;
                    setTitle("Home");
                    changeFragment(fragment);
                    break;

                default:
                    // Integer.parseInt throws NumberFormatException for a code that is not a whole
                    // number, and nothing here catches it.
                    Module.ModuleType moduleType = Module.ModuleType.fromInt(Integer.parseInt(position));
                    Module module = new Module();
                    module.setType(moduleType);
                    HomeListFragment.openModule(module, this);
                    break;
            }
        }
    }

    /**
     * Unlike the id overload, it doesn't close the drawer or touch mHomeFragmentOnScreen; onClick
     * sets the flag and closes the drawer itself.
     */
    private void changeFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }


    /**
     * Drawer rows for the school picker, each showing a school's name and its image.
     */
    public class NameAdapter extends ArrayAdapter<School> {

        public NameAdapter(Context context, int textViewResourceId,
                           List<School> studentNames) {
            super(context, textViewResourceId, studentNames);

        }

        @Override
        public View getView(final int position, View rowView, ViewGroup parent) {
            // Reuses a recycled row when the list hands one back and inflates a new one only when
            // needed.
            if (rowView == null) {
                // The context is cast to Activity, so the adapter must be built with an activity,
                // as schoolSwitchAlert does.
                LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
                rowView = inflater.inflate(R.layout.student_list_item, parent, false);
            }


            School studentName = getItem(position);

            TextView name = rowView.findViewById(R.id.title);
            ImageView imageView = rowView.findViewById(R.id.image);

            name.setText(studentName.getName());
            // Picasso loads the image into the row's view asynchronously, after the row is
            // returned.
            Picasso.get().load(studentName.getImage()).into(imageView);
            return rowView;
        }
    }

    /**
     * The entry is trimmed and compared case-insensitively with a constant; a match shows the
     * developer option item in navigationView's menu, and any other entry, like Cancel, changes
     * nothing.
     */
    private void passwordAlertForDeveloperOption() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Enter Password");
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        builder.setView(input);

        builder.setPositiveButton("OK", (dialog, which) -> {
            String password = input.getText().toString().trim();
            if (KEY_DEVELOPER_PASSWORD.equalsIgnoreCase(password)) {
                if (navigationView != null) {
                    MenuItem developerOptionItem = navigationView.getMenu().findItem(R.id.action_developer_option);
                    if (developerOptionItem != null)
                        developerOptionItem.setVisible(true);
                }
            }
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        builder.show();
    }

    /**
     * Asks the server for the drawer menu; the answer arrives in listener, which replaces the list
     * and sets the header layout.
     */
    public void loadMenuItems() {
        NavigationMenuRequest fetchUserRequest = new NavigationMenuRequest(this, listener);
        // The default student is sent as a one-element "children" array; without a default student
        // the request carries no children.
        JSONObject studentDetailJSONObject = Student.getStudentByIdForAPI(User.getDefaultStudentId());

        if (studentDetailJSONObject != null) {
            JSONArray studentDetailJSONArray = new JSONArray().put(studentDetailJSONObject);
            fetchUserRequest.addParam("children", studentDetailJSONArray);
        }
        fetchUserRequest.fire();
    }


    /**
     * Handles the menu response by replacing the list, choosing the header layout and appending a
     * version row; errors are ignored and the last menu stays.
     */
    RPCRequest.OnResponseListener listener = new RPCRequest.OnResponseListener<ArrayList<HomeMenuItem>>() {
        @Override
        public void onSuccessResponse(RPCRequest request, ArrayList<HomeMenuItem> rpcResponse) {
            // The whole list is replaced by the server response. The first item's menu type, when
            // there is one, chooses the layout.
            homeMenuItems = rpcResponse;
            // An "old" first item hides both header blocks with INVISIBLE, which keeps their
            // space; an empty list counts as the new layout.
            if (!homeMenuItems.isEmpty() && homeMenuItems.get(0).getMenuType().equalsIgnoreCase("old")) {
                studentSpinnerLL.setVisibility(View.INVISIBLE);
                studentDetailLL.setVisibility(View.INVISIBLE);
            } else {

                // The picker appears only with two or more students, since with one there is
                // nothing to choose; GONE also frees its space.
                if (Student.getAll().size() < 2) {
                    studentSpinnerLL.setVisibility(View.GONE);
                } else {
                    studentSpinnerLL.setVisibility(View.VISIBLE);
                }
                studentDetailLL.setVisibility(View.VISIBLE);
            }
            // Extra menu entry showing the app version
            HomeMenuItem homeMenuItem = new HomeMenuItem();
            // The version row gets empty strings for module, menu type and image.
            homeMenuItem.setModule("");
            homeMenuItem.setMenuType("");
            homeMenuItem.setImage("");
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                // The title shows the version code followed by the version name in brackets; if
                // the package lookup fails the title stays unset, but the row is still added.
                homeMenuItem.setTitle(String.format("Version %s (%s)", packageInfo.versionCode, packageInfo.versionName));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            homeMenuItem.setNotificationCount(0);
            homeMenuItems.add(homeMenuItem);
            navigationMenuAdapter.setData(homeMenuItems);
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
        }
    };


    /**
     * Links the toggle button to the drawer, colours the header, fills the student picker and
     * menu, and shows the home list before any push module is opened.
     */
    public void setupDrawer(Toolbar toolbar) {
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);
        toggle.syncState();
        headerLayout.setBackgroundColor(MyStyle.getInstance().getPrimaryColor());

        // Also called on each drawer opening; this first call fills the drawer before the user
        // opens it.
        loadStudentSpinner();
        loadMenuItems();
        // The home list is committed first, so a push module below replaces it and back from that
        // module leads to home.
        mHomeFragmentOnScreen = true;
        changeFragment(new HomeListFragment());
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so an intent with extras but no "module"
            // behaves as if no push was received.
            pushMenu = bundle.getInt("module");
        }

        // The module id goes through the same switch as drawer choices, so an id with no case
        // shows a home list.
        if (pushMenu != 0) {
            Log.d("push received", "going to change fragment with id: " + pushMenu);
            changeFragment(pushMenu);
        }

    }

    /**
     * Fills the spinner with student names and selects the default student; a selection makes that
     * student the default, fills the header and reloads the menu.
     */
    public void loadStudentSpinner() {
        List<String> studentName = new ArrayList<>();

        List<Student> students = Student.getAll();

        for (Student s : students) {
            studentName.add(s.getName());
        }
        // Names are shown in the reverse of the order Student.getAll returns.
        Collections.reverse(studentName);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item, studentName);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        int selectedIndex = 0;
        Student student = User.getInstance().getDefaultStudet();
        if (student != null) {
            // The default student is found by name; ArrayAdapter.getPosition returns the first
            // equal entry, so of two students with the same name the first in the reversed list is
            // chosen.
            selectedIndex = adapter.getPosition(student.getName());
        }
        studentSpinner.setAdapter(adapter);

        studentSpinner.setSelection(selectedIndex);

        // With no students, the spinner is hidden.
        if (studentName.size() == 0) {
            studentSpinner.setVisibility(View.GONE);
        } else {
            studentSpinner.setVisibility(View.VISIBLE);
        }
        studentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The chosen row is matched back to a student by its displayed name.
                Student student1 = Student.getByName(adapterView.getItemAtPosition(i).toString());
                User.getInstance().setDefaultStudet(student1);
                Glide.with(HomeScreenActivity.this).load(student1.getImageUrl()).apply(new RequestOptions().placeholder(R.drawable.profile_default).centerInside().error(R.drawable.profile_default)).into(studentImg);
                HomeScreenActivity.this.studentName.setText(student1.getName());
                // Class and division are joined as "Class : " plus the class title, then the
                // division title in brackets.
                studentClass.setText("Class : " + student1.getSchoolClass().getTitle() + "(" + student1.getDivision().getTitle() + ")");
                studentRollNumber.setText("Admn. No. : " + student1.getAdmissionNo());
                loadMenuItems();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An item the activity leaves unhandled goes on to the shown fragment (the profile's edit).
        return super.onOptionsItemSelected(item);
    }

    /**
     * Counts taps while the developer option item is hidden; the fifth tap and each after it opens
     * the password prompt, and each counted tap schedules a reset to zero five seconds later.
     */
    @SuppressLint("ShowToast")
    private void enableDeveloperOption() {
        if (navigationView != null) {
            MenuItem developerOptionItem = navigationView.getMenu().findItem(R.id.action_developer_option);
            if (!developerOptionItem.isVisible()) {
                // Any pending reset sets the count back to zero, so all the taps have to come
                // before the first reset fires.
                mEnableDeveloperMode = mEnableDeveloperMode + 1;
                if (mEnableDeveloperMode >= 5) {
                    passwordAlertForDeveloperOption();
                }
                if (mHandler == null)
                    mHandler = new Handler();

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEnableDeveloperMode = 0;
                    }
                }, 5 * 1000);
            }
        }
    }

    /**
     * Handles the academic-year answer by reading AcademicYearSync.syncFlag rather than the
     * response object; errors are ignored.
     */
    RPCRequest.OnResponseListener academicSyncListener = new RPCRequest.OnResponseListener<JSONObject>() {
        @Override
        public void onSuccessResponse(RPCRequest request, JSONObject rpcResponse) {
            try {
                // Only a flag of "true", in any case, restarts the user sync through the splash
                // screen; a null flag throws NullPointerException, which the empty catch swallows,
                // so nothing happens.
                if (AcademicYearSync.syncFlag.equalsIgnoreCase("true")) {

                    Intent intent = new Intent(HomeScreenActivity.this, SplashScreenActivity.class);
                    intent.putExtra("SplashScreenTask", SplashScreenActivity.SplashScreenTask.UserSync);
                    intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                    HomeScreenActivity.this.startActivity(intent);
                    finish();
                }
            } catch (Exception e) {
            }


        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError error) {
        }
    };

    /**
     * Sends every stored student as "children" so the server can report whether any of them needs
     * an academic-year sync; the answer goes to academicSyncListener.
     */
    public void academicYearSync() {
        AcademicYearSync sync = new AcademicYearSync(this, academicSyncListener);
        sync.addParam("children", Student.getAllStudentForAPI());
        sync.fire();
    }

}
