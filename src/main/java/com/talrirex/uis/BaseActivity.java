/*
 * Provides the shared base for the app's activities. On creation it logs a Firebase analytics
 * event carrying the screen's class name, copies the push token onto the user, makes sure an
 * installation id exists, and saves and submits a module-open event tagged with page details. It
 * also offers helpers for colouring the toolbar from MyStyle, a lazily created progress overlay
 * placed over the content frame, and alert dialogs. A toolbar spinner lets the user choose among
 * stored students, and its selection updates the user's default student and notifies the
 * registered OnStudentChangeListener. The spinner loaders use the spinner field, so
 * enableBaseSpinner must run first.
 */
package com.talrirex.uis;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrirex.uis.home.ModuleNew;
import com.talrirex.uis.home.modal.Module;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.utils.DeviceUUIDFactory;
import com.talrirex.uis.utils.KinesisEventLog;
import com.talrirex.uis.utils.KinesisEventType;
import com.talrirex.uis.utils.MyStyle;
import com.talrirex.uis.utils.ProgressWheel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.parceler.Parcels;

public class BaseActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Created on demand by getProgress and set back to null when hidden, so the next show uses a
     * fresh wheel.
     */
    private ProgressWheel progress;
    /**
     * Filled lazily by getModule from the launching intent.
     */
    protected Module module = null;
    protected ModuleNew moduleNew = null;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Cached by getActiveActionBar once the support action bar exists.
     */
    private ActionBar actionBar = null;
    Spinner spinner;
    Toolbar toolbar;

    /**
     * True while "Select All" is the chosen spinner entry; it stops loadBaseSpinner and
     * loadBaseSpinnerVam from preselecting the default student.
     */
    private Boolean selectAllStatus=false;
    /**
     * Spinner position last handled, used by onItemSelected to ignore a selection that did not
     * change the position.
     */
    private int lastSelectedStudentIndex=0;
    private OnStudentChangeListener onStudentChangeListener;

    /**
     * Subclasses set this before loadBaseSpinner to add a "Select All" entry to the spinner.
     */
    protected boolean showAllStudentOption=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        // Firebase Analytics Screen Use Details
            Bundle bundle = new Bundle();
                // The TRAVEL_CLASS parameter is used to carry the activity's simple class name
                // with the select-content event.
                bundle.putString(FirebaseAnalytics.Param.TRAVEL_CLASS, getClass().getSimpleName());
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);



        // The token is only stored on the user when Firebase already has one; otherwise the user's
        // token is left as it was.
        if (FirebaseInstanceId.getInstance().getToken() != null) {
            Log.d(" Push token is: ", FirebaseInstanceId.getInstance().getToken());
            User.getInstance().setPushToken(FirebaseInstanceId.getInstance().getToken());
        }

        // this makes sure we have installation id
        DeviceUUIDFactory.getUuid(App.instance());

        KinesisEventLog log = new KinesisEventLog();
        log.addHeaderParam("eventType", KinesisEventType.ModuleOpen);
        // Adds the class name and, when the intent carries a module, its type label before the
        // event is saved and submitted.
        addPageInfo(log);
        log.save();
        log.submit();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    public void setTitle(String title) {
        // Looks up the toolbar, but the title is applied through the action bar, and nothing
        // happens if there is none.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if(getActiveActionBar()!=null) {
            getActiveActionBar().setTitle(title);
        }
    }

    protected void requestFocus(EditText view) {

        view.requestFocus();

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);

    }

    protected ActionBar getActiveActionBar() {

        if(actionBar == null) {

            // Installs the action bar through ActionBarUtils before reading it; if the support
            // action bar is still null, this runs again on the next call.
            ActionBarUtils.setActionBar(BaseActivity.this, false);
            actionBar = getSupportActionBar();
        }

        return actionBar;
    }


    protected void setColorSchemeResources(SwipeRefreshLayout swipeLayout) {
        swipeLayout.setColorSchemeResources(
                R.color.android_violet_dark, R.color.android_red,
                R.color.android_green_dark);
    }

    public void showAlert(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(message)
                .setTitle(title);

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        Dialog dialog = builder.create();
        dialog.show();
    }

    public ProgressWheel getProgress() {
        if (progress == null)
            progress = new ProgressWheel(this);
        return progress;
    }

    public void showProgressWheel() {
        // A view can have only one parent, and adding it while it is still attached elsewhere
        // throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) getProgress().getParent(); //Remove from its previous parent
        if (parent != null)
            parent.removeView(getProgress());
        ((FrameLayout) findViewById(android.R.id.content)).addView(getProgress());
    }

    /**
     * Detaches the wheel and drops the reference; if the wheel was not shown, the parent is null
     * and nothing changes.
     */
    public void hideProgressWheel(boolean removeFromPreviousParent) {
        ViewGroup parent = (ViewGroup) getProgress().getParent(); //Remove from its previous parent
        if (parent != null) {
            parent.removeView(getProgress());
            progress = null;
        }
    }

    public void progressWheelSetTitle(String title) {
        // The title is only changed while the wheel is attached; after a hide, getProgress builds
        // a new detached wheel and the text is not shown.
        ViewGroup parent = (ViewGroup) getProgress().getParent();
        if (parent != null) {
            getProgress().setTitleText(title);
        }
    }

    public void progressWheelHideTitle() {
        ViewGroup parent = (ViewGroup) getProgress().getParent();
        if (parent != null) {
            getProgress().setTitleText("");
            getProgress().hideTitleView();
        }
    }

    public Module getModule() {

        if(module == null) {
            // Unwraps the Parceler-wrapped module from the intent extra; while the result is null
            // the lookup is retried on each call, and every call logs the result.
            module = (Module) Parcels.unwrap(getIntent().getParcelableExtra("Module_PARCEL_KEY"));
        }
        if(module!=null){
            Log.d("MODULE_PRINT",module.toString());
        }else {
            Log.d("MODULE_PRINT","NULL");
        }
        return module;
    }

    protected void updateActionBar() {

        // Paints the toolbar, app bar and container with the style's primary colour, then turns
        // toolbar text and action icons white.
        try {

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            if (toolbar != null) {
                toolbar.setTitleTextColor(Color.WHITE);
                toolbar.setBackgroundColor(MyStyle.getInstance().getPrimaryColor());

            }

            View av = findViewById(R.id.app_bar_layout);
            if (av != null) {
                av.setBackgroundColor(MyStyle.getInstance().getPrimaryColor());
            }

            ViewGroup vg = (ViewGroup) findViewById(R.id.view_container);
            if (vg != null) {
                vg.setBackgroundColor(MyStyle.getInstance().getPrimaryColor());
            }

            PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

            // When the layout has no toolbar this throws NullPointerException, which the catch
            // below absorbs after the background colours have been applied.
            int children = toolbar.getChildCount();

            for (int i = 0; i < children; i++) {
                final View innerView = toolbar.getChildAt(i);

                if (innerView != null && innerView instanceof TextView) {

                    TextView tv = (TextView) innerView;
                    tv.setTextColor(getResources().getColor(R.color.white));

                } else if (innerView instanceof ActionMenuView) {
                    int icons = ((ActionMenuView) innerView).getChildCount();

                    for (int k = 0; k < icons; k++) {
                        final View actionView = ((ActionMenuView) innerView).getChildAt(k);

                        if (actionView instanceof ActionMenuItemView) {
                            int drawablesCount = ((ActionMenuItemView) actionView).getCompoundDrawables().length;

                            // A TextView returns four compound drawables (start, top, end,
                            // bottom), so this loop runs four times, and empty slots are skipped.
                            for (int j = 0; j < drawablesCount; j++) {

                                ((ActionMenuItemView) actionView).setTextColor(Color.WHITE);

                                if (((ActionMenuItemView) actionView).getCompoundDrawables()[j] != null) {
                                    final int drawableIndex = j;

                                    // The filter is applied in a posted runnable, so it runs later
                                    // on the view's message queue rather than during this loop.
                                    actionView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            final PorterDuffColorFilter filter
                                                    = new PorterDuffColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                                            ((ActionMenuItemView) actionView).getCompoundDrawables()[drawableIndex].setColorFilter(filter);
                                        }
                                    });
                                }
                            }
                        }
                    }

                }
            }
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
    }


    public void updateMenuColor(Menu menu) {
        // Only the first four menu items are tinted; with a two-item menu, indexes 2 and 3 throw
        // and are skipped, as are items without an icon.
        for (int i = 0; i < 4; i++) {
            try {
                Drawable drawable = menu.getItem(i).getIcon();
                drawable = DrawableCompat.wrap(drawable);
                DrawableCompat.setTint(drawable, getResources().getColor(R.color.white));

                menu.getItem(i).setIcon(drawable);
            } catch (Exception ignored) {
            }
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null and the method returns false.
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check if we are connected
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public boolean useHasCompletedIntroBefore() {
        // Restore preferences
        SharedPreferences settings = getSharedPreferences("display_only_once_spfile", 0);
        boolean hasVisited = settings.getBoolean("display_only_once_spkey", false);
        return hasVisited;
    }



    /**
     * Looks up R.id.spinner_nav; true shows it and routes its selection events to this activity,
     * false hides it.
     */
    public void enableBaseSpinner(Boolean action){
        if(action)
        {
            spinner = (Spinner) findViewById(R.id.spinner_nav);
            spinner.setVisibility(View.VISIBLE);
            spinner.setOnItemSelectedListener(this);
        }

        if(!action)
        {
            spinner = (Spinner) findViewById(R.id.spinner_nav);
            spinner.setVisibility(View.GONE);
        }
    }

    public void loadBaseSpinner()
    {
        List<String> spinnerMenu = new ArrayList<>();

        List<Student> studentList = Student.getAll();

        // With fewer than two students there is nothing to choose, so the spinner is hidden.
        if(studentList.size()<2){

            spinner.setVisibility(View.GONE);

        }else {


            // "Select All" is appended last, and the reverse below moves it to the top: students A
            // and B become [Select All, B, A].
            if(showAllStudentOption) {
                Student stud=new Student();
                stud.setName("Select All");
                studentList.add(stud);
            }

            for (Student student : studentList) {
                spinnerMenu.add(student.getName());
            }

            // Reversing puts the last stored student's name at position 0.
            Collections.reverse(spinnerMenu);

            //creating an adapter for spinner
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, spinnerMenu);

            // Apply the adapter to the spinner
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            Student userDefaultStudent = User.getInstance().getDefaultStudet();

            int defaultCurrentSelection=0;

            // With select-all active or no default student, position 0 is chosen, which is "Select
            // All" when that entry is present.
            if(!selectAllStatus && userDefaultStudent!=null)
            defaultCurrentSelection = spinnerAdapter.getPosition(userDefaultStudent.getName());

            // Matching the index to the programmatic selection means the onItemSelected call it
            // triggers neither changes the default student nor notifies the listener.
            lastSelectedStudentIndex=defaultCurrentSelection;

            spinner.setAdapter(spinnerAdapter);
            if (spinnerMenu.size() == 0) {
                spinner.setVisibility(View.INVISIBLE);
            } else {
                spinner.setSelection(defaultCurrentSelection);
            }
        }
    }

    /**
     * Same as loadBaseSpinner but never adds "Select All"; it still respects selectAllStatus when
     * choosing the initial entry.
     */
    public void loadBaseSpinnerVam() {
        List<String> spinnerMenu = new ArrayList<>();

        List<Student> studentList = Student.getAll();

        if(studentList.size()<2){

            spinner.setVisibility(View.GONE);

        }else {

            for (Student student : studentList) {
                spinnerMenu.add(student.getName());
            }

            Collections.reverse(spinnerMenu);

            //creating an adapter for spinner
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, spinnerMenu);

            // Apply the adapter to the spinner
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            Student userDefaultStudent = User.getInstance().getDefaultStudet();

            int defaultCurrentSelection=0;

            if(!selectAllStatus && userDefaultStudent!=null)
                defaultCurrentSelection = spinnerAdapter.getPosition(userDefaultStudent.getName());

            lastSelectedStudentIndex=defaultCurrentSelection;

            spinner.setAdapter(spinnerAdapter);
            if (spinnerMenu.size() == 0) {
                spinner.setVisibility(View.INVISIBLE);
            } else {
                spinner.setSelection(defaultCurrentSelection);
            }
        }
    }

    /**
     * Unlike the other loaders it ignores selectAllStatus and always preselects the user's default
     * student when one exists.
     */
    public void loadStudentSpinner()
    {
        List<String> spinnerMenu = new ArrayList<>();

        List<Student> studentList = Student.getAll();

        if(studentList.size()<2){

            spinner.setVisibility(View.GONE);

        }else {

            for (Student student : studentList) {
                spinnerMenu.add(student.getName());
            }

            Collections.reverse(spinnerMenu);

            //creating an adapter for spinner
            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, spinnerMenu);

            // Apply the adapter to the spinner
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            Student userDefaultStudent = User.getInstance().getDefaultStudet();

            int defaultCurrentSelection=0;

            if(userDefaultStudent!=null)
                defaultCurrentSelection = spinnerAdapter.getPosition(userDefaultStudent.getName());

            lastSelectedStudentIndex=defaultCurrentSelection;

            spinner.setAdapter(spinnerAdapter);
            if (spinnerMenu.size() == 0) {
                spinner.setVisibility(View.INVISIBLE);
            } else {
                spinner.setSelection(defaultCurrentSelection);
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Students are matched by display name, so the chosen entry is looked up again through
        // Student.getByName.
        String selectedString=parent.getItemAtPosition(position).toString();
        Student student=Student.getByName(selectedString);

        if(selectedString.equals("Select All")){
            // The select-all flag is only set, and the listener only called, when a listener is
            // registered.
            if (onStudentChangeListener !=null) {
                setSelectAllStatus(true);
                onStudentChangeListener.onChange();
            }
        }else {
            setSelectAllStatus(false);

            // For example, if the default is preselected at 1, the callback for 1 does nothing;
            // picking 2 then makes that student the default and fires onChange.
            if(lastSelectedStudentIndex!=position) {

                User.getInstance().setDefaultStudet(student);

                if (onStudentChangeListener != null)
                {
                    Log.d("BaseActivity", "student.getId: " + student.getId());
                    onStudentChangeListener.onChange();
                }
            }
        }


        // Recorded on every call, including "Select All", so returning to the previous student
        // counts as a change.
        lastSelectedStudentIndex=position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        Toast.makeText(getBaseContext(), "Please select an item in the drop down to proceed", Toast.LENGTH_LONG).show();
    }

    protected void setFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment is added over the existing content rather than replacing it, so each call
        // stacks another one; commit runs asynchronously.
        fragmentTransaction.add(android.R.id.content, fragment, tag);
        fragmentTransaction.commit();
    }



    public void setSelectAllStatus(Boolean selectAllStatus) {
        this.selectAllStatus = selectAllStatus;
    }

    public boolean getSelectAllStatus(){
        return selectAllStatus;
    }


    public OnStudentChangeListener getOnStudentChangeListener() {
        return onStudentChangeListener;
    }

    public void setOnStudentChangeListener(OnStudentChangeListener onStudentChangeListener) {
        this.onStudentChangeListener = onStudentChangeListener;
    }

    public interface OnStudentChangeListener{
        public void onChange();

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The activity is finished before the default up-navigation handling runs.
        finish();
        return super.onSupportNavigateUp();
    }

    public void addPageInfo(KinesisEventLog log) {
        log.addHeaderParam("className", getClass().getSimpleName());
        if (getModule() != null) {
            // The module type is only added when the intent carries a module.
            log.addHeaderParam("moduleType", getModule().getType().getLabel());
        }
    }

    public void showAlert(String message, String title, DialogInterface.OnClickListener positiveButtonClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
        builder.setMessage(message).setTitle(title);
        builder.setPositiveButton(R.string.ok, positiveButtonClick);
        Dialog dialog = builder.create();
        dialog.show();
    }

    public void showAlert(String message, String title, DialogInterface.OnClickListener positiveButtonClick, DialogInterface.OnClickListener negativeButtonClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
        builder.setMessage(message).setTitle(title);
        // The positive button is always labelled "Delete", whatever the message says.
        builder.setPositiveButton("Delete", positiveButtonClick);
        builder.setNegativeButton(R.string.cancel,negativeButtonClick);
        Dialog dialog = builder.create();
        dialog.show();
    }
}
