/*
 * Hosts the class test screens in one container and switches on tab position between a per-subject
 * list and an analysis view. Selecting or reselecting a tab rebuilds the chosen fragment, and each
 * load method clears the other fragment field, so at most one of the two is set. A student change
 * from the base activity is passed to whichever fragment is showing. A subject chosen in the list
 * either pushes a new list of its tests onto the back stack or shows an alert when there are none.
 */
package com.talrirex.uis.classTest;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.classTest.models.ClassTestModel;
import com.talrirex.uis.utils.KinesisEventLog;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class ClassTestActivity extends BaseActivity implements BaseActivity.OnStudentChangeListener, TabLayout.OnTabSelectedListener, ClassTestListItemListener {
    private static final String TAG = "ClassTestActivity";
    private ClassTestListFragment mClassTestListFragment;
    private ClassTestAnalysisFragment mClassTestAnalysisFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_test);
        enableBaseSpinner(true);
        ActionBarUtils.setActionBar(this, true);
        updateActionBar();
        loadBaseSpinner();
        setTitle("Class Test");
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addOnTabSelectedListener(this);
        setOnStudentChangeListener(this);
        // Shows the list fragment as the starting content, matching tab 0.
        switchTab(0);

    }
    /**
     * Refreshes only the fragment in the container. The null check happens through instanceof, and
     * the call goes to that same fragment instance.
     */
    @Override
    public void onChange() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_view);
        if(fragment instanceof ClassTestListFragment){
            ((ClassTestListFragment) fragment).onStudentChange();
        }
        if(fragment instanceof ClassTestAnalysisFragment){
            ((ClassTestAnalysisFragment) fragment).getClassTestAnalysis();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switchTab(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting rebuilds the fragment, whose view setup loads its data from the server
        // again.
        switchTab(tab.getPosition());
    }

    public void switchTab(int position) {
        Log.d(TAG, "switchTab() called with: position = [" + position + "]");
        // Only positions 0 and 1 are handled; any other position leaves the container as it is.
        switch (position) {
            case 0:
                loadClassTestResultFragment();
                break;
            case 1:
               loadClassTestAnalysisFragment();
                break;
        }
    }

    private void loadClassTestResultFragment() {
        // Clears the other field so only the fragment now shown is referenced.
        mClassTestAnalysisFragment = null;
        Log.d(TAG, "loadClassTestResultFragment() called");
        // Any fragment under this tag is removed before a fresh instance replaces the container's
        // content, so its data is fetched anew.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("ClassSubjectListFragment");
        if (fragment != null)
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        mClassTestListFragment = ClassTestListFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.container_view, mClassTestListFragment, "ClassSubjectListFragment").commit();
    }

    private void loadClassTestAnalysisFragment() {
        mClassTestListFragment = null;
        Log.d(TAG, "loadClassTestAnalysisFragment() called");
        // Same steps as the list tab, keyed by the analysis class's simple name.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ClassTestAnalysisFragment.class.getSimpleName());
        if (fragment != null)
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        mClassTestAnalysisFragment = ClassTestAnalysisFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.container_view, mClassTestAnalysisFragment, ClassTestAnalysisFragment.class.getSimpleName()).commit();
    }
    @Override
    public void onItemSelected(ArrayList<ClassTestModel> classTestItems) {
        // An empty selection shows an alert instead of opening an empty list.
        if(classTestItems.size()>0){
            addFragment(classTestItems);
        }else{
            showAlert("No tests conducted yet !","Alert");
        }
    }

    public void addFragment(ArrayList<ClassTestModel> classTestItems) {
        // Adding to the back stack lets Back return to the subject list; this instance carries the
        // chosen tests in its arguments.
        getSupportFragmentManager().beginTransaction().
                replace(R.id.container_view, ClassTestListFragment.newInstance(classTestItems), ClassTestListFragment.class.getSimpleName()).
                addToBackStack(ClassTestListFragment.class.getSimpleName()).commit();
    }
    @Override
    public void addPageInfo(KinesisEventLog kinesisEventLog) {
        super.addPageInfo(kinesisEventLog);
        Log.d(TAG,"Inside kinesis module");
    }
}
